/*
 * Tracks five kinds of culture buildings (how many exist, how many are queued, the days left and
 * the date the countdown was last stamped) and keeps them in the single row of the SQLite table
 * culturesecond. The constructor loads that row and credits the days passed since the stored date.
 * UpdateDataBuilding then advances one game day per call, moves finished units into the counts and
 * adds each type's popularity share to MainActivity.m_POPULARITY. Completions set per-type flags
 * that DialogInform turns into a notice and clears. SaveDataToBD writes everything back and
 * restamps the start dates, so the next load counts elapsed days from that save rather than from
 * an older date.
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

class CultureDialog {

    private String TAG = "CultureDialog";

    /**
     * Must be an Activity: DialogInform casts it to read the visible window frame and the
     * finishing state, and DBHelper receives it to open the database.
     */
    private Context m_Context;

    /**
     * Inflated once together with the dialog and reused on every later call, so its text view
     * keeps the last notice until a new one replaces it.
     */
    private LinearLayout MainLayout;

    /**
     * Its public m_POPULARITY field receives the share added on each completion.
     */
    private MainActivity m_MainActivity;

    private Dialog infoDialog = null;       //Наше диалоговое окно

    // Сроки постройки в днях
    private final int m_TIME_library = 15; //15 20 30 45 120
    private final int m_TIME_izdatelstva = 20; //15 20 30 45 120
    private final int m_TIME_museum = 30; //15 20 30 45 120
    private final int m_TIME_cinema = 45; //15 20 30 45 120
    private final int m_TIME_teater = 120; //15 20 30 45 120

    /**
     * Counts of finished units per type; these starting values hold until the stored row is read,
     * and they are what the first insert writes when the table is empty.
     */
    private int m_AMOUNT_library = 45000;
    private int m_AMOUNT_izdatelstva = 1500;
    private int m_AMOUNT_museum = 580;
    private int m_AMOUNT_cinema = 2300;
    private int m_AMOUNT_teater = 350;

    /**
     * Units still queued per type; each completion moves units from here into the matching
     * m_AMOUNT field.
     */
    private int m_BULDING_library = 0;
    private int m_BULDING_izdatelstva = 0;
    private int m_BULDING_museum = 0;
    private int m_BULDING_cinema = 0;
    private int m_BULDING_teater = 0;

    /**
     * Days left for the queued units of each type. The completion checks treat it as spanning the
     * whole queue, up to the queued count times the per-unit time, so one unit finishes each time
     * it drops below the next lower multiple.
     */
    private int m_TIME_BULDING_library = 0;
    private int m_TIME_BULDING_izdatelstva = 0;
    private int m_TIME_BULDING_museum = 0;
    private int m_TIME_BULDING_cinema = 0;
    private int m_TIME_BULDING_teater = 0;

    /**
     * Date of the last stamp as day.month.year with a one-based month, written by SaveDataToBD
     * while days remain; an empty string means there is no countdown to credit on load.
     */
    private String m_TIME_START_library = ""; //time start
    private String m_TIME_START_izdatelstva = ""; //time start
    private String m_TIME_START_museum = ""; //time start
    private String m_TIME_START_cinema = ""; //time start
    private String m_TIME_START_teater = ""; //time start

    /**
     * Set only when the table has no row, so the next SaveDataToBD inserts instead of updating row
     * id 1.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Pending completion notices, set by the day step and by the load path, read and cleared by
     * DialogInform.
     */
    private boolean m_CHECK_library = false;
    private boolean m_CHECK_izdatelstva = false;
    private boolean m_CHECK_museum = false;
    private boolean m_CHECK_cinema = false;
    private boolean m_CHECK_teater = false;

    /**
     * Current game date; the month is held one lower than the month written into date strings, as
     * every use adds one.
     */
    private int m_Day, m_Month, m_Year;

    /**
     * Amount added to MainActivity.m_POPULARITY per completion event of each type, not per unit:
     * when several units finish together the share is still added once.
     */
    private float m_Popularity_library = 0.05f;
    private float m_Popularity_izdatelstva = 0.08f;
    private float m_Popularity_museum = 0.15f;
    private float m_Popularity_cinema = 0.28f;
    private float m_Popularity_teater = 0.5f;

    /**
     * Builds the dialog only on the first call, with a minimum width of half the visible window,
     * and reuses it afterwards. Flags are checked in a fixed order and each match overwrites the
     * text, so when several types finished the text names the last one checked, teater ahead of
     * all others, while every set flag is cleared. If no flag is set, the text view keeps whatever
     * it showed before.
     */
    @SuppressLint("InflateParams")
    public void DialogInform(){

        if (infoDialog==null){

            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = LayoutInflater.from(m_Context);
            MainLayout = (LinearLayout)inflater.inflate(R.layout.dialogeconomybuild, null, false);

            Rect rectangle = new Rect();
            Window window = ((Activity)m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            MainLayout.setMinimumWidth((int)(rectangle.width()*0.5f));//Ширина диалогового окна 50% от ширины экрана телефона
        }

        TextView tv = MainLayout.findViewById(R.id.textView375);

        if(m_CHECK_library) {
            Log.e(TAG, "1");
            tv.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.culturebuild1) + "\"");
            m_CHECK_library = false;
        }
        if(m_CHECK_izdatelstva) {
            Log.e(TAG, "2");
            tv.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.culturebuild2) + "\"");
            m_CHECK_izdatelstva = false;
        }
        if(m_CHECK_museum) {
            Log.e(TAG, "3");
            tv.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.culturebuild3) + "\"");
            m_CHECK_museum = false;
        }
        if(m_CHECK_cinema) {
            Log.e(TAG, "4");
            tv.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.culturebuild4) + "\"");
            m_CHECK_cinema = false;
        }
        if(m_CHECK_teater) {
            Log.e(TAG, "5");
            tv.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +  m_Context.getResources().getString(R.string.culturebuild5) + "\"");
            m_CHECK_teater = false;
        }

        infoDialog.setContentView(MainLayout);
        // Showing is skipped while the activity is finishing, and any exception from show is
        // swallowed; in both cases the flags are already cleared, so that notice is not shown
        // later.
        try {
            if(!((Activity)m_Context).isFinishing())
                infoDialog.show();
        }
        catch (Exception ignored) {
        }
    }

    /**
     * The date is stored before loading because getDataFromBD measures elapsed days against m_Day,
     * m_Month and m_Year; loading may already set completion flags and raise popularity.
     */
    CultureDialog(Context context, int day, int month, int year, MainActivity activity){
        m_Context = context;
        m_MainActivity = activity;
        m_Day = day;
        m_Month = month;
        m_Year = year;
        getDataFromBD();
    }

    /**
     * Adds directly to the activity's field with no bound applied here.
     */
    private void AddDataToPopularity(float data) {
        Log.e(TAG, "data = " + data);
        m_MainActivity.m_POPULARITY += data;
    }

    /**
     * Advances one day for each type on its own and returns true if any unit finished. While days
     * remain it decrements them, then finishes one unit once count*time - time exceeds the
     * remaining days. Example, library at 15 days with 3 queued and 45 days: after the 16th call
     * remaining is 29 and 45 - 15 = 30 > 29, so one unit is built and 2 stay queued; the second
     * finishes at 14 remaining. With one unit left the test is 0 > remaining, which cannot hold,
     * so the last unit waits for the else branch on the call after remaining reaches 0.
     */
    public boolean UpdateDataBuilding(int day, int month, int year) {
        boolean finished = false;

        m_Day = day;
        m_Month = month;
        m_Year = year;

        if(m_TIME_BULDING_library > 0){
            m_TIME_BULDING_library = m_TIME_BULDING_library - 1;
            if(m_BULDING_library * m_TIME_library - m_TIME_library > m_TIME_BULDING_library){
                m_AMOUNT_library = m_AMOUNT_library + 1;
                m_BULDING_library = m_BULDING_library - 1;
                AddDataToPopularity(m_Popularity_library);
                m_CHECK_library = true;
                finished = true;
            }
        }
        else{
            // Reached once the countdown is zero: every queued unit is added at once, the start
            // date is cleared so the next load credits no days, and popularity is added once for
            // the whole batch.
            if(m_BULDING_library > 0){
                m_AMOUNT_library = m_AMOUNT_library + m_BULDING_library;
                m_TIME_START_library = "";
                AddDataToPopularity(m_Popularity_library);
                m_BULDING_library = 0;
                m_CHECK_library = true;
                finished = true;
            }
        }

        // Same day step for izdatelstva with its 20-day unit time.
        if(m_TIME_BULDING_izdatelstva > 0){
            m_TIME_BULDING_izdatelstva = m_TIME_BULDING_izdatelstva - 1;
            if(m_BULDING_izdatelstva * m_TIME_izdatelstva - m_TIME_izdatelstva > m_TIME_BULDING_izdatelstva){
                m_AMOUNT_izdatelstva = m_AMOUNT_izdatelstva + 1;
                m_BULDING_izdatelstva = m_BULDING_izdatelstva - 1;
                AddDataToPopularity(m_Popularity_izdatelstva);
                m_CHECK_izdatelstva = true;
                finished = true;
            }
        }
        else{
            if(m_BULDING_izdatelstva > 0){
                m_AMOUNT_izdatelstva = m_AMOUNT_izdatelstva + m_BULDING_izdatelstva;
                m_TIME_START_izdatelstva = "";
                AddDataToPopularity(m_Popularity_izdatelstva);
                m_BULDING_izdatelstva = 0;
                m_CHECK_izdatelstva = true;
                finished = true;
            }
        }

        // Same day step for museum with its 30-day unit time.
        if(m_TIME_BULDING_museum > 0){
            m_TIME_BULDING_museum = m_TIME_BULDING_museum - 1;
            if(m_BULDING_museum * m_TIME_museum - m_TIME_museum > m_TIME_BULDING_museum){
                m_AMOUNT_museum = m_AMOUNT_museum + 1;
                m_BULDING_museum = m_BULDING_museum - 1;
                AddDataToPopularity(m_Popularity_museum);
                m_CHECK_museum = true;
                finished = true;
            }
        }
        else{
            if(m_BULDING_museum > 0){
                m_AMOUNT_museum = m_AMOUNT_museum + m_BULDING_museum;
                m_TIME_START_museum = "";
                AddDataToPopularity(m_Popularity_museum);
                m_BULDING_museum = 0;
                m_CHECK_museum = true;
                finished = true;
            }
        }

        // Same day step for cinema with its 45-day unit time.
        if(m_TIME_BULDING_cinema > 0){
            m_TIME_BULDING_cinema = m_TIME_BULDING_cinema - 1;
            if(m_BULDING_cinema * m_TIME_cinema - m_TIME_cinema > m_TIME_BULDING_cinema){
                m_AMOUNT_cinema = m_AMOUNT_cinema + 1;
                m_BULDING_cinema = m_BULDING_cinema - 1;
                AddDataToPopularity(m_Popularity_cinema);
                m_CHECK_cinema = true;
                finished = true;
            }
        }
        else{
            if(m_BULDING_cinema > 0){
                m_AMOUNT_cinema = m_AMOUNT_cinema + m_BULDING_cinema;
                m_TIME_START_cinema = "";
                AddDataToPopularity(m_Popularity_cinema);
                m_BULDING_cinema = 0;
                m_CHECK_cinema = true;
                finished = true;
            }
        }

        // Same day step for teater: a queue of 2 started at 240 days finishes its first unit when
        // remaining falls to 119, because 2*120 - 120 = 120 > 119.
        if(m_TIME_BULDING_teater > 0){
            m_TIME_BULDING_teater = m_TIME_BULDING_teater - 1;
            if(m_BULDING_teater * m_TIME_teater - m_TIME_teater > m_TIME_BULDING_teater){
                m_AMOUNT_teater = m_AMOUNT_teater + 1;
                m_BULDING_teater = m_BULDING_teater - 1;
                AddDataToPopularity(m_Popularity_teater);
                m_CHECK_teater = true;
                finished = true;
            }
        }
        else{
            if(m_BULDING_teater > 0){
                m_AMOUNT_teater = m_AMOUNT_teater + m_BULDING_teater;
                m_TIME_START_teater = "";
                AddDataToPopularity(m_Popularity_teater);
                m_BULDING_teater = 0;
                m_CHECK_teater = true;
                finished = true;
            }
        }

        return finished;
    }

    /**
     * Reads the first row of culturesecond into the fields, then, for each type with a stored
     * start date, subtracts the days elapsed since that date from the remaining days. A negative
     * result is clamped to zero; zero takes neither branch, so in both cases all queued units
     * finish on the next UpdateDataBuilding. While days are still left, the units already finished
     * are found by integer division. If the table is empty, the field defaults are inserted
     * instead.
     */
    private void getDataFromBD() {

        SQLiteDatabase mDb = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor mCursor = mDb.query("culturesecond", null, null, null, null, null, null);

        if((mCursor != null) && (mCursor.getCount()>0)) {
            if(mCursor.moveToFirst()){

                m_AMOUNT_library = mCursor.getInt(mCursor.getColumnIndex("amountlibrary"));
                m_AMOUNT_izdatelstva = mCursor.getInt(mCursor.getColumnIndex("amountizdatelstva"));
                m_AMOUNT_museum = mCursor.getInt(mCursor.getColumnIndex("amountmuseum"));
                m_AMOUNT_cinema = mCursor.getInt(mCursor.getColumnIndex("amountcinema"));
                m_AMOUNT_teater = mCursor.getInt(mCursor.getColumnIndex("amountteater"));

                m_BULDING_library = mCursor.getInt(mCursor.getColumnIndex("buildinglibrary"));
                m_BULDING_izdatelstva = mCursor.getInt(mCursor.getColumnIndex("buildingizdatelstva"));
                m_BULDING_museum = mCursor.getInt(mCursor.getColumnIndex("buildingmuseum"));
                m_BULDING_cinema = mCursor.getInt(mCursor.getColumnIndex("buildingcinema"));
                m_BULDING_teater = mCursor.getInt(mCursor.getColumnIndex("buildingteater"));

                m_TIME_START_library = mCursor.getString(mCursor.getColumnIndex("timelibrary"));
                m_TIME_START_izdatelstva = mCursor.getString(mCursor.getColumnIndex("timeizdatelstva"));
                m_TIME_START_museum = mCursor.getString(mCursor.getColumnIndex("timemuseum"));
                m_TIME_START_cinema = mCursor.getString(mCursor.getColumnIndex("timecinema"));
                m_TIME_START_teater = mCursor.getString(mCursor.getColumnIndex("timeteater"));

                m_TIME_BULDING_library = mCursor.getInt(mCursor.getColumnIndex("timebuildinglibrary"));
                m_TIME_BULDING_izdatelstva = mCursor.getInt(mCursor.getColumnIndex("timebuildingizdatelstva"));
                m_TIME_BULDING_museum = mCursor.getInt(mCursor.getColumnIndex("timebuildingmuseum"));
                m_TIME_BULDING_cinema = mCursor.getInt(mCursor.getColumnIndex("timebuildingcinema"));
                m_TIME_BULDING_teater = mCursor.getInt(mCursor.getColumnIndex("timebuildingteater"));

                // Считаем количество пройденных дней постройки
                if(!m_TIME_START_library.equals("")) {
                    m_TIME_BULDING_library = m_TIME_BULDING_library - getAmountDay(m_TIME_START_library);
                    if(m_TIME_BULDING_library < 0)
                        m_TIME_BULDING_library = 0;

                    else if(m_TIME_BULDING_library > 0){

                        // Example: library with 3 queued and 45 days stored, 20 days elapsed:
                        // remaining 25, result = (45 - 25) / 15 = 1, so one unit is added and 2
                        // stay queued. Popularity is added once however large result is.
                        int result = (m_BULDING_library* m_TIME_library - m_TIME_BULDING_library) / m_TIME_library;
                        m_AMOUNT_library = m_AMOUNT_library + result;
                        if(result > 0) {
                            AddDataToPopularity(m_Popularity_library);
                            m_CHECK_library = true;
                        }
                        m_BULDING_library = m_BULDING_library - result;
                    }
                }
                if(!m_TIME_START_izdatelstva.equals("")) {
                    m_TIME_BULDING_izdatelstva = m_TIME_BULDING_izdatelstva - getAmountDay(m_TIME_START_izdatelstva);
                    if(m_TIME_BULDING_izdatelstva < 0)
                        m_TIME_BULDING_izdatelstva = 0;

                    else if(m_TIME_BULDING_izdatelstva > 0){

                        int result = (m_BULDING_izdatelstva* m_TIME_izdatelstva - m_TIME_BULDING_izdatelstva) / m_TIME_izdatelstva;
                        m_AMOUNT_izdatelstva = m_AMOUNT_izdatelstva + result;
                        if(result > 0) {
                            AddDataToPopularity(m_Popularity_izdatelstva);
                            m_CHECK_izdatelstva = true;
                        }
                        m_BULDING_izdatelstva = m_BULDING_izdatelstva - result;
                    }
                }
                if(!m_TIME_START_museum.equals("")) {
                    m_TIME_BULDING_museum = m_TIME_BULDING_museum - getAmountDay(m_TIME_START_museum);
                    if(m_TIME_BULDING_museum < 0)
                        m_TIME_BULDING_museum = 0;

                    else if(m_TIME_BULDING_museum > 0){

                        int result = (m_BULDING_museum* m_TIME_museum - m_TIME_BULDING_museum) / m_TIME_museum;
                        m_AMOUNT_museum = m_AMOUNT_museum + result;
                        if(result > 0) {
                            AddDataToPopularity(m_Popularity_museum);
                            m_CHECK_museum = true;
                        }
                        m_BULDING_museum = m_BULDING_museum - result;
                    }
                }
                if(!m_TIME_START_cinema.equals("")) {
                    m_TIME_BULDING_cinema = m_TIME_BULDING_cinema - getAmountDay(m_TIME_START_cinema);
                    if(m_TIME_BULDING_cinema < 0)
                        m_TIME_BULDING_cinema = 0;

                    else if(m_TIME_BULDING_cinema > 0){

                        int result = (m_BULDING_cinema* m_TIME_cinema - m_TIME_BULDING_cinema) / m_TIME_cinema;
                        m_AMOUNT_cinema = m_AMOUNT_cinema + result;
                        if(result > 0) {
                            AddDataToPopularity(m_Popularity_cinema);
                            m_CHECK_cinema = true;
                        }
                        m_BULDING_cinema = m_BULDING_cinema - result;
                    }
                }
                if(!m_TIME_START_teater.equals("")) {
                    m_TIME_BULDING_teater = m_TIME_BULDING_teater - getAmountDay(m_TIME_START_teater);
                    if(m_TIME_BULDING_teater < 0)
                        m_TIME_BULDING_teater = 0;

                    else if(m_TIME_BULDING_teater > 0){

                        int result = (m_BULDING_teater* m_TIME_teater - m_TIME_BULDING_teater) / m_TIME_teater;
                        m_AMOUNT_teater = m_AMOUNT_teater + result;
                        if(result > 0) {
                            AddDataToPopularity(m_Popularity_teater);
                            m_CHECK_teater = true;
                        }
                        m_BULDING_teater = m_BULDING_teater - result;
                    }
                }
            }
        }
        else{
            // No row yet: the field defaults become the stored row, and the flag makes
            // SaveDataToBD insert it rather than update.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * Restamps today's date on every type that still has days left, so the remaining days written
     * here pair with the date they were measured on and the next load credits only the days after
     * this save. Types already at zero keep their old string; their countdown ends at zero or
     * below on load and is clamped. All columns are written in one transaction: an insert on the
     * first launch, otherwise an update of row id 1.
     */
    public void SaveDataToBD() {

        // Month is written one-based: m_Day 5, m_Month 3 and m_Year 2020 give 5.4.2020.
        if(m_TIME_BULDING_library != 0)
            m_TIME_START_library = m_Day+"."+(m_Month+1)+"."+m_Year;
        if(m_TIME_BULDING_izdatelstva != 0)
            m_TIME_START_izdatelstva = m_Day+"."+(m_Month+1)+"."+m_Year;
        if(m_TIME_BULDING_museum != 0)
            m_TIME_START_museum = m_Day+"."+(m_Month+1)+"."+m_Year;
        if(m_TIME_BULDING_cinema != 0)
            m_TIME_START_cinema = m_Day+"."+(m_Month+1)+"."+m_Year;
        if(m_TIME_BULDING_teater != 0)
            m_TIME_START_teater = m_Day+"."+(m_Month+1)+"."+m_Year;

        SQLiteDatabase mDb = DBHelper.getInstance(m_Context).getWritableDatabase();
        mDb.beginTransaction();
        try {
            // подготовим данные для вставки в виде пар: наименование столбца - значение
            ContentValues cv = new ContentValues();
            cv.put("amountlibrary", m_AMOUNT_library);
            cv.put("amountizdatelstva", m_AMOUNT_izdatelstva);
            cv.put("amountmuseum", m_AMOUNT_museum);
            cv.put("amountcinema", m_AMOUNT_cinema);
            cv.put("amountteater", m_AMOUNT_teater);

            cv.put("buildinglibrary", m_BULDING_library);
            cv.put("buildingizdatelstva", m_BULDING_izdatelstva);
            cv.put("buildingmuseum", m_BULDING_museum);
            cv.put("buildingcinema", m_BULDING_cinema);
            cv.put("buildingteater", m_BULDING_teater);

            cv.put("timelibrary", m_TIME_START_library);
            cv.put("timeizdatelstva", m_TIME_START_izdatelstva);
            cv.put("timemuseum", m_TIME_START_museum);
            cv.put("timecinema", m_TIME_START_cinema);
            cv.put("timeteater", m_TIME_START_teater);

            cv.put("timebuildinglibrary", m_TIME_BULDING_library);
            cv.put("timebuildingizdatelstva", m_TIME_BULDING_izdatelstva);
            cv.put("timebuildingmuseum", m_TIME_BULDING_museum);
            cv.put("timebuildingcinema", m_TIME_BULDING_cinema);
            cv.put("timebuildingteater", m_TIME_BULDING_teater);

            if(m_FirstLaunch){
                mDb.insert("culturesecond", null, cv);
                m_FirstLaunch = false;
            }
            else
                mDb.update("culturesecond", cv, "id = 1", null);
            // Without this mark, endTransaction rolls the write back, so an exception from the
            // insert or update discards the whole row change.
            mDb.setTransactionSuccessful();
        }
        finally {
            mDb.endTransaction();
        }
    }

    /**
     * Approximates the days between a day.month.year string and the current game date, counting 30
     * days per month and 365 per year. Example: start 10.3.2020, current day 5, m_Month 3 (written
     * as 4), year 2020 gives (5 - 10) + (4 - 3)*30 + 0 = 25. A string without exactly three
     * dot-separated parts yields 0, so nothing is credited.
     */
    private int getAmountDay(String TIME){

        String[] splits = TIME.split("\\.");
        if(splits.length == 3) {
            int day = Integer.parseInt(splits[0]);
            int month = Integer.parseInt(splits[1]);
            int year = Integer.parseInt(splits[2]);
            // Adding one to m_Month matches the one-based month that SaveDataToBD writes into the
            // string.
            return (m_Day - day) + ((m_Month+1) - month)*30 + (m_Year - year)*365;
        }
        return 0;
    }
}
