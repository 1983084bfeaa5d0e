/*
 * Tracks, for each of 26 countries, whether an embassy exists, whether a trade contract and a war
 * contract are held, and whether the country is at war, and drives the foreign affairs screen's
 * buttons and rows from that state. The constructor loads the comma-separated status strings from
 * SQLite into int arrays, binds buttons and table rows by array index, attaches click handlers
 * that open confirm dialogs, and hides warring countries. Handlers change the arrays and the
 * owning screen's budget, popularity and money fields, then write the arrays back through
 * saveDataBuild. The array index is the shared country key across every array and view list.
 */
package solbevia.brazilsimulatorsecond;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.math.BigDecimal;

class ForeignAffairsSecond 
{
    private final String TAG = "ForeignAffairsSecond";
    private ForeignAffairs m_ForeignAffairs;
    /**
     * Index i is the same country in every array here; a value of -1 leaves both of that country's
     * buttons without click handlers and without a relabel, so they keep whatever the layout gave
     * them.
     */
    private int []m_StatusPosolstva=new int[26];//0 не нужно, 1 посоолство построено, -1 нет данных
    /**
     * Charged against the owner's m_PLUSPLUS when an embassy is built and added back to it when
     * one is removed.
     */
    static final int m_COST=500;//Стоимость содания посальства
    private Button [] m_StatusPosolstvaButton=new Button[26];//Кнопкисения посальства
    private Button [] m_ContractButton=new Button[26];//Кнопки для заключения потговоро
    private TableRow[] m_TableRowWar=new TableRow[26];//Таблица с информацие о воине
    /**
     * Negative on purpose: the trade handler adds this value to m_MONEY, so adding it takes 50000
     * away.
     */
    static final int m_COST_APPLICATION_FOR_TRADE=-50000;//Стоимость контракта на посотавку товаров
    /*Коеффициенты для странны, есл больше это значени то страна учатсвует*/
    static final float[] m_COEFFICIENT_COUNTRY = new float []{0.4f,0.3f,0.3f,0.3f,0.4f,0.99f,0.3f,0.3f,0.9f,0.3f,
        0.5f,0.3f,0.99f,0.9f,0.4f,0.4f,0.3f,0.5f,0.4f,0.5f,0.3f,0.4f,0.5f,0.4f,0.3f,0.4f};
    /**
     * Loaded from and saved to the forreignaffairssecond row; a 1 disables that country's contract
     * button at startup.
     */
    private int [] m_StatusTradeContract=new int[26];//Таблица со статусом контрактов на сотрудничество ( 0 нет,1 есть)
    private int [] m_StatusWarContract=new int[26];//Таблица со статусом контрактов о войне( 0 нет,1 есть)
    /**
     * Loaded from the armywar table; a 1 hides that country's row in HideCountry.
     */
    private int [] m_StatusWarCountry=new int[26];//Таблица со статусом стран учатсвует в войне
    /**
     * Multiplier set by GetInfoForOrgInternational, from 1.0 up to 1.4; it stays 0 until that call
     * runs, and any coefficient computed before then would be 0.
     */
    private double m_GlobalProcent_InternationalOrg=0;//Бонус от международных организаций
    private Context m_Context;
    /**
     * Order matters: InitDBData must fill the status arrays before the button setup reads them,
     * initDataContract must fill m_ContractButton before the embassy handlers can enable or
     * disable it, and InitDBDataWAR must run before HideCountry reads m_StatusWarCountry.
     */
    ForeignAffairsSecond(Context context, ForeignAffairs foreignAffairs)
    {
        m_Context=context;
        m_ForeignAffairs=foreignAffairs;
        InitDBData();
        initDataStatusBuild();
        initDataContract();
        SetClickListhenerBuild();
        SetClickListhenerContract();
        InitDBDataWAR();
        HideCountry();
        GetInfoForOrgInternational();
        GetCoff();
    }
    /**
     * Maps each country threshold through a fixed linear formula and writes the results to the
     * error log as an array literal; no field is changed, so game state does not depend on it.
     */
    private void  GetCoff()
    {
        StringBuilder builder=new StringBuilder();
        builder.append("{");
        for(int i=0;i<m_COEFFICIENT_COUNTRY.length;i++)
        {
            // For example, a threshold of 0.4 gives 1.01958 - 0.00195804 = 1.01762196, shown with
            // float rounding.
            float  value= 1.01958f-0.0048951f*(m_COEFFICIENT_COUNTRY[i]);
            builder.append(String.valueOf(value));
            if(i<m_COEFFICIENT_COUNTRY.length-1)
            {
                builder.append("f,\n");
            }
        }
        builder.append("}");
        Log.e(TAG,builder.toString());
    }
    /*Получить коэффицент страны*/
    private float getCoeefficient()
    {
        // The six ratings are summed and scaled by 50/30, staff count adds up to 12.5 at 28000,
        // salary adds up to 12.5 at 16500, and the total is divided by 100. With a rating sum of
        // 30, 28000 staff and a salary of 16500, the result is (50 + 12.5 + 12.5) / 100 = 0.75.
        float coefficient=(50.f*(m_ForeignAffairs.m_Rating_ForeignPolicy+m_ForeignAffairs.m_Rating_DipVidnosyny+m_ForeignAffairs.m_Rating_WorldPravo+m_ForeignAffairs.m_Rating_WorldDii
                +m_ForeignAffairs.m_Rating_Contact+m_ForeignAffairs.m_Rating_Consul)/30.f+(12.5f*m_ForeignAffairs.m_AMOUNT_SOTRUDNIKOV/(28000.f))+
                (12.5f*m_ForeignAffairs.m_SALARY/(16500.f)))/100.f;
        // Continuing the example, with only the oon flag set the multiplier is 1.2, so 0.75
        // becomes 0.9.
        coefficient*=m_GlobalProcent_InternationalOrg;
        return coefficient;
    }
    /*Узнать информацию по инетрнациональной фигации*/
    private void GetInfoForOrgInternational()
    {
        // Only the first row of the organization table is read; any further rows are ignored.
        SQLiteDatabase db=DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor= db.query("organization" , null, null,null, null, null, null);
        // These defaults apply when the table is empty or the cursor is null, so the multiplier
        // then starts at 1.2 rather than 1.0.
        int oon=1,gigantSeven=0,sng=0;
        if (cursor != null && cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                oon=cursor.getInt(cursor.getColumnIndex("oon"));
                gigantSeven=cursor.getInt(cursor.getColumnIndex("gigantseven"));
                sng=cursor.getInt(cursor.getColumnIndex("sng"));
            }
        }
        if (cursor != null)
            cursor.close();
        double globalindex=0;
        // Each flag counts only when it equals exactly 1. All three set gives 1 + 0.2 + 0.15 +
        // 0.05 = 1.4.
        if(oon==1)
        {
            globalindex+=0.2;
        }
        if(gigantSeven==1)
        {
            globalindex+=0.15;
        }
        if(sng==1)
        {
            globalindex+=0.05;
        }
        globalindex+=1;
        m_GlobalProcent_InternationalOrg=globalindex;
    }
    /*Вчитать информацие по кнопкам построек посольства*/
    private void initDataStatusBuild()
    {
        // Index 12 takes button58 while 13 and 14 take button54 and button56; the contract buttons
        // and war rows use the same shuffled order at index 12, which keeps each index on one
        // country across all three lists.
        m_StatusPosolstvaButton[0]=(Button)m_ForeignAffairs.findViewById(R.id.button26);
        m_StatusPosolstvaButton[1]=(Button)m_ForeignAffairs.findViewById(R.id.button32);
        m_StatusPosolstvaButton[2]=(Button)m_ForeignAffairs.findViewById(R.id.button34);
        m_StatusPosolstvaButton[3]=(Button)m_ForeignAffairs.findViewById(R.id.button36);
        m_StatusPosolstvaButton[4]=(Button)m_ForeignAffairs.findViewById(R.id.button38);
        m_StatusPosolstvaButton[5]=(Button)m_ForeignAffairs.findViewById(R.id.button40);
        m_StatusPosolstvaButton[6]=(Button)m_ForeignAffairs.findViewById(R.id.button42);
        m_StatusPosolstvaButton[7]=(Button)m_ForeignAffairs.findViewById(R.id.button44);
        m_StatusPosolstvaButton[8]=(Button)m_ForeignAffairs.findViewById(R.id.button46);
        m_StatusPosolstvaButton[9]=(Button)m_ForeignAffairs.findViewById(R.id.button48);
        m_StatusPosolstvaButton[10]=(Button)m_ForeignAffairs.findViewById(R.id.button50);
        m_StatusPosolstvaButton[11]=(Button)m_ForeignAffairs.findViewById(R.id.button52);
        m_StatusPosolstvaButton[12]=(Button)m_ForeignAffairs.findViewById(R.id.button58);
        m_StatusPosolstvaButton[13]=(Button)m_ForeignAffairs.findViewById(R.id.button54);
        m_StatusPosolstvaButton[14]=(Button)m_ForeignAffairs.findViewById(R.id.button56);
        m_StatusPosolstvaButton[15]=(Button)m_ForeignAffairs.findViewById(R.id.button60);
        m_StatusPosolstvaButton[16]=(Button)m_ForeignAffairs.findViewById(R.id.button62);
        m_StatusPosolstvaButton[17]=(Button)m_ForeignAffairs.findViewById(R.id.button64);
        m_StatusPosolstvaButton[18]=(Button)m_ForeignAffairs.findViewById(R.id.button66);
        m_StatusPosolstvaButton[19]=(Button)m_ForeignAffairs.findViewById(R.id.button68);
        m_StatusPosolstvaButton[20]=(Button)m_ForeignAffairs.findViewById(R.id.button70);
        m_StatusPosolstvaButton[21]=(Button)m_ForeignAffairs.findViewById(R.id.button72);
        m_StatusPosolstvaButton[22]=(Button)m_ForeignAffairs.findViewById(R.id.button74);
        m_StatusPosolstvaButton[23]=(Button)m_ForeignAffairs.findViewById(R.id.button76);
        m_StatusPosolstvaButton[24]=(Button)m_ForeignAffairs.findViewById(R.id.button78);
        m_StatusPosolstvaButton[25]=(Button)m_ForeignAffairs.findViewById(R.id.button80);
        // Needs m_StatusPosolstva already loaded, because the labels come from the stored status.
        UpdateBuildButton();
    }
    /*Убрать страны участники войны*/
    private void HideCountry()
    {
        m_TableRowWar[0]=(TableRow)m_ForeignAffairs.findViewById(R.id.table1);
        m_TableRowWar[1]=(TableRow)m_ForeignAffairs.findViewById(R.id.table2);
        m_TableRowWar[2]=(TableRow)m_ForeignAffairs.findViewById(R.id.table3);
        m_TableRowWar[3]=(TableRow)m_ForeignAffairs.findViewById(R.id.table4);
        m_TableRowWar[4]=(TableRow)m_ForeignAffairs.findViewById(R.id.table5);
        m_TableRowWar[5]=(TableRow)m_ForeignAffairs.findViewById(R.id.table6);
        m_TableRowWar[6]=(TableRow)m_ForeignAffairs.findViewById(R.id.table7);
        m_TableRowWar[7]=(TableRow)m_ForeignAffairs.findViewById(R.id.table8);
        m_TableRowWar[8]=(TableRow)m_ForeignAffairs.findViewById(R.id.table9);
        m_TableRowWar[9]=(TableRow)m_ForeignAffairs.findViewById(R.id.table10);
        m_TableRowWar[10]=(TableRow)m_ForeignAffairs.findViewById(R.id.table11);
        m_TableRowWar[11]=(TableRow)m_ForeignAffairs.findViewById(R.id.table12);
        // Index 12 again takes the out-of-sequence ID, matching the button lists, so hiding row i
        // hides the same country that buttons i control.
        m_TableRowWar[12]=(TableRow)m_ForeignAffairs.findViewById(R.id.table15);
        m_TableRowWar[13]=(TableRow)m_ForeignAffairs.findViewById(R.id.table13);
        m_TableRowWar[14]=(TableRow)m_ForeignAffairs.findViewById(R.id.table14);
        m_TableRowWar[15]=(TableRow)m_ForeignAffairs.findViewById(R.id.table16);
        m_TableRowWar[16]=(TableRow)m_ForeignAffairs.findViewById(R.id.table17);
        m_TableRowWar[17]=(TableRow)m_ForeignAffairs.findViewById(R.id.table18);
        m_TableRowWar[18]=(TableRow)m_ForeignAffairs.findViewById(R.id.table19);
        m_TableRowWar[19]=(TableRow)m_ForeignAffairs.findViewById(R.id.table20);
        m_TableRowWar[20]=(TableRow)m_ForeignAffairs.findViewById(R.id.table21);
        m_TableRowWar[21]=(TableRow)m_ForeignAffairs.findViewById(R.id.table22);
        m_TableRowWar[22]=(TableRow)m_ForeignAffairs.findViewById(R.id.table23);
        m_TableRowWar[23]=(TableRow)m_ForeignAffairs.findViewById(R.id.table24);
        m_TableRowWar[24]=(TableRow)m_ForeignAffairs.findViewById(R.id.table25);
        m_TableRowWar[25]=(TableRow)m_ForeignAffairs.findViewById(R.id.table26);
        // Rows are only hidden here and never shown again by this code, so a country leaving the
        // war stays hidden until the screen is rebuilt.
        for(int i=0;i<m_TableRowWar.length;i++)
        {
            if(m_StatusWarCountry[i]==1)
            {
                m_TableRowWar[i].setVisibility(View.GONE);
            }
        }

    }
    /*Обновить информацию по кнопкам посольства*/
    private void UpdateBuildButton()
    {
        for(int i=0;i<m_StatusPosolstvaButton.length;i++)
        {
            // Only statuses 0 and 1 change the label; any other value, such as -1, keeps the
            // layout text.
            if(m_StatusPosolstva[i]==0)
            {
                m_StatusPosolstvaButton[i].setText(m_Context.getResources().getString(R.string.build));
            }
            else if(m_StatusPosolstva[i]==1)
            {
                m_StatusPosolstvaButton[i].setText(m_Context.getResources().getString(R.string.deletebuild));
            }
        }
    }
    /*Ведоставить обработик на кнопки посольства*/
    private void SetClickListhenerBuild()
    {
        for(int i=0;i<m_StatusPosolstvaButton.length;i++)
        {
            // Countries marked -1 get no handler, so clicking their embassy button does nothing.
            if(m_StatusPosolstva[i]!=-1)
            {
                // Copied into a final local because the anonymous listeners need the index; the
                // status itself is read again at click time, so the same listener serves both
                // building and removal.
                final int finalI = i;
                m_StatusPosolstvaButton[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mess="";
                        // The prompt is chosen from the current status; for any value other than 0
                        // or 1 the message stays empty, but the dialog still opens.
                        if(m_StatusPosolstva[finalI]==0)
                        {
                            mess=m_Context.getResources().getString(R.string.foreign1)+"?\n"+
                                    m_Context.getResources().getString(R.string.foreign3)+m_COST+"/"+
                                    m_Context.getResources().getString(R.string.day3);
                        }
                        else if(m_StatusPosolstva[finalI]==1)
                        {
                            mess=m_Context.getResources().getString(R.string.foreign2)+"?\n"+
                                    m_Context.getResources().getString(R.string.foreign4);
                        }
                        // A titleless dialog built from the dialogevent layout, where button22
                        // confirms and button21 cancels.
                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        LinearLayout Blank = (LinearLayout) LayoutInflater.from( m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = m_ForeignAffairs.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        // Sets the dialog to at least 60 percent of the visible window width; for
                        // a 1080-pixel-wide frame that is 648 pixels.
                        Blank.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView text=(TextView)Blank.findViewById(R.id.textView230);
                        text.setText(mess);
                        Blank.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status is checked again inside the confirm handler, not only
                                // when the dialog opens, so the action always follows the current
                                // state.
                                if(m_StatusPosolstva[finalI]==0)
                                {
                                    // The strict check means the balance must exceed the cost:
                                    // with 600 the build goes ahead and leaves 100, while with
                                    // exactly 500 the difference is 0 and the money-ran-out alert
                                    // appears instead.
                                    double d=  m_ForeignAffairs.m_PLUSPLUS-m_COST;
                                    if(d>0) {
                                        m_StatusPosolstva[finalI] = 1;
                                        m_ForeignAffairs.m_PLUSPLUS = m_ForeignAffairs.m_PLUSPLUS - m_COST;
                                        m_StatusPosolstvaButton[finalI].setText(m_Context.getResources().getString(R.string.deletebuild));
                                        m_ForeignAffairs.m_POPULARITY+=0.025f;
                                        // Building turns the country's contract button on, so a
                                        // trade request becomes possible without restarting the
                                        // screen.
                                        m_ContractButton[finalI].setEnabled(true);
                                        // Writes all three arrays together, so the new embassy
                                        // status is stored as one row update.
                                        saveDataBuild();
                                    }
                                    else
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                        builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                        builder.show();
                                    }
                                }
                                else if(m_StatusPosolstva[finalI]==1)
                                {
                                    // Removal costs 12.5 / 4 = 3.125 popularity, far more than the
                                    // 0.025 gained by building.
                                    m_ForeignAffairs.m_POPULARITY-=12.5f/4.f;
                                    // Both contract flags are cleared with the embassy, since a
                                    // contract button can only be used while an embassy exists.
                                    m_StatusTradeContract[finalI] = 0;
                                    m_StatusWarContract[finalI]=0;
                                    m_StatusPosolstva[finalI] = 0;
                                    m_ContractButton[finalI].setEnabled(false);
                                    m_ContractButton[finalI].setText(m_Context.getResources().getString(R.string.foreign5));
                                    // The full building cost is returned on removal.
                                    m_ForeignAffairs.m_PLUSPLUS = m_ForeignAffairs.m_PLUSPLUS +m_COST;
                                    m_StatusPosolstvaButton[finalI].setText(m_Context.getResources().getString(R.string.build));
                                }
                                blankPolice.dismiss();
                            }
                        });
                        // Cancel only closes the dialog and leaves every status unchanged.
                        Blank.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                blankPolice.dismiss();
                            }
                        });
                        blankPolice.setContentView(Blank);
                        blankPolice.show();
                    }
                });
            }
        }
    }
    /*сохранить данные по построенным посольсвам*/
    void saveDataBuild()
    {
        // Each array becomes a comma-joined string with no trailing comma, for example statuses 1,
        // 0 and 1 give "1,0,1", which is the format InitDBData splits on load.
        String row="";
        for(int i=0;i<m_StatusPosolstva.length;i++)
        {
            row+=m_StatusPosolstva[i];
            if(i<m_StatusPosolstva.length-1)
                row+=",";
        }
        String rowTrade="";
        for(int i=0;i<m_StatusTradeContract.length;i++)
        {
            rowTrade+=m_StatusTradeContract[i];
            if(i<m_StatusTradeContract.length-1)
                rowTrade+=",";
        }
        String rowWar="";
        for(int i=0;i<m_StatusWarContract.length;i++)
        {
            rowWar+=m_StatusWarContract[i];
            if(i<m_StatusWarContract.length-1)
                rowWar+=",";
        }
        // The three columns are written in one transaction, so either all of them change or none
        // do.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try
        {

            ContentValues cv = new ContentValues();
            cv.put("statusposolstva", row);
            cv.put("tradecontract", rowTrade);
            cv.put("warcontract", rowWar);
            // Only the row with id 1 is updated; if no such row exists, SQLite changes nothing and
            // no error is raised.
            db.update("forreignaffairssecond", cv, "id = 1", null);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /*Вчитат данные по построенный посольствам*/
    private void InitDBData()
    {
        // A writable handle is taken because an empty table gets its default row inserted here.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor=db.query("forreignaffairssecond",null,null,null,null,null,null);
        String mas=null,masTrade=null,masWar=null;
        // True only when the cursor exists and the table has no rows, meaning no row has been
        // stored yet.
        if(cursor!=null&&cursor.getCount()<1&&!cursor.moveToFirst())
        {
            // Seeds the local strings with the same values written to the database, so the arrays
            // can be filled without querying again.
            masTrade="1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
            db.beginTransaction();
            try
            {
                ContentValues cv = new ContentValues();
                String trandeDefaultContract="1,1,1,1,1,0,1,1,0,1,0,";
                trandeDefaultContract+="1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
                cv.put("tradecontract",trandeDefaultContract);
                trandeDefaultContract="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                cv.put("warcontract",trandeDefaultContract);
                cv.put("statusposolstva", "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0");
                // The timewar column is written only at seeding time and is never read by this
                // code.
                String time="1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016";
                cv.put("timewar", time);
                db.insert("forreignaffairssecond", null, cv);
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            // These local defaults repeat the inserted statuses; if the two copies differ, the
            // first run and later runs will show different states.
            masWar="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
            mas="1,1,1,1,1,0,";
            mas+="1,1,0,1,0,1,0,0,0,0,1,0,0,0,";
            mas+="1,1,0,0,1,0";
        }
        else if(cursor!=null&&cursor.moveToFirst())
        {
            // Only the first row is read; a null column leaves that string null, and the matching
            // array then keeps its zeros.
            masTrade=cursor.getString(cursor.getColumnIndex("tradecontract"));
            masWar=cursor.getString(cursor.getColumnIndex("warcontract"));
            mas=cursor.getString(cursor.getColumnIndex("statusposolstva"));
        }
        Log.e(TAG,"'"+mas+"'");
        Log.e(TAG,"'"+masTrade+"'");
        Log.e(TAG,"'"+masWar+"'");
        if (cursor != null)
            cursor.close();
        // Parsing needs at least 26 comma-separated integers: fewer fields throw an index
        // exception, and a non-numeric field throws NumberFormatException, either one aborting
        // construction.
        if(masTrade!=null)
        {
            final String[] r = masTrade.split(",");
            for (int i = 0; i < m_StatusTradeContract.length; i++)
            {
                m_StatusTradeContract[i] = Integer.parseInt(r[i]);
            }
        }
        if(masWar!=null)
        {
            final String[] r = masWar.split(",");
            for (int i = 0; i < m_StatusWarContract.length; i++)
            {
                m_StatusWarContract[i] = Integer.parseInt(r[i]);
            }
        }
        if(mas!=null)
        {
            final String[] r = mas.split(",");
            for (int i = 0; i < m_StatusPosolstva.length; i++)
            {
                m_StatusPosolstva[i] = Integer.parseInt(r[i]);
            }
        }
    }

    /*Вчитать данные о контрактах на поставку товаров*/
    private void  initDataContract()
    {
        m_ContractButton[0]=(Button)m_ForeignAffairs.findViewById(R.id.button31);
        m_ContractButton[1]=(Button)m_ForeignAffairs.findViewById(R.id.button33);
        m_ContractButton[2]=(Button)m_ForeignAffairs.findViewById(R.id.button35);
        m_ContractButton[3]=(Button)m_ForeignAffairs.findViewById(R.id.button37);
        m_ContractButton[4]=(Button)m_ForeignAffairs.findViewById(R.id.button39);
        m_ContractButton[5]=(Button)m_ForeignAffairs.findViewById(R.id.button41);
        m_ContractButton[6]=(Button)m_ForeignAffairs.findViewById(R.id.button43);
        m_ContractButton[7]=(Button)m_ForeignAffairs.findViewById(R.id.button45);
        m_ContractButton[8]=(Button)m_ForeignAffairs.findViewById(R.id.button47);
        m_ContractButton[9]=(Button)m_ForeignAffairs.findViewById(R.id.button49);
        m_ContractButton[10]=(Button)m_ForeignAffairs.findViewById(R.id.button51);
        m_ContractButton[11]=(Button)m_ForeignAffairs.findViewById(R.id.button53);
        // Index 12 takes button59, matching the embassy button58 at the same index, so the pairing
        // of both buttons per country holds.
        m_ContractButton[12]=(Button)m_ForeignAffairs.findViewById(R.id.button59);
        m_ContractButton[13]=(Button)m_ForeignAffairs.findViewById(R.id.button55);
        m_ContractButton[14]=(Button)m_ForeignAffairs.findViewById(R.id.button57);
        m_ContractButton[15]=(Button)m_ForeignAffairs.findViewById(R.id.button61);
        m_ContractButton[16]=(Button)m_ForeignAffairs.findViewById(R.id.button63);
        m_ContractButton[17]=(Button)m_ForeignAffairs.findViewById(R.id.button65);
        m_ContractButton[18]=(Button)m_ForeignAffairs.findViewById(R.id.button67);
        m_ContractButton[19]=(Button)m_ForeignAffairs.findViewById(R.id.button69);
        m_ContractButton[20]=(Button)m_ForeignAffairs.findViewById(R.id.button71);
        m_ContractButton[21]=(Button)m_ForeignAffairs.findViewById(R.id.button73);
        m_ContractButton[22]=(Button)m_ForeignAffairs.findViewById(R.id.button75);
        m_ContractButton[23]=(Button)m_ForeignAffairs.findViewById(R.id.button77);
        m_ContractButton[24]=(Button)m_ForeignAffairs.findViewById(R.id.button79);
        m_ContractButton[25]=(Button)m_ForeignAffairs.findViewById(R.id.button81);
        // With no embassy the contract button is disabled. Any other status, including -1, falls
        // through to the trade check.
        for(int i=0;i<m_StatusPosolstva.length;i++)
        {
            if(m_StatusPosolstva[i]==0)
            {
                m_ContractButton[i].setEnabled(false);
            }
            else
            {
                // An existing contract disables the button and shows the concluded label, so the
                // same deal cannot be requested twice.
                if(m_StatusTradeContract[i]==1)
                {
                    m_ContractButton[i].setEnabled(false);
                    m_ContractButton[i].setText(m_Context.getResources().getString(R.string.foreign6));
                }
            }
        }
    }
    /*Установить обработчики на кнопки контрактов на поставку товаров*/
    private void SetClickListhenerContract()
    {
        // Handlers are attached for every country not marked -1, even when the button is currently
        // disabled, so enabling it later after an embassy is built makes it work at once.
        for(int i=0;i<m_ContractButton.length;i++)
        {
            if(m_StatusPosolstva[i]!=-1)
            {
                final int finalI = i;
                m_ContractButton[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt shows the cost with its sign, so it reads as -50000.
                        String mess=m_Context.getResources().getString(R.string.foreign7)+" "+m_COST_APPLICATION_FOR_TRADE+"\n"+
                                m_Context.getResources().getString(R.string.foreign8)+
                                m_Context.getResources().getString(R.string.foreign9);
                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        LinearLayout Blank = (LinearLayout) LayoutInflater.from( m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = m_ForeignAffairs.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        Blank.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView text=(TextView)Blank.findViewById(R.id.textView230);
                        text.setText(mess);
                        Blank.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The balance after the charge is computed first, and the charge
                                // is made only if that result is above zero; a balance of exactly
                                // 50000 is refused.
                                BigDecimal money=m_ForeignAffairs.m_MONEY.add(new BigDecimal(Integer.toString(m_COST_APPLICATION_FOR_TRADE)));

                                if(money.compareTo(BigDecimal.ZERO)>0) {
                                    // The fee is taken before the outcome is known, so a refused
                                    // request still costs 50000.
                                    m_ForeignAffairs.m_MONEY= m_ForeignAffairs.m_MONEY.add(new BigDecimal(Integer.toString(m_COST_APPLICATION_FOR_TRADE)));
                                    float coefficient=getCoeefficient();
                                    // Each country's threshold comes from m_COEFFICIENT_COUNTRY
                                    // and must be strictly exceeded: with a coefficient of 0.9, a
                                    // threshold of 0.4 accepts while thresholds of 0.9 or 0.99
                                    // refuse.
                                    if(coefficient>m_COEFFICIENT_COUNTRY[finalI])
                                    {
                                        m_ContractButton[finalI].setEnabled(false);
                                        m_ContractButton[finalI].setText(m_Context.getResources().getString(R.string.foreign6));
                                        m_StatusTradeContract[finalI]=1;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                        builder.setMessage(m_Context.getResources().getString(R.string.foreign10));
                                        builder.show();
                                        // Only an accepted contract is saved; the money change is
                                        // left to the owning screen.
                                        saveDataBuild();
                                    }
                                    else
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                        builder.setMessage(m_Context.getResources().getString(R.string.foreign11));
                                        builder.show();
                                    }
                                }
                                else
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                    builder.show();
                                }
                                blankPolice.dismiss();
                            }
                        });
                        Blank.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                blankPolice.dismiss();
                            }
                        });
                        blankPolice.setContentView(Blank);
                        blankPolice.show();

                    }
                });
            }
        }
    }
    /*Вчитать информацию о войне*/
    private void InitDBDataWAR()
    {
        // Reads the war status from the armywar table and creates the row with all zeros when the
        // table is empty.
        String masWar=null;
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor=db.query("armywar",null,null,null,null,null,null);
        // Same empty-table test as InitDBData: a default row is inserted and the matching string
        // is used locally.
        if(cursor!=null&&cursor.getCount()<1&&!cursor.moveToFirst())
        {
            db.beginTransaction();
            try
            {
                ContentValues cv = new ContentValues();
                cv.put("statuswar","0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                db.insert("armywar", null, cv);
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            masWar="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        }
        else if(cursor!=null&&cursor.moveToFirst())
        {
            masWar=cursor.getString(cursor.getColumnIndex("statuswar"));
        }
        if (cursor != null)
            cursor.close();
        if(masWar!=null)
        {
            // Like the other loaders, this requires at least 26 integer fields, or construction
            // fails with an exception.
            final String[] r = masWar.split(",");
            for (int i = 0; i < m_StatusWarCountry.length; i++)
            {
                m_StatusWarCountry[i] = Integer.parseInt(r[i]);
            }
        }
    }

}
