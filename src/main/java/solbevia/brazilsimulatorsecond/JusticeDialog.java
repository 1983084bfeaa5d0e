/*
 * Keeps the state of five kinds of justice buildings for the game: how many exist, how many are
 * queued, how many construction days remain, and the date that remaining time was last stamped. It
 * persists that state in one row of the "justicesecond" table. The constructor loads the row and
 * catches up on the days that passed since the last save. UpdateDataBuilding then moves
 * construction forward by one day per call, and SaveDataToBD writes the state back and restamps
 * the start dates. Each completion sets a flag that DialogInform turns into a message, and adds a
 * fixed bonus to the popularity field of the MainActivity passed in.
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

class JusticeDialog
{
    /**
     * Tag for every Log.e call in this class.
     */
    private String TAG = "JusticeDialog";

    /**
     * This must be an Activity, because DialogInform casts it to Activity to read the window size
     * and to check isFinishing.
     */
    private Context m_Context;
    private LinearLayout MainLayout;
    /**
     * Built on the first DialogInform call and reused after that. Only the TextView inside
     * MainLayout changes between calls.
     */
    private Dialog infoDialog = null;
    /**
     * AddDataToPopularity changes the m_POPULARITY field of this activity directly, so this class
     * shares that state with it.
     */
    private MainActivity m_MainActivity;

    //параметры
    private int m_Day;
    /**
     * This is one lower than the month in date strings, because every date written or compared
     * uses m_Month + 1.
     */
    private int m_Month;
    /**
     * Together with m_Day and m_Month, this is the "today" that getAmountDay measures against and
     * that SaveDataToBD stamps.
     */
    private int m_Year;

    //времение затраты на строительство в днях
    private final int   m_TIME_sud = 20,
                        m_TIME_turma = 30,
                        m_TIME_prokuratura = 20,
                        m_TIME_centrperep = 30,
                        m_TIME_bezoplatna = 30;
    //количество мест
    private int m_AMOUNT_sud = 800,
                m_AMOUNT_turma = 250,
                m_AMOUNT_prokuratura = 1300,
                m_AMOUNT_centrperep = 12,
                m_AMOUNT_bezoplatna = 60;
    //количество объектов, которые строим
    private int m_BULDING_sud = 0,
                 m_BULDING_turma = 0,
                 m_BULDING_prokuratura = 0,
                 m_BULDING_centrperep = 0,
                 m_BULDING_bezoplatna = 0;
    //оставшееся время строительства
    private int m_TIME_BULDING_sud = 0,
                 m_TIME_BULDING_turma = 0,
                 m_TIME_BULDING_prokuratura = 0,
                 m_TIME_BULDING_centrperep = 0,
                 m_TIME_BULDING_bezoplatna = 0;
    //время начала строительства
    private String m_TIME_START_sud = "",
                 m_TIME_START_turma = "",
                 m_TIME_START_prokuratura = "",
                 m_TIME_START_centrperep = "",
                 m_TIME_START_bezoplatna = "";
    /**
     * Set when the table has no row, so the next SaveDataToBD inserts a row instead of updating
     * the row with id 1. The insert clears it again.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Set when a building of the matching type completes, either in the catch-up on load or in
     * UpdateDataBuilding. DialogInform clears it once it has handled the message.
     */
    private boolean m_CHECK_sud = false,
                    m_CHECK_turma = false,
                    m_CHECK_prokuratura = false,
                    m_CHECK_centrperep = false,
                    m_CHECK_bezoplatna = false;

    //бонус популяризации
    private float m_Popularity_sud = 0.05f,
                m_Popularity_turma = 0.1f,
                m_Popularity_prokuratura = 0.12f,
                m_Popularity_centrperep = 0.25f,
                m_Popularity_bezoplatna = 0.5f;

    //конструктор
    JusticeDialog(Context context, int Day, int Month, int Year, MainActivity mainActivity)
    {
        this.m_Context = context;
        this.m_MainActivity = mainActivity;
        this.m_Day = Day;
        this.m_Month = Month;
        this.m_Year = Year;
        // This runs after the date fields are assigned, because the catch-up inside it uses them
        // as today.
        getDataFromBD();
    }

    //достаём данные из базы данных
    private void getDataFromBD()
    {
        // Only the first row of the query result is read. SaveDataToBD updates the row with id 1.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query("justicesecond", null, null, null, null, null, null);

        // An empty table counts as a first launch, and the else-branch inserts the field defaults
        // as the initial row.
        if(c != null && c.getCount() > 0 && c.moveToFirst())
        {
            this.m_AMOUNT_sud = c.getInt(c.getColumnIndex("amountsud"));
            this.m_AMOUNT_turma = c.getInt(c.getColumnIndex("amountturma"));
            this.m_AMOUNT_prokuratura = c.getInt(c.getColumnIndex("amountprokuratura"));
            this.m_AMOUNT_centrperep = c.getInt(c.getColumnIndex("amountcentrperep"));
            this.m_AMOUNT_bezoplatna = c.getInt(c.getColumnIndex("amountbezoplatna"));
            this.m_BULDING_sud = c.getInt(c.getColumnIndex("buildingsud"));
            this.m_BULDING_turma = c.getInt(c.getColumnIndex("buildingturma"));
            this.m_BULDING_prokuratura = c.getInt(c.getColumnIndex("buildingprokuratura"));
            this.m_BULDING_centrperep = c.getInt(c.getColumnIndex("buildingcentrperep"));
            this.m_BULDING_bezoplatna = c.getInt(c.getColumnIndex("buildingbezoplatna"));
            this.m_TIME_START_sud = c.getString(c.getColumnIndex("timesud"));
            this.m_TIME_START_turma = c.getString(c.getColumnIndex("timeturma"));
            this.m_TIME_START_prokuratura = c.getString(c.getColumnIndex("timeprokuratura"));
            this.m_TIME_START_centrperep = c.getString(c.getColumnIndex("timecentrperep"));
            this.m_TIME_START_bezoplatna = c.getString(c.getColumnIndex("timebezoplatna"));
            this.m_TIME_BULDING_sud = c.getInt(c.getColumnIndex("timebuildingsud"));
            this.m_TIME_BULDING_turma = c.getInt(c.getColumnIndex("timebuildingturma"));
            this.m_TIME_BULDING_prokuratura = c.getInt(c.getColumnIndex("timebuildingprokuratura"));
            this.m_TIME_BULDING_centrperep = c.getInt(c.getColumnIndex("timebuildingcentrperep"));
            this.m_TIME_BULDING_bezoplatna = c.getInt(c.getColumnIndex("timebuildingbezoplatna"));

            // The stored remaining time counts from the stored start date, so the days since then
            // are subtracted. If the result is zero or below, it is clamped to 0 and nothing
            // finishes here; the next UpdateDataBuilding call finishes the whole queue in its
            // else-branch. Otherwise the arithmetic treats queued buildings as built one after
            // another, each taking m_TIME_sud days. Example: 3 queued, 45 days stored, 20 days
            // elapsed gives remaining 25, then amount = (60 - 25) / 20 = 1, leaving 2 queued.
            if(!m_TIME_START_sud.equals(""))
            {
                m_TIME_BULDING_sud -= getAmountDay(m_TIME_START_sud);
                if(m_TIME_BULDING_sud < 0) m_TIME_BULDING_sud = 0;
                else if(m_TIME_BULDING_sud > 0)
                {
                    // Integer division drops a building that is only partly done.
                    int amount = ((m_BULDING_sud * m_TIME_sud) - m_TIME_BULDING_sud)/m_TIME_sud;
                    m_AMOUNT_sud += amount;
                    // Only one popularity bonus is added here, however large amount is.
                    if(amount > 0)
                    {
                        this.AddDataToPopularity(m_Popularity_sud);
                        m_CHECK_sud = true;
                    }
                    m_BULDING_sud -= amount;
                }
            }
            // The turma, prokuratura, centrperep and bezoplatna blocks repeat the same catch-up,
            // each with its own time constant and bonus.
            if(!m_TIME_START_turma.equals(""))
            {
                m_TIME_BULDING_turma -= getAmountDay(m_TIME_START_turma);
                if(m_TIME_BULDING_turma < 0) m_TIME_BULDING_turma = 0;
                else if(m_TIME_BULDING_turma > 0)
                {
                    int amount = ((m_BULDING_turma * m_TIME_turma) - m_TIME_BULDING_turma)/m_TIME_turma;
                    m_AMOUNT_turma += amount;
                    if(amount > 0)
                    {
                        this.AddDataToPopularity(m_Popularity_turma);
                        m_CHECK_turma = true;
                    }
                    m_BULDING_turma -= amount;
                }
            }
            if(!m_TIME_START_prokuratura.equals(""))
            {
                m_TIME_BULDING_prokuratura -= getAmountDay(m_TIME_START_prokuratura);
                if(m_TIME_BULDING_prokuratura < 0) m_TIME_BULDING_prokuratura = 0;
                else if(m_TIME_BULDING_prokuratura > 0)
                {
                    int amount = ((m_BULDING_prokuratura * m_TIME_prokuratura) - m_TIME_BULDING_prokuratura)/m_TIME_prokuratura;
                    m_AMOUNT_prokuratura += amount;
                    if(amount > 0)
                    {
                        this.AddDataToPopularity(m_Popularity_prokuratura);
                        m_CHECK_prokuratura = true;
                    }
                    m_BULDING_prokuratura -= amount;
                }
            }
            if(!m_TIME_START_centrperep.equals(""))
            {
                m_TIME_BULDING_centrperep -= getAmountDay(m_TIME_START_centrperep);
                if(m_TIME_BULDING_centrperep < 0) m_TIME_BULDING_centrperep = 0;
                else if(m_TIME_BULDING_centrperep > 0)
                {
                    int amount = ((m_BULDING_centrperep * m_TIME_centrperep) - m_TIME_BULDING_centrperep)/m_TIME_centrperep;
                    m_AMOUNT_centrperep += amount;
                    if(amount > 0)
                    {
                        this.AddDataToPopularity(m_Popularity_centrperep);
                        m_CHECK_centrperep = true;
                    }
                    m_BULDING_centrperep -= amount;
                }
            }
            if(!m_TIME_START_bezoplatna.equals(""))
            {
                m_TIME_BULDING_bezoplatna -= getAmountDay(m_TIME_START_bezoplatna);
                if(m_TIME_BULDING_bezoplatna < 0) m_TIME_BULDING_bezoplatna = 0;
                else if(m_TIME_BULDING_bezoplatna > 0)
                {
                    int amount = ((m_BULDING_bezoplatna * m_TIME_bezoplatna) - m_TIME_BULDING_bezoplatna)/m_TIME_bezoplatna;
                    m_AMOUNT_bezoplatna += amount;
                    if(amount > 0)
                    {
                        this.AddDataToPopularity(m_Popularity_bezoplatna);
                        m_CHECK_bezoplatna = true;
                    }
                    m_BULDING_bezoplatna -= amount;
                }
            }
        }
        else
        {
            // At this point all remaining times are 0, so SaveDataToBD stamps no start dates and
            // inserts the default counts.
            m_FirstLaunch = true;
            this.SaveDataToBD();
        }
        if(c != null) c.close();
    }

    //посчитать разницу в днях от текущей даты
    private int getAmountDay(String date)
    {
        // Expects "day.month.year" with a 1-based month, as SaveDataToBD writes it. A string
        // without exactly three parts counts as zero days. A part that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        String[] ar = date.split("\\.");
        if(ar.length == 3)
        {
            int day = Integer.parseInt(ar[0]);
            int month = Integer.parseInt(ar[1]);
            int year = Integer.parseInt(ar[2]);

            // Months count as 30 days and years as 365, so the result is approximate. Example:
            // stored "5.3.2020" with m_Day 10, m_Month 3 and m_Year 2020 gives (10 - 5) + (4 - 3)
            // * 30 + 0 = 35.
            return (m_Day - day)+((m_Month + 1 - month)*30)+((m_Year - year)*365);
        }
        else return 0;
    }

    //обновить данные в базе данных
    public void SaveDataToBD()
    {
        // Stamping today next to the current remaining time means the next load subtracts only the
        // days after this save. A type whose remaining time is 0 keeps its old start string, which
        // is "" once its queue has been finished.
        if(m_TIME_BULDING_sud != 0) m_TIME_START_sud = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_turma != 0) m_TIME_START_turma = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_prokuratura != 0) m_TIME_START_prokuratura = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_centrperep != 0) m_TIME_START_centrperep = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_bezoplatna != 0) m_TIME_START_bezoplatna = m_Day + "." + (m_Month + 1) + "." + m_Year;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // The transaction ensures the 20 columns are written together. If anything throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls the write back.
        db.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("amountsud", m_AMOUNT_sud);
            cv.put("amountturma", m_AMOUNT_turma);
            cv.put("amountprokuratura", m_AMOUNT_prokuratura);
            cv.put("amountcentrperep", m_AMOUNT_centrperep);
            cv.put("amountbezoplatna", m_AMOUNT_bezoplatna);
            cv.put("buildingsud", m_BULDING_sud);
            cv.put("buildingturma", m_BULDING_turma);
            cv.put("buildingprokuratura", m_BULDING_prokuratura);
            cv.put("buildingcentrperep", m_BULDING_centrperep);
            cv.put("buildingbezoplatna", m_BULDING_bezoplatna);
            cv.put("timesud", m_TIME_START_sud);
            cv.put("timeturma", m_TIME_START_turma);
            cv.put("timeprokuratura", m_TIME_START_prokuratura);
            cv.put("timecentrperep", m_TIME_START_centrperep);
            cv.put("timebezoplatna", m_TIME_START_bezoplatna);
            cv.put("timebuildingsud", m_TIME_BULDING_sud);
            cv.put("timebuildingturma", m_TIME_BULDING_turma);
            cv.put("timebuildingprokuratura", m_TIME_BULDING_prokuratura);
            cv.put("timebuildingcentrperep", m_TIME_BULDING_centrperep);
            cv.put("timebuildingbezoplatna", m_TIME_BULDING_bezoplatna);

            if(m_FirstLaunch)
            {
                db.insert("justicesecond", null, cv);
                m_FirstLaunch = false;
            }
            else
            {
                // Updates only the row with id 1. Every save rewrites all columns of that row.
                db.update("justicesecond", cv, "id = "+ 1, null);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    //обновить информацию о постройках
    public boolean UpdateDataBuilding(int day, int month, int year)
    {
        // Stores the new date first, so a later SaveDataToBD stamps the correct day. The result is
        // true when at least one building of any type completed in this call, which is exactly
        // when some m_CHECK flag was set.
        boolean finished = false;
        m_Day = day;
        m_Month = month;
        m_Year = year;

        // While days remain, one day is taken off. One building completes when the remaining time
        // drops below (queued - 1) * m_TIME_sud. Example: 2 queued with 40 days left; after 21
        // calls the remaining time is 19, 20 > 19 holds, and the queue shrinks to 1. The last
        // building never passes this test, because its threshold is 0. It completes in the
        // else-branch on the first call after the remaining time reaches 0.
        if(m_TIME_BULDING_sud > 0)
        {
            m_TIME_BULDING_sud--;
            if(m_BULDING_sud * m_TIME_sud - m_TIME_sud > m_TIME_BULDING_sud)
            {
                m_AMOUNT_sud++;
                m_BULDING_sud--;
                this.AddDataToPopularity(m_Popularity_sud);
                m_CHECK_sud = true;
                finished = true;
            }
        }
        else if(m_BULDING_sud > 0)
        {
            // Finishes every building still queued at once, with a single popularity bonus however
            // many there are. Clearing the start date makes a later load skip the catch-up for
            // this type.
            m_AMOUNT_sud += m_BULDING_sud;
            m_TIME_START_sud = "";
            this.AddDataToPopularity(m_Popularity_sud);
            m_BULDING_sud = 0;
            m_CHECK_sud = true;
            finished = true;
        }
        ////////////////////////////////////////////////////////////////////////////
        if(m_TIME_BULDING_turma > 0)
        {
            // This block and the three after it repeat the court steps for the other types, each
            // with its own time constant, counts and bonus.
            m_TIME_BULDING_turma--;
            if(m_BULDING_turma * m_TIME_turma - m_TIME_turma > m_TIME_BULDING_turma)
            {
                m_AMOUNT_turma++;
                m_BULDING_turma--;
                this.AddDataToPopularity(m_Popularity_turma);
                m_CHECK_turma = true;
                finished = true;
            }
        }
        else if(m_BULDING_turma > 0)
        {
            m_AMOUNT_turma += m_BULDING_turma;
            m_TIME_START_turma = "";
            this.AddDataToPopularity(m_Popularity_turma);
            m_BULDING_turma = 0;
            m_CHECK_turma = true;
            finished = true;
        }
        ////////////////////////////////////////////////////////////////////////////
        if(m_TIME_BULDING_prokuratura > 0)
        {
            m_TIME_BULDING_prokuratura--;
            if(m_BULDING_prokuratura * m_TIME_prokuratura - m_TIME_prokuratura > m_TIME_BULDING_prokuratura)
            {
                m_AMOUNT_prokuratura++;
                m_BULDING_prokuratura--;
                this.AddDataToPopularity(m_Popularity_prokuratura);
                m_CHECK_prokuratura = true;
                finished = true;
            }
        }
        else if(m_BULDING_prokuratura > 0)
        {
            m_AMOUNT_prokuratura += m_BULDING_prokuratura;
            m_TIME_START_prokuratura = "";
            this.AddDataToPopularity(m_Popularity_prokuratura);
            m_BULDING_prokuratura = 0;
            m_CHECK_prokuratura = true;
            finished = true;
        }
        ////////////////////////////////////////////////////////////////////////////
        if(m_TIME_BULDING_centrperep > 0)
        {
            m_TIME_BULDING_centrperep--;
            if(m_BULDING_centrperep * m_TIME_centrperep - m_TIME_centrperep > m_TIME_BULDING_centrperep)
            {
                m_AMOUNT_centrperep++;
                m_BULDING_centrperep--;
                this.AddDataToPopularity(m_Popularity_centrperep);
                m_CHECK_centrperep = true;
                finished = true;
            }
        }
        else if(m_BULDING_centrperep > 0)
        {
            m_AMOUNT_centrperep += m_BULDING_centrperep;
            m_TIME_START_centrperep = "";
            this.AddDataToPopularity(m_Popularity_centrperep);
            m_BULDING_centrperep = 0;
            m_CHECK_centrperep = true;
            finished = true;
        }
        ////////////////////////////////////////////////////////////////////////////
        if(m_TIME_BULDING_bezoplatna > 0)
        {
            m_TIME_BULDING_bezoplatna--;
            if(m_BULDING_bezoplatna * m_TIME_bezoplatna - m_TIME_bezoplatna > m_TIME_BULDING_bezoplatna)
            {
                m_AMOUNT_bezoplatna++;
                m_BULDING_bezoplatna--;
                this.AddDataToPopularity(m_Popularity_bezoplatna);
                m_CHECK_bezoplatna = true;
                finished = true;
            }
        }
        else if(m_BULDING_bezoplatna > 0)
        {
            m_AMOUNT_bezoplatna += m_BULDING_bezoplatna;
            m_TIME_START_bezoplatna = "";
            this.AddDataToPopularity(m_Popularity_bezoplatna);
            m_BULDING_bezoplatna = 0;
            m_CHECK_bezoplatna = true;
            finished = true;
        }
        // If several types complete in one call, the result is still a single true.
        return finished;
    }

    //информационное окно о постройке
    @SuppressLint("InflateParams")
    public void  DialogInform()
    {
        // The cast to Activity throws ClassCastException if m_Context is some other Context.
        if(infoDialog == null)
        {
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(m_Context);
            MainLayout = (LinearLayout) inflater.inflate(R.layout.dialogeconomybuild, null, false);
            Rect displayRectangle = new Rect();
            Window window = ((Activity) m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Sets the minimum width to half the visible display frame. For example, a frame 1080
            // px wide gives 540.
            MainLayout.setMinimumWidth((int)(displayRectangle.width() * 0.5f));
        }

        TextView text = (TextView)MainLayout.findViewById(R.id.textView375);

        // The flags are checked in a fixed order, and each one overwrites the same TextView. When
        // several types finished together, only the last one's name is shown, but every flag is
        // cleared.
        if(m_CHECK_sud)
        {
            Log.e(TAG, "1");
            text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.justicebuild1) + "\"");
            m_CHECK_sud = false;
        }
        if(m_CHECK_turma)
        {
            Log.e(TAG, "2");
            text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.justicebuild2) + "\"");
            m_CHECK_turma = false;
        }
        if(m_CHECK_prokuratura)
        {
            Log.e(TAG, "3");
            text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.justicebuild3) + "\"");
            m_CHECK_prokuratura = false;
        }
        if(m_CHECK_centrperep)
        {
            Log.e(TAG, "4");
            text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.justicebuild4) + "\"");
            m_CHECK_centrperep = false;
        }
        if(m_CHECK_bezoplatna)
        {
            Log.e(TAG, "5");
            text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.justicebuild5) + "\"");
            m_CHECK_bezoplatna = false;
        }

        // The same layout object is set as the content on every call.
        infoDialog.setContentView(MainLayout);
        try
        {
            // Nothing is shown while the activity is finishing, and any exception from show is
            // swallowed. Either way, the flags above are already cleared, so those messages are
            // not repeated later.
            if(!((Activity)m_Context).isFinishing())
            {
                infoDialog.show();
            }
        }
        catch (Exception e)
        {
            //ничего не делаем
        }
    }

    //добавить показатель в общей который отвечает за популярность Бразилии
    private void AddDataToPopularity(float data)
    {
        // Each call adds one bonus to the shared total. Nothing here limits how high that total
        // grows.
        Log.e(TAG, "data = " + data);

        m_MainActivity.m_POPULARITY += data;
    }


}
