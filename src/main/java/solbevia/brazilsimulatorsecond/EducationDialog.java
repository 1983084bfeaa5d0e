/*
 * Simulates building five kinds of education facilities. For each kind it keeps a built count, a
 * queue of units under construction and the days left on that queue, and it persists all of them
 * in one row of the educationsecond table. The constructor loads that row and moves each queue
 * forward by the days since its stored date; when no row exists it inserts the defaults instead.
 * UpdateDataBuilding is then called once per game day to count down and finish units. Each
 * completion raises the activity's popularity and sets a per-kind flag that DialogInform reads to
 * announce it. SaveDataToBD writes everything back and stamps the current date on every queue
 * still running.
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
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

class EducationDialog {
    private String TAG = "EducationDialog";
    private Context m_Context;

    /**
     * Receives the popularity increments through AddDataToPopularity.
     */
    private MainActivity m_MainActivity;

    private int m_Day;
    private int m_Month;

    private int m_Year;
    
    /**
     * Days one unit of each kind takes to build; the completion tests compare the remaining queue
     * days against multiples of these.
     */
    private final int m_TIME_detsad = 10;
    private final int m_TIME_school = 15;
    private final int m_TIME_licej = 15;
    private final int m_TIME_suvorovskoe = 30;
    private final int m_TIME_vuz = 180;

    /**
     * Built counts; these defaults survive, and are written as the first row, only when the table
     * is empty.
     */
    private int m_AMOUNT_detsad = 6500;
    private int m_AMOUNT_school = 15000;
    private int m_AMOUNT_licej = 850;
    private int m_AMOUNT_suvorovskoe = 3;
    private int m_AMOUNT_vuz = 250;

    /**
     * Units queued per kind; lowered as units complete and reset to 0 when the timer runs out.
     */
    private int m_BULDING_detsad = 0;
    private int m_BULDING_school = 0;
    private int m_BULDING_licej = 0;
    private int m_BULDING_suvorovskoe = 0;
    private int m_BULDING_vuz = 0;

    /**
     * Days left on each kind's whole queue; 0 means nothing is counting down.
     */
    private int m_TIME_BULDING_detsad = 0;
    private int m_TIME_BULDING_school = 0;
    private int m_TIME_BULDING_licej = 0;
    private int m_TIME_BULDING_suvorovskoe = 0;
    private int m_TIME_BULDING_vuz = 0;

    /**
     * Date of the last save as day.month.year with a 1-based month, for each queue that was
     * running; empty means loading skips the catch-up for that kind.
     */
    private String m_TIME_START_detsad = "";
    private String m_TIME_START_school = "";
    private String m_TIME_START_licej = "";
    private String m_TIME_START_suvorovskoe = "";
    private String m_TIME_START_vuz = "";

    /**
     * Set when the table has no row, so the next save inserts instead of updating; the insert
     * clears it.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Set whenever units of a kind finish, and cleared by DialogInform after it builds the
     * message.
     */
    private boolean m_CHECK_detsad = false;
    private boolean m_CHECK_school = false;
    private boolean m_CHECK_licej = false;
    private boolean m_CHECK_suvorovskoe = false;
    private boolean m_CHECK_vuz = false;

    /**
     * Added to the activity's popularity at each completion event of that kind.
     */
    private float m_Popularity_detsad = 0.03f;
    private float m_Popularity_school = 0.05f;
    private float m_Popularity_licej = 0.06f;
    private float m_Popularity_suvorovskoe = 0.15f;
    private float m_Popularity_vuz = 0.5f;

    private Dialog infoDialog = null;
    private LinearLayout MainLayout;

    /**
     * The date fields must be assigned before getDataFromBD, because the elapsed-day calculation
     * and a first-launch save both read them.
     */
    EducationDialog(Context context, int Day, int Month, int Year, MainActivity activity) {
        this.m_Context = context;
        this.m_MainActivity = activity;
        this.m_Day = Day;
        this.m_Month = Month;
        this.m_Year = Year;
        getDataFromBD();
    }

    @SuppressLint("InflateParams") public void DialogInform(){
        // The dialog and its layout are built once and reused on later calls. The minimum width is
        // half the visible display frame, which needs the context to be an Activity.
        if (infoDialog == null){
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
            MainLayout = (LinearLayout)layoutInflater.inflate(R.layout.dialogeconomybuild, null,false);
            Rect r = new Rect();
            ((Activity)m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenWidth = r.width();
            MainLayout.setMinimumWidth((int)((float)screenWidth*0.5f));
        }

        TextView textInform = (TextView)MainLayout.findViewById(R.id.textView375);

        // Each set flag overwrites the text, so when several kinds finish together only the last
        // one checked (vuz) is shown, but every flag is still cleared. With no flag set, the
        // previous text stays.
        if (m_CHECK_detsad){
            textInform.setText(m_Context.getResources().getString(R.string.finishbuild)+" \""+m_Context.getResources().getString(R.string.educationbuild1)+"\"");
            m_CHECK_detsad = false;
        }
        if (m_CHECK_school){
            textInform.setText(m_Context.getResources().getString(R.string.finishbuild)+" \""+m_Context.getResources().getString(R.string.educationbuild2)+"\"");
            m_CHECK_school = false;
        }
        if (m_CHECK_licej){
            textInform.setText(m_Context.getResources().getString(R.string.finishbuild)+" \""+m_Context.getResources().getString(R.string.educationbuild3)+"\"");
            m_CHECK_licej = false;
        }
        if (m_CHECK_suvorovskoe){
            textInform.setText(m_Context.getResources().getString(R.string.finishbuild)+" \""+m_Context.getResources().getString(R.string.educationbuild4)+"\"");
            m_CHECK_suvorovskoe = false;
        }
        if (m_CHECK_vuz){
            textInform.setText(m_Context.getResources().getString(R.string.finishbuild)+" \""+m_Context.getResources().getString(R.string.educationbuild5)+"\"");
            m_CHECK_vuz = false;
        }

        infoDialog.setContentView(MainLayout);
        // The dialog is not shown while the activity is finishing, and any exception from show is
        // swallowed.
        try {
            if (!((Activity)m_Context).isFinishing()) {
                infoDialog.show();
            }
        } catch (Exception ignored){}
    }

    /**
     * Logs the increment and adds it straight to the activity's shared m_POPULARITY field.
     */
    private void AddDataToPopularity(float diox){
        Log.e(TAG,"data = " +diox);
        m_MainActivity.m_POPULARITY += diox;
    }

    /**
     * Advances the simulation by one day. It returns true when any category completes a unit.
     */
    public boolean UpdateDataBuilding(int Day, int Month, int Year){
        boolean finished = false;
        m_Day = Day;
        m_Month = Month;
        m_Year = Year;
        // Take 3 detsad units of 10 days with 30 days left. One unit finishes when the decremented
        // timer falls below (3-1)*10, which is at 19, and another below 10, at 9. The last unit
        // never passes (1-1)*10 > timer, so it completes through the else branch on the call after
        // the timer reaches 0.
        if (m_TIME_BULDING_detsad > 0){
            m_TIME_BULDING_detsad--;
            if (m_BULDING_detsad*m_TIME_detsad - m_TIME_detsad > m_TIME_BULDING_detsad){
                m_AMOUNT_detsad++;
                m_BULDING_detsad--;
                AddDataToPopularity(m_Popularity_detsad);
                m_CHECK_detsad = true;
                finished = true;
            }
        } else {
            // The timer is exhausted, so everything still queued is added at once. Clearing the
            // start date stops the next load from catching up again, and popularity is added once
            // however many units this was.
            if (m_BULDING_detsad > 0){
                m_AMOUNT_detsad = m_AMOUNT_detsad + m_BULDING_detsad;
                m_TIME_START_detsad = "";
                AddDataToPopularity(m_Popularity_detsad);
                m_BULDING_detsad = 0;
                m_CHECK_detsad = true;
                finished = true;
            }
        }

        // The remaining four blocks repeat the same countdown with their own per-unit time and
        // popularity increment.
        if (m_TIME_BULDING_school > 0){
            m_TIME_BULDING_school--;
            if (m_BULDING_school*m_TIME_school - m_TIME_school > m_TIME_BULDING_school){
                m_AMOUNT_school++;
                m_BULDING_school--;
                AddDataToPopularity(m_Popularity_school);
                m_CHECK_school = true;
                finished = true;
            }
        } else {
            if (m_BULDING_school > 0){
                m_AMOUNT_school = m_AMOUNT_school + m_BULDING_school;
                m_TIME_START_school = "";
                AddDataToPopularity(m_Popularity_school);
                m_BULDING_school = 0;
                m_CHECK_school = true;
                finished = true;
            }
        }

        if (m_TIME_BULDING_licej > 0){
            m_TIME_BULDING_licej--;
            if (m_BULDING_licej*m_TIME_licej - m_TIME_licej > m_TIME_BULDING_licej){
                m_AMOUNT_licej++;
                m_BULDING_licej--;
                AddDataToPopularity(m_Popularity_licej);
                m_CHECK_licej = true;
                finished = true;
            }
        } else {
            if (m_BULDING_licej > 0){
                m_AMOUNT_licej = m_AMOUNT_licej + m_BULDING_licej;
                m_TIME_START_licej = "";
                AddDataToPopularity(m_Popularity_licej);
                m_BULDING_licej = 0;
                m_CHECK_licej = true;
                finished = true;
            }
        }

        if (m_TIME_BULDING_suvorovskoe > 0){
            m_TIME_BULDING_suvorovskoe--;
            if (m_BULDING_suvorovskoe*m_TIME_suvorovskoe - m_TIME_suvorovskoe > m_TIME_BULDING_suvorovskoe){
                m_AMOUNT_suvorovskoe++;
                m_BULDING_suvorovskoe--;
                AddDataToPopularity(m_Popularity_suvorovskoe);
                m_CHECK_suvorovskoe = true;
                finished = true;
            }
        } else {
            if (m_BULDING_suvorovskoe > 0){
                m_AMOUNT_suvorovskoe = m_AMOUNT_suvorovskoe + m_BULDING_suvorovskoe;
                m_TIME_START_suvorovskoe = "";
                AddDataToPopularity(m_Popularity_suvorovskoe);
                m_BULDING_suvorovskoe = 0;
                m_CHECK_suvorovskoe = true;
                finished = true;
            }
        }

        if (m_TIME_BULDING_vuz > 0){
            m_TIME_BULDING_vuz--;
            if (m_BULDING_vuz*m_TIME_vuz - m_TIME_vuz > m_TIME_BULDING_vuz){
                m_AMOUNT_vuz++;
                m_BULDING_vuz--;
                AddDataToPopularity(m_Popularity_vuz);
                m_CHECK_vuz = true;
                finished = true;
            }
        } else {
            if (m_BULDING_vuz > 0){
                m_AMOUNT_vuz = m_AMOUNT_vuz + m_BULDING_vuz;
                m_TIME_START_vuz = "";
                AddDataToPopularity(m_Popularity_vuz);
                m_BULDING_vuz = 0;
                m_CHECK_vuz = true;
                finished = true;
            }
        }


        // True if any block completed units on this call; the CHECK flags tell which kinds.
        return finished;
    }

    /**
     * Reads only the first row of educationsecond into the fields, then corrects each stored queue
     * for the time passed since its stamped date.
     */
    private void getDataFromBD(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("educationsecond", null, null, null, null, null, null);
        // A null or empty result means first launch: the field defaults are kept and inserted.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_AMOUNT_detsad = cursor.getInt(cursor.getColumnIndex("amountdetsad"));
            m_AMOUNT_school = cursor.getInt(cursor.getColumnIndex("amountschool"));
            m_AMOUNT_licej = cursor.getInt(cursor.getColumnIndex("amountlicej"));
            m_AMOUNT_suvorovskoe = cursor.getInt(cursor.getColumnIndex("amountsuvorovskoe"));
            m_AMOUNT_vuz = cursor.getInt(cursor.getColumnIndex("amountvuz"));

            m_BULDING_detsad = cursor.getInt(cursor.getColumnIndex("buildingdetsad"));
            m_BULDING_school = cursor.getInt(cursor.getColumnIndex("buildingschool"));
            m_BULDING_licej = cursor.getInt(cursor.getColumnIndex("buildinglicej"));
            m_BULDING_suvorovskoe = cursor.getInt(cursor.getColumnIndex("buildingsuvorovskoe"));
            m_BULDING_vuz = cursor.getInt(cursor.getColumnIndex("buildingvuz"));

            m_TIME_START_detsad = cursor.getString(cursor.getColumnIndex("timedetsad"));
            m_TIME_START_school = cursor.getString(cursor.getColumnIndex("timeschool"));
            m_TIME_START_licej = cursor.getString(cursor.getColumnIndex("timelicej"));
            m_TIME_START_suvorovskoe = cursor.getString(cursor.getColumnIndex("timesuvorovskoe"));
            m_TIME_START_vuz = cursor.getString(cursor.getColumnIndex("timevuz"));

            m_TIME_BULDING_detsad = cursor.getInt(cursor.getColumnIndex("timebuildingdetsad"));
            m_TIME_BULDING_school = cursor.getInt(cursor.getColumnIndex("timebuildingschool"));
            m_TIME_BULDING_licej = cursor.getInt(cursor.getColumnIndex("timebuildinglicej"));
            m_TIME_BULDING_suvorovskoe = cursor.getInt(cursor.getColumnIndex("timebuildingsuvorovskoe"));
            m_TIME_BULDING_vuz = cursor.getInt(cursor.getColumnIndex("timebuildingvuz"));

            // Apply the days elapsed since the last save to each construction in progress
            if (!m_TIME_START_detsad.equals("")) {
                // Example: 3 units of 10 days with 30 days saved and 12 days elapsed leaves 18, so
                // id = (30 - 18) / 10 = 1 unit is added and 2 stay queued. Popularity is added
                // once even if id exceeds 1. A result of exactly 0, or a negative clamped to 0,
                // leaves the queue in place, so UpdateDataBuilding's else branch completes it on
                // the next call.
                m_TIME_BULDING_detsad = m_TIME_BULDING_detsad - getAmountDay(m_TIME_START_detsad);
                if (m_TIME_BULDING_detsad < 0){
                    m_TIME_BULDING_detsad = 0;
                } else {
                    if (m_TIME_BULDING_detsad > 0){
                        int id = (m_BULDING_detsad*m_TIME_detsad - m_TIME_BULDING_detsad) / m_TIME_detsad;
                        m_AMOUNT_detsad = m_AMOUNT_detsad + id;
                        if (id > 0) {
                            AddDataToPopularity(m_Popularity_detsad);
                            m_CHECK_detsad = true;
                        }
                        m_BULDING_detsad = m_BULDING_detsad - id;
                    }
                }
            }
            if (!m_TIME_START_school.equals("")) {
                // Same catch-up as above for the remaining kinds, each with its own per-unit time.
                m_TIME_BULDING_school = m_TIME_BULDING_school - getAmountDay(m_TIME_START_school);
                if (m_TIME_BULDING_school < 0){
                    m_TIME_BULDING_school = 0;
                } else {
                    if (m_TIME_BULDING_school > 0){
                        int id = (m_BULDING_school*m_TIME_school - m_TIME_BULDING_school) / m_TIME_school;
                        m_AMOUNT_school = m_AMOUNT_school + id;
                        if (id > 0) {
                            AddDataToPopularity(m_Popularity_school);
                            m_CHECK_school = true;
                        }
                        m_BULDING_school = m_BULDING_school - id;
                    }
                }
            }
            if (!m_TIME_START_licej.equals("")) {
                m_TIME_BULDING_licej = m_TIME_BULDING_licej - getAmountDay(m_TIME_START_licej);
                if (m_TIME_BULDING_licej < 0){
                    m_TIME_BULDING_licej = 0;
                } else {
                    if (m_TIME_BULDING_licej > 0){
                        int id = (m_BULDING_licej*m_TIME_licej - m_TIME_BULDING_licej) / m_TIME_licej;
                        m_AMOUNT_licej = m_AMOUNT_licej + id;
                        if (id > 0) {
                            AddDataToPopularity(m_Popularity_licej);
                            m_CHECK_licej = true;
                        }
                        m_BULDING_licej = m_BULDING_licej - id;
                    }
                }
            }
            if (!m_TIME_START_suvorovskoe.equals("")) {
                m_TIME_BULDING_suvorovskoe = m_TIME_BULDING_suvorovskoe - getAmountDay(m_TIME_START_suvorovskoe);
                if (m_TIME_BULDING_suvorovskoe < 0){
                    m_TIME_BULDING_suvorovskoe = 0;
                } else {
                    if (m_TIME_BULDING_suvorovskoe > 0){
                        int id = (m_BULDING_suvorovskoe*m_TIME_suvorovskoe - m_TIME_BULDING_suvorovskoe) / m_TIME_suvorovskoe;
                        m_AMOUNT_suvorovskoe = m_AMOUNT_suvorovskoe + id;
                        if (id > 0) {
                            AddDataToPopularity(m_Popularity_suvorovskoe);
                            m_CHECK_suvorovskoe = true;
                        }
                        m_BULDING_suvorovskoe = m_BULDING_suvorovskoe - id;
                    }
                }
            }
            if (!m_TIME_START_vuz.equals("")) {
                m_TIME_BULDING_vuz = m_TIME_BULDING_vuz - getAmountDay(m_TIME_START_vuz);
                if (m_TIME_BULDING_vuz < 0){
                    m_TIME_BULDING_vuz = 0;
                } else {
                    if (m_TIME_BULDING_vuz > 0){
                        int id = (m_BULDING_vuz*m_TIME_vuz - m_TIME_BULDING_vuz) / m_TIME_vuz;
                        m_AMOUNT_vuz = m_AMOUNT_vuz + id;
                        if (id > 0) {
                            AddDataToPopularity(m_Popularity_vuz);
                            m_CHECK_vuz = true;
                        }
                        m_BULDING_vuz = m_BULDING_vuz - id;
                    }
                }
            }
        } else {
            m_FirstLaunch = true;
            // Every timer is still 0 here, so SaveDataToBD stamps no dates and inserts the default
            // row.
            SaveDataToBD();
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null){
            cursor.close();
        }
    }

    public void SaveDataToBD(){
        // Re-stamping each running queue with today's date matters because the saved remaining
        // days already include progress up to now, so the next load must subtract only the days
        // after this save. The month is stored plus one, matching getAmountDay.
        if (m_TIME_BULDING_detsad == 0){ }else{
            m_TIME_START_detsad = m_Day+"."+(m_Month+1)+"."+m_Year;
        }
        if(m_TIME_BULDING_school == 0){} else {
            m_TIME_START_school = m_Day + "." + (m_Month + 1) + "." + m_Year;
        }
        if(m_TIME_BULDING_licej == 0){} else {
            m_TIME_START_licej = m_Day + "." + (m_Month + 1) + "." + m_Year;
        }
        if(m_TIME_BULDING_suvorovskoe == 0){} else {
            m_TIME_START_suvorovskoe = m_Day + "." + (m_Month + 1) + "." + m_Year;
        }
        if(m_TIME_BULDING_vuz == 0){} else {
            m_TIME_START_vuz = m_Day + "." + (m_Month + 1) + "." + m_Year;
        }


        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values;
        // All columns are written in one transaction. endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached and otherwise rolls back.
        db.beginTransaction();
        try {
            values = new ContentValues();
            values.put("amountdetsad",m_AMOUNT_detsad);
            values.put("amountschool",m_AMOUNT_school);
            values.put("amountlicej",m_AMOUNT_licej);
            values.put("amountsuvorovskoe",m_AMOUNT_suvorovskoe);
            values.put("amountvuz",m_AMOUNT_vuz);

            values.put("buildingdetsad",m_BULDING_detsad);
            values.put("buildingschool",m_BULDING_school);
            values.put("buildinglicej",m_BULDING_licej);
            values.put("buildingsuvorovskoe",m_BULDING_suvorovskoe);
            values.put("buildingvuz",m_BULDING_vuz);

            values.put("timedetsad",m_TIME_START_detsad);
            values.put("timeschool",m_TIME_START_school);
            values.put("timelicej",m_TIME_START_licej);
            values.put("timesuvorovskoe",m_TIME_START_suvorovskoe);
            values.put("timevuz",m_TIME_START_vuz);

            values.put("timebuildingdetsad",m_TIME_BULDING_detsad);
            values.put("timebuildingschool",m_TIME_BULDING_school);
            values.put("timebuildinglicej",m_TIME_BULDING_licej);
            values.put("timebuildingsuvorovskoe",m_TIME_BULDING_suvorovskoe);
            values.put("timebuildingvuz",m_TIME_BULDING_vuz);

            // The first launch inserts the row; later saves update the row whose id is 1.
            if (m_FirstLaunch){
                db.insert("educationsecond", null, values);
                m_FirstLaunch = false;
            } else {
                db.update("educationsecond", values, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Approximate day count since the given "d.m.y" date (365-day years, 30-day months)
    private int getAmountDay(String Data){
        // Example: a stored "5.3.Y" against current day 10, zero-based month 3 and the same year Y
        // gives 0*365 + (4-3)*30 + (10-5) = 35. A string that does not split into exactly three
        // parts yields 0, and a non-numeric part makes parseInt throw NumberFormatException.
        String[] split = Data.split("\\.");
        int result = 0;
        if (split.length == 3){
            int id_day = Integer.parseInt(split[0]);
            int id_month = Integer.parseInt(split[1]);
            int id_year = Integer.parseInt(split[2]);
            // Each field's difference is taken separately, so a negative day or month difference
            // is offset by a higher field. The total is negative if the current date is earlier
            // than the stored one.
            result = result + (m_Year - id_year)*365;
            result = result + ((m_Month+1) - id_month)*30;
            result = result + (m_Day - id_day);
        }
        return result;
    }

}
