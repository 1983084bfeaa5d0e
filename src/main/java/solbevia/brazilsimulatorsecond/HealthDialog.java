/*
 * Keeps the counts of five kinds of health buildings (built, under construction, days left, stamp
 * date) and moves construction forward one game day at a time. The constructor loads the single
 * row of the "healthsecond" table, subtracts the days passed since the saved stamp date and
 * finishes buildings due in that gap. UpdateDataBuilding advances each kind by one day and raises
 * a flag per kind when something finishes. DialogInform shows those flags as a dialog and clears
 * them, and SaveDataToBD writes the state back, re-stamping today's date for kinds still in
 * progress.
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

class HealthDialog {

    private Context m_Context;
    /**
     * Inflated once on the first DialogInform call and reused by every later call.
     */
    private LinearLayout MainLayout;
    /**
     * Target of AddDataToPopularity, which adds straight to its m_POPULARITY field.
     */
    private MainActivity m_MainActivity;

    /**
     * Set by the constructor and by UpdateDataBuilding; m_Month is one lower than the month
     * written to strings, because SaveDataToBD and getAmountDay both add 1 to it.
     */
    private int m_Day; //Текущий день
    private int m_Month; //Текущий месяц
    private int m_Year; //Текущий год

    /**
     * Days each single building of a kind takes, e.g. three queued clinics need 3*10 = 30 days in
     * total.
     */
    private final int m_TIME_clinic = 10; //Время от начальной стоимости здания до конечной
    private final int m_TIME_dispanser = 20;
    private final int m_TIME_polikliniki = 20;
    private final int m_TIME_rodildom = 25;
    private final int m_TIME_sanatorii = 30;

    /**
     * Defaults are used only when the table is empty; the constructor then saves them as the first
     * row.
     */
    private int m_AMOUNT_clinic = 520; //Количество строений
    private int m_AMOUNT_dispanser = 210;
    private int m_AMOUNT_polikliniki = 1300;
    private int m_AMOUNT_rodildom = 180;
    private int m_AMOUNT_sanatorii = 20;

    /**
     * Read only from the database here; this class never queues new construction, it only counts
     * it down.
     */
    private int m_BULDING_clinic = 0; //Количество строящихся зданий
    private int m_BULDING_dispanser = 0;
    private int m_BULDING_polikliniki = 0;
    private int m_BULDING_rodildom = 0;
    private int m_BULDING_sanatorii = 0;

    /**
     * Total days left for every queued building of a kind, counted down by one per
     * UpdateDataBuilding call.
     */
    private int m_TIME_BULDING_clinic = 0; //Время до строительства последнего здания
    private int m_TIME_BULDING_dispanser = 0;
    private int m_TIME_BULDING_polikliniki = 0;
    private int m_TIME_BULDING_rodildom = 0;
    private int m_TIME_BULDING_sanatorii = 0;

    /**
     * Written as day.month.year with a one-based month; an empty string means no catch-up is due
     * when loading.
     */
    private String m_TIME_START_clinic = ""; //Дата с которой начинается время назад
    private String m_TIME_START_dispanser = "";
    private String m_TIME_START_polikliniki = "";
    private String m_TIME_START_rodildom = "";
    private String m_TIME_START_sanatorii = "";

    /**
     * True only when the table had no row, so the next SaveDataToBD inserts instead of updating.
     */
    private boolean m_FirstLaunch = false; //В первый раз или нет

    /**
     * Set by UpdateDataBuilding or the loading catch-up when a building finishes, and cleared by
     * DialogInform after it shows the message.
     */
    private boolean m_CHECK_clinic = false; //проверка на достройку здания
    private boolean m_CHECK_dispanser = false;
    private boolean m_CHECK_polikliniki = false;
    private boolean m_CHECK_rodildom = false;
    private boolean m_CHECK_sanatorii = false;

    /**
     * Added once per completion event, not per building, so finishing several buildings of a kind
     * at once still adds this amount one time.
     */
    private float m_Popularity_clinic = 0.1f; //Прирост популярности за завершение строительства одной
    private float m_Popularity_dispanser = 0.2f;
    private float m_Popularity_polikliniki = 0.2f;
    private float m_Popularity_rodildom = 0.25f;
    private float m_Popularity_sanatorii = 0.3f;

    private Dialog infoDialog;
    private String TAG = "HealthDialog";

    /**
     * Loading happens right away, so the catch-up may already have raised popularity and set flags
     * before the caller first calls DialogInform.
     */
    HealthDialog(Context m_Context, int m_Day, int m_Month, int m_Year, MainActivity m_MainActivity){

        infoDialog = null;

        this.m_Context = m_Context;
        this.m_MainActivity = m_MainActivity;

        this.m_Day = m_Day;
        this.m_Month = m_Month;
        this.m_Year = m_Year;

        getDataFromBD();
    }

    @SuppressLint("InflateParams")
    public void DialogInform(){

        // The dialog and its layout are built only on the first call; later calls reuse them and
        // only change the text.
        if(infoDialog == null){
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            MainLayout = ((LinearLayout)LayoutInflater.from(m_Context).inflate(
                    R.layout.dialogeconomybuild, null, false));

            //Определение оптимальной ширины для диалога
            Rect rectgle= new Rect();
            ((Activity)m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);

            // Minimum width is half the visible frame, e.g. a 1080-pixel-wide frame gives 540.
            MainLayout.setMinimumWidth((int)((float)rectgle.width() *0.5f));
        }

        // Each following check overwrites this text, so if several kinds finished, only the last
        // one in the order clinic, dispensary, polyclinic, maternity, sanatorium is shown, yet
        // every flag is cleared. With no flag set the text stays as before.
        TextView main = (TextView) MainLayout.findViewById(R.id.textView375);

        if(m_CHECK_clinic){
            Log.e(TAG, "1");
            main.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +
                    m_Context.getResources().getString(R.string.healthbuild1) + "\"");
            m_CHECK_clinic = false;
        }

        if(m_CHECK_dispanser){
            Log.e(TAG, "2");
            main.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +
                    m_Context.getResources().getString(R.string.healthbuild2) + "\"");
            m_CHECK_dispanser = false;
        }

        if(m_CHECK_polikliniki){
            Log.e(TAG, "3");
            main.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +
                    m_Context.getResources().getString(R.string.healthbuild3) + "\"");
            m_CHECK_polikliniki = false;
        }

        if(m_CHECK_rodildom){
            Log.e(TAG, "4");
            main.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +
                    m_Context.getResources().getString(R.string.healthbuild4) + "\"");
            m_CHECK_rodildom = false;
        }

        if(m_CHECK_sanatorii){
            Log.e(TAG, "5");
            main.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" +
                    m_Context.getResources().getString(R.string.healthbuild5) + "\"");
            m_CHECK_sanatorii = false;
        }
        infoDialog.setContentView(MainLayout);

        try{
            // Showing a dialog for an activity that is finishing is skipped; any exception from
            // show is ignored.
            if(!((Activity)m_Context).isFinishing()) {
                infoDialog.show();
            }
        }catch (Exception e){

        }
    }

    //Добавляем данные о приросте популярности
    private void AddDataToPopularity(float m_INCREASE){
        Log.e(TAG, "data = "+m_INCREASE);
        // Changes the activity's field in place; nothing here saves it.
        m_MainActivity.m_POPULARITY += m_INCREASE;
    }

    //Добавляем данные строительства
    public boolean UpdateDataBuilding(int m_Day, int m_Month, int m_Year)
    {
        // Becomes true if any of the five kinds finished at least one building on this day.
        boolean finished = false;
        this.m_Day = m_Day;
        this.m_Month = m_Month;
        this.m_Year = m_Year;

        //Клиник
        if(m_TIME_BULDING_clinic > 0){
            // One building finishes when the days left fall below the time of all queued buildings
            // but one. Example: 3 clinics with 30 days left; after 11 calls 19 < 3*10-10 = 20, so
            // one clinic is added and 2 stay queued; at 9 < 10 the second one finishes.
            m_TIME_BULDING_clinic -= 1;
            if (m_BULDING_clinic*m_TIME_clinic - m_TIME_clinic > m_TIME_BULDING_clinic){
                m_AMOUNT_clinic += 1;
                m_BULDING_clinic -= 1;
                AddDataToPopularity(m_Popularity_clinic);
                m_CHECK_clinic = true;
                finished = true;
            }
        }else {
            // With no days left, every still-queued building is added at once. In the example the
            // last clinic waits until the days reach 0 (0 is not greater than 0) and is added on
            // the next call, which also clears the stamp date.
            if(m_BULDING_clinic > 0){
                m_AMOUNT_clinic += m_BULDING_clinic;
                m_TIME_START_clinic = "";
                AddDataToPopularity(m_Popularity_clinic);
                m_BULDING_clinic = 0;
                m_CHECK_clinic = true;
                finished = true;
            }
        }
        //Диспансер
        if(m_TIME_BULDING_dispanser > 0){
            m_TIME_BULDING_dispanser -= 1;
            if (m_BULDING_dispanser*m_TIME_dispanser - m_TIME_dispanser > m_TIME_BULDING_dispanser){
                m_AMOUNT_dispanser += 1;
                m_BULDING_dispanser -= 1;
                AddDataToPopularity(m_Popularity_dispanser);
                m_CHECK_dispanser = true;
                finished = true;
            }
        }else {
            if(m_BULDING_dispanser > 0){
                m_AMOUNT_dispanser += m_BULDING_dispanser;
                m_TIME_START_dispanser = "";
                AddDataToPopularity(m_Popularity_dispanser);
                m_BULDING_dispanser = 0;
                m_CHECK_dispanser = true;
                finished = true;
            }
        }
        //Полеклиника
        if(m_TIME_BULDING_polikliniki > 0){
            m_TIME_BULDING_polikliniki -= 1;
            if (m_BULDING_polikliniki*m_TIME_polikliniki - m_TIME_polikliniki > m_TIME_BULDING_polikliniki){
                m_AMOUNT_polikliniki += 1;
                m_BULDING_polikliniki -= 1;
                AddDataToPopularity(m_Popularity_polikliniki);
                m_CHECK_polikliniki = true;
                finished = true;
            }
        }else {
            if(m_BULDING_polikliniki > 0){
                m_AMOUNT_polikliniki += m_BULDING_polikliniki;
                m_TIME_START_polikliniki = "";
                AddDataToPopularity(m_Popularity_polikliniki);
                m_BULDING_polikliniki = 0;
                m_CHECK_polikliniki = true;
                finished = true;
            }
        }
        //Родильные дома
        if(m_TIME_BULDING_rodildom > 0){
            m_TIME_BULDING_rodildom -= 1;
            if (m_BULDING_rodildom*m_TIME_rodildom - m_TIME_rodildom > m_TIME_BULDING_rodildom){
                m_AMOUNT_rodildom += 1;
                m_BULDING_rodildom -= 1;
                AddDataToPopularity(m_Popularity_rodildom);
                m_CHECK_rodildom = true;
                finished = true;
            }
        }else {
            if(m_BULDING_rodildom > 0){
                m_AMOUNT_rodildom += m_BULDING_rodildom;
                m_TIME_START_rodildom = "";
                AddDataToPopularity(m_Popularity_rodildom);
                m_BULDING_rodildom = 0;
                m_CHECK_rodildom = true;
                finished = true;
            }
        }
        //Сонатории
        if(m_TIME_BULDING_sanatorii > 0){
            m_TIME_BULDING_sanatorii -= 1;
            if (m_BULDING_sanatorii*m_TIME_sanatorii - m_TIME_sanatorii > m_TIME_BULDING_sanatorii){
                m_AMOUNT_sanatorii += 1;
                m_BULDING_sanatorii -= 1;
                AddDataToPopularity(m_Popularity_sanatorii);
                m_CHECK_sanatorii = true;
                finished = true;
            }
        }else {
            if(m_BULDING_sanatorii > 0){
                m_AMOUNT_sanatorii += m_BULDING_sanatorii;
                m_TIME_START_sanatorii = "";
                AddDataToPopularity(m_Popularity_sanatorii);
                m_BULDING_sanatorii = 0;
                m_CHECK_sanatorii = true;
                finished = true;
            }
        }

        // The caller can use this to decide whether DialogInform has something new to show.
        return finished;
    }

    //Получаем данные из БД
    private void getDataFromBD() {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        // DBHelper is shared through getInstance; the table is expected to hold at most one row,
        // and only the first one is read.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor c = db.query("healthsecond", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

            m_AMOUNT_clinic = c.getInt(c.getColumnIndex("amountclinic"));
            m_AMOUNT_dispanser = c.getInt(c.getColumnIndex("amountdispanser"));
            m_AMOUNT_polikliniki = c.getInt(c.getColumnIndex("amountpolikliniki"));
            m_AMOUNT_rodildom = c.getInt(c.getColumnIndex("amountrodildom"));
            m_AMOUNT_sanatorii = c.getInt(c.getColumnIndex("amountsanatorii"));

            m_BULDING_clinic = c.getInt(c.getColumnIndex("buildingclinic"));
            m_BULDING_dispanser = c.getInt(c.getColumnIndex("buildingdispanser"));
            m_BULDING_polikliniki = c.getInt(c.getColumnIndex("buildingpolikliniki"));
            m_BULDING_rodildom = c.getInt(c.getColumnIndex("buildingrodildom"));
            m_BULDING_sanatorii = c.getInt(c.getColumnIndex("buildingsanatorii"));

            m_TIME_START_clinic = c.getString(c.getColumnIndex("timeclinic"));
            m_TIME_START_dispanser = c.getString(c.getColumnIndex("timedispanser"));
            m_TIME_START_polikliniki = c.getString(c.getColumnIndex("timepolikliniki"));
            m_TIME_START_rodildom = c.getString(c.getColumnIndex("timerodildom"));
            m_TIME_START_sanatorii = c.getString(c.getColumnIndex("timesanatorii"));

            m_TIME_BULDING_clinic = c.getInt(c.getColumnIndex("timebuildingclinic"));
            m_TIME_BULDING_dispanser = c.getInt(c.getColumnIndex("timebuildingdispanser"));
            m_TIME_BULDING_polikliniki = c.getInt(c.getColumnIndex("timebuildingpolikliniki"));
            m_TIME_BULDING_rodildom = c.getInt(c.getColumnIndex("timebuildingrodildom"));
            m_TIME_BULDING_sanatorii = c.getInt(c.getColumnIndex("timebuildingsanatorii"));

            //Клиники
            if (!m_TIME_START_clinic.equals("")) {
                m_TIME_BULDING_clinic -= getAmountDay(m_TIME_START_clinic);
                // Overshooting past zero is clamped to 0; the queued buildings are not added here,
                // but the next UpdateDataBuilding call completes them through its zero-days
                // branch.
                if(m_TIME_BULDING_clinic < 0){
                    m_TIME_BULDING_clinic = 0;
                }else {
                    if(m_TIME_BULDING_clinic > 0){
                        // Counts how many whole building periods have passed. Example: 3 clinics,
                        // 30 days left saved, 15 days elapsed: (3*10 - 15)/10 = 1, so one clinic
                        // is added and 2 stay queued with 15 days left.
                        int m_TEMP = (m_BULDING_clinic*m_TIME_clinic - m_TIME_BULDING_clinic)/m_TIME_clinic;
                        m_AMOUNT_clinic += m_TEMP;
                        // Popularity and the flag are applied once, however large m_TEMP is.
                        if(m_TEMP > 0){
                            AddDataToPopularity(m_Popularity_clinic);
                            m_CHECK_clinic = true;
                        }
                        m_BULDING_clinic -=m_TEMP;
                    }
                }
            }

            //Диспансер
            if (!m_TIME_START_dispanser.equals("")) {
                m_TIME_BULDING_dispanser -= getAmountDay(m_TIME_START_dispanser);
                if(m_TIME_BULDING_dispanser < 0){
                    m_TIME_BULDING_dispanser = 0;
                }else {
                    if(m_TIME_BULDING_dispanser > 0){
                        int m_TEMP = (m_BULDING_dispanser*m_TIME_dispanser - m_TIME_BULDING_dispanser)/m_TIME_dispanser;
                        m_AMOUNT_dispanser += m_TEMP;
                        if(m_TEMP > 0){
                            AddDataToPopularity(m_Popularity_dispanser);
                            m_CHECK_dispanser = true;
                        }
                        m_BULDING_dispanser -=m_TEMP;
                    }
                }
            }

            //Поликлинники
            if (!m_TIME_START_polikliniki.equals("")) {
                m_TIME_BULDING_polikliniki -= getAmountDay(m_TIME_START_polikliniki);
                if(m_TIME_BULDING_polikliniki < 0){
                    m_TIME_BULDING_polikliniki = 0;
                }else {
                    if(m_TIME_BULDING_polikliniki > 0){
                        int m_TEMP = (m_BULDING_polikliniki*m_TIME_polikliniki - m_TIME_BULDING_polikliniki)/m_TIME_polikliniki;
                        m_AMOUNT_polikliniki += m_TEMP;
                        if(m_TEMP > 0){
                            AddDataToPopularity(m_Popularity_polikliniki);
                            m_CHECK_polikliniki = true;
                        }
                        m_BULDING_polikliniki -=m_TEMP;
                    }
                }
            }

            //Родильные дома
            if (!m_TIME_START_rodildom.equals("")) {
                m_TIME_BULDING_rodildom -= getAmountDay(m_TIME_START_rodildom);
                if(m_TIME_BULDING_rodildom < 0){
                    m_TIME_BULDING_rodildom = 0;
                }else {
                    if(m_TIME_BULDING_rodildom > 0){
                        int m_TEMP = (m_BULDING_rodildom*m_TIME_rodildom - m_TIME_BULDING_rodildom)/m_TIME_rodildom;
                        m_AMOUNT_rodildom += m_TEMP;
                        if(m_TEMP > 0){
                            AddDataToPopularity(m_Popularity_rodildom);
                            m_CHECK_rodildom = true;
                        }
                        m_BULDING_rodildom -=m_TEMP;
                    }
                }
            }

            //Сонатории
            if (!m_TIME_START_sanatorii.equals("")) {
                m_TIME_BULDING_sanatorii -= getAmountDay(m_TIME_START_sanatorii);
                if(m_TIME_BULDING_sanatorii < 0){
                    m_TIME_BULDING_sanatorii = 0;
                }else {
                    if(m_TIME_BULDING_sanatorii > 0){
                        int m_TEMP = (m_BULDING_sanatorii*m_TIME_sanatorii - m_TIME_BULDING_sanatorii)/m_TIME_sanatorii;
                        m_AMOUNT_sanatorii += m_TEMP;
                        if(m_TEMP > 0){
                            AddDataToPopularity(m_Popularity_sanatorii);
                            m_CHECK_sanatorii = true;
                        }
                        m_BULDING_sanatorii -=m_TEMP;
                    }
                }
            }

        } else {
            // Empty table: the field defaults become the initial row, inserted by SaveDataToBD.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        // The cursor is closed on both paths; the database itself is left open for DBHelper.
        if (c != null) {
            c.close();
        }
    }

    /**
     * Must be called after the date fields are current, since the stamp uses them; each save
     * resets the stamp, so the next load subtracts only days since this save.
     */
    public void SaveDataToBD() {

        //Для строящихся объектов запоминаем текущую дату
        if(m_TIME_BULDING_clinic != 0){
            m_TIME_START_clinic = m_Day+"."+(m_Month+1)+"."+m_Year;
        }

        if(m_TIME_BULDING_dispanser != 0){
            m_TIME_START_dispanser = m_Day+"."+(m_Month+1)+"."+m_Year;
        }

        if(m_TIME_BULDING_polikliniki != 0){
            m_TIME_START_polikliniki = m_Day+"."+(m_Month+1)+"."+m_Year;
        }

        if(m_TIME_BULDING_rodildom != 0){
            m_TIME_START_rodildom = m_Day+"."+(m_Month+1)+"."+m_Year;
        }

        if(m_TIME_BULDING_sanatorii != 0){
            m_TIME_START_sanatorii = m_Day+"."+(m_Month+1)+"."+m_Year;
        }

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("amountclinic", m_AMOUNT_clinic);
            values.put("amountdispanser", m_AMOUNT_dispanser);
            values.put("amountpolikliniki", m_AMOUNT_polikliniki);
            values.put("amountrodildom", m_AMOUNT_rodildom);
            values.put("amountsanatorii", m_AMOUNT_sanatorii);

            values.put("buildingclinic", m_BULDING_clinic);
            values.put("buildingdispanser", m_BULDING_dispanser);
            values.put("buildingpolikliniki", m_BULDING_polikliniki);
            values.put("buildingrodildom", m_BULDING_rodildom);
            values.put("buildingsanatorii", m_BULDING_sanatorii);

            values.put("timeclinic", m_TIME_START_clinic);
            values.put("timedispanser", m_TIME_START_dispanser);
            values.put("timepolikliniki", m_TIME_START_polikliniki);
            values.put("timerodildom", m_TIME_START_rodildom);
            values.put("timesanatorii", m_TIME_START_sanatorii);

            values.put("timebuildingclinic", m_TIME_BULDING_clinic);
            values.put("timebuildingdispanser", m_TIME_BULDING_dispanser);
            values.put("timebuildingpolikliniki", m_TIME_BULDING_polikliniki);
            values.put("timebuildingrodildom", m_TIME_BULDING_rodildom);
            values.put("timebuildingsanatorii", m_TIME_BULDING_sanatorii);

            // The insert happens once; after that every save overwrites the row with id 1, which
            // is assumed to be the row that insert created.
            if (m_FirstLaunch) {
                db.insert("healthsecond", null, values);
                m_FirstLaunch = false;
            } else {
                db.update("healthsecond", values, "id = 1", null);
            }
            // Without this mark, endTransaction rolls back all the writes above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //Определяется разница во времени строительства объекта в днях
    private int getAmountDay(String m_Time){
        // The dot has to be escaped because split takes a regular expression.
        String[] parts = m_Time.split("\\.");
        if (parts.length == 3){
            String dayC = parts[0];
            String monthC = parts[1];
            String yearC = parts[2];

            // A part that is not a number makes Integer.parseInt throw NumberFormatException,
            // which reaches the constructor.
            int m_ProbaNumDay = Integer.parseInt(dayC);
            int m_ProbaNumMonth = Integer.parseInt(monthC);
            int m_ProbaNumYear = Integer.parseInt(yearC);

            // Approximates every year as 365 days and every month as 30. Example: stamp
            // "28.2.2020", today day 3, m_Month 2 (month 3), year 2020: 0 + (3-2)*30 + (3-28) = 5
            // days.
            return ((((m_Year - m_ProbaNumYear)*365) + (((m_Month+1) - m_ProbaNumMonth)*30))
                    + (m_Day - m_ProbaNumDay));
        } else {
            // A string without exactly three parts counts as no days elapsed, so the loaded days
            // left stay unchanged.
            return 0;
        }
    }
}
