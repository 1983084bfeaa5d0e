/*
 * Shows a dialog with 19 force figures for each of 26 country labels on a defence-staff screen,
 * and hides the labels of countries whose stored status is 1. The constructor first reads a
 * comma-separated status string from the first row of the armywar table, creating that row with 26
 * zeros if the table is empty. It then looks up the labels and hides some of them, and last it
 * attaches click handlers; each step reads what the step before filled, so this order is required.
 * A click passes the country's 19 numbers from GeneralStaffArmy into SetDataToDialog. That method
 * closes the dialog handed to the constructor, inflates the templatespy layout, hides the rows
 * past the count in Generalstaff.m_AmountSBU and shows the figures with thousands grouping.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;

//Штаб обороны. Шпионство
class GeneralstaffSPY
{
    /**
     * Root view handed in by the caller; every country label is looked up inside it, so it must
     * already contain all 26 ids used in GetLayouts.
     */
    private LinearLayout MainLayout;
    /**
     * Context for the database helper and for each new dialog; it is kept for the whole life of
     * this object.
     */
    private Context m_Context;
    /**
     * Country labels, filled by GetLayouts and given click handlers by GetClickListhener; each
     * field stays null until GetLayouts runs, so neither the listeners nor outside readers may use
     * them earlier.
     */
    public TextView m_belize,m_haiti, m_guatemala, m_honduras, m_dominican,m_canada,m_costarica,
            m_cuba,m_mexico,m_nicaragua,m_panama,m_salvador,m_usa,m_argentina,m_bolivia,m_venezuela, m_guyana,
            m_colombia, m_paraguay, m_peru, m_surinam, m_uruguay,m_chile, m_ecuador,m_guiana,m_greenland;//Belize, Haiti, Guatemala, Honduras, Dominican Republic, Canada, Costa Rica, Cuba, Mexico, Nicaragua, Panama, EL Salvador, United States, Argentina, Bolivia, Venezuela,Guyana, Colombia, Paraguay,Peru,Surinam, Uruguay, Chile,Ecuador,Guiana Francaise,Greenland

    /**
     * Thousands grouping with no decimals: under an English locale 1234567 is shown as 1,234,567,
     * and the separator follows the device's default locale. Fractions never come up because every
     * value passed in is an int.
     */
    DecimalFormat df = new DecimalFormat("#,###");
    /**
     * One status per country, in the index order of GetLayouts (0 Belize through 25 Greenland),
     * filled by InitDBDataWAR. A value of 1 hides that country's label and any other value leaves
     * it shown; the entries stay 0 when no status string is found.
     */
    private int[] m_StatusWarCountry=new int[26];
    /**
     * Supplies the window used to size the dialog, the inflater context, and m_AmountSBU, which
     * caps how many rows the spy dialog shows.
     */
    private Generalstaff m_Generalstaff;//Штаб обороны
    /**
     * Holds one int array per country; each click handler reads elements 0 through 18 of its
     * country's array, so every such array needs at least 19 elements.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;//Данные заполнения
    /**
     * Dialog that was open when this object was built; it is dismissed before any spy dialog
     * appears, but the reference is kept, so each later click dismisses it again.
     */
    private Dialog m_DialogCountry=null;//Диалог страны
    /**
     * Set to true once GetLayouts finds any status other than 1, that is, at least one label stays
     * visible; nothing here resets it to false, and it only means something after the constructor
     * returns.
     */
    public boolean check=false;//Проверка на скрытие страны

    /**
     * Takes the caller's dialog only so it can be dismissed when a country is clicked; the new spy
     * dialogs are built from the context instead.
     */
    GeneralstaffSPY(Context context,LinearLayout MainLayout,Generalstaff generalstaff, GeneralStaffArmy GeneralStaffArmy,Dialog mSellDialog)
    {
        // May be null, in which case SetDataToDialog skips the dismiss step.
        this.m_DialogCountry=mSellDialog;
        m_Context=context;
        this.MainLayout=MainLayout;//Основной разметки страны
        m_Generalstaff=generalstaff;

        m_GeneralStaffArmy=GeneralStaffArmy;

        // Must run first: GetLayouts reads m_StatusWarCountry to decide visibility, and before
        // this call every entry is 0, so no label would be hidden.
        InitDBDataWAR();//Инициализация страны

        // Must come before GetClickListhener, which calls setOnClickListener on the fields filled
        // here; swapping the two calls would throw NullPointerException.
        GetLayouts(); //Получаем кнопки

        GetClickListhener();//Кпопка слушатель
    }

    //Получаем кнопки
    private void GetLayouts()
    {
        // Each pair of lines looks up one label and tests the status at the same index, with
        // indices 0 to 25 following the order of the comma-separated status string. For example, a
        // stored string whose second entry is 1 sets m_StatusWarCountry[1] to 1, so the Haiti
        // label is hidden and that entry leaves check unchanged.
        m_belize=(TextView)MainLayout.findViewById(R.id.belize);
        // GONE takes the label out of the layout as well as out of sight, so the remaining labels
        // close up; a GONE view also gets no taps, so its listener never fires.
        if(m_StatusWarCountry[0]==1){m_belize.setVisibility(View.GONE);}else{check=true;}

        m_haiti=(TextView)MainLayout.findViewById(R.id.haiti);
        if(m_StatusWarCountry[1]==1){m_haiti.setVisibility(View.GONE);}else{check=true;}

        m_guatemala=(TextView)MainLayout.findViewById(R.id.guatemala);
        if(m_StatusWarCountry[2]==1){m_guatemala.setVisibility(View.GONE);}else{check=true;}

        m_honduras=(TextView)MainLayout.findViewById(R.id.honduras);
        if(m_StatusWarCountry[3]==1){m_honduras.setVisibility(View.GONE);}else{check=true;}

        m_dominican=(TextView)MainLayout.findViewById(R.id.dominican);
        if(m_StatusWarCountry[4]==1){m_dominican.setVisibility(View.GONE);}else{check=true;}

        m_canada=(TextView)MainLayout.findViewById(R.id.canada);
        if(m_StatusWarCountry[5]==1){m_canada.setVisibility(View.GONE);}else{check=true;}

        m_costarica=(TextView)MainLayout.findViewById(R.id.costarica);
        if(m_StatusWarCountry[6]==1){m_costarica.setVisibility(View.GONE);}else{check=true;}

        m_cuba=(TextView)MainLayout.findViewById(R.id.cuba);
        if(m_StatusWarCountry[7]==1){m_cuba.setVisibility(View.GONE);}else{check=true;}

        m_mexico=(TextView)MainLayout.findViewById(R.id.mexico);
        if(m_StatusWarCountry[8]==1){m_mexico.setVisibility(View.GONE);}else{check=true;}

        m_nicaragua=(TextView)MainLayout.findViewById(R.id.nicaragua);
        if(m_StatusWarCountry[9]==1){m_nicaragua.setVisibility(View.GONE);}else{check=true;}

        m_panama=(TextView)MainLayout.findViewById(R.id.panama);
        if(m_StatusWarCountry[10]==1){m_panama.setVisibility(View.GONE);}else{check=true;}

        m_salvador=(TextView)MainLayout.findViewById(R.id.salvador);
        if(m_StatusWarCountry[11]==1){m_salvador.setVisibility(View.GONE);}else{check=true;}

        m_usa=(TextView)MainLayout.findViewById(R.id.usa);
        if(m_StatusWarCountry[12]==1){m_usa.setVisibility(View.GONE);}else{check=true;}

        m_argentina=(TextView)MainLayout.findViewById(R.id.argentina);
        if(m_StatusWarCountry[13]==1){m_argentina.setVisibility(View.GONE);}else{check=true;}

        m_bolivia=(TextView)MainLayout.findViewById(R.id.bolivia);
        if(m_StatusWarCountry[14]==1){m_bolivia.setVisibility(View.GONE);}else{check=true;}

        m_venezuela=(TextView)MainLayout.findViewById(R.id.venezuela);
        if(m_StatusWarCountry[15]==1){m_venezuela.setVisibility(View.GONE);}else{check=true;}



        // Indices 16 to 25 cover the remaining labels; the status string must hold at least 26
        // entries, or InitDBDataWAR throws before this method is reached.
        m_guyana=(TextView)MainLayout.findViewById(R.id.guyana);
        if(m_StatusWarCountry[16]==1){m_guyana.setVisibility(View.GONE);}else{check=true;}

        m_colombia=(TextView)MainLayout.findViewById(R.id.colombia);
        if(m_StatusWarCountry[17]==1){m_colombia.setVisibility(View.GONE);}else{check=true;}

        m_paraguay=(TextView)MainLayout.findViewById(R.id.paraguay);
        if(m_StatusWarCountry[18]==1){m_paraguay.setVisibility(View.GONE);}else{check=true;}

        m_peru=(TextView)MainLayout.findViewById(R.id.peru);
        if(m_StatusWarCountry[19]==1){m_peru.setVisibility(View.GONE);}else{check=true;}

        m_surinam=(TextView)MainLayout.findViewById(R.id.surinam);
        if(m_StatusWarCountry[20]==1){m_surinam.setVisibility(View.GONE);}else{check=true;}

        m_uruguay=(TextView)MainLayout.findViewById(R.id.uruguay);
        if(m_StatusWarCountry[21]==1){m_uruguay.setVisibility(View.GONE);}else{check=true;}

        m_chile=(TextView)MainLayout.findViewById(R.id.chile);
        if(m_StatusWarCountry[22]==1){m_chile.setVisibility(View.GONE);}else{check=true;}

        m_ecuador=(TextView)MainLayout.findViewById(R.id.ecuador);
        if(m_StatusWarCountry[23]==1){m_ecuador.setVisibility(View.GONE);}else{check=true;}

        m_guiana=(TextView)MainLayout.findViewById(R.id.guiana);
        if(m_StatusWarCountry[24]==1){m_guiana.setVisibility(View.GONE);}else{check=true;}

        m_greenland=(TextView)MainLayout.findViewById(R.id.greenland);
        // After the last test, check is true only if at least one of the 26 statuses differed from
        // 1. With all 26 equal to 1 every label is gone and check keeps its prior value, which is
        // false for a new object.
        if(m_StatusWarCountry[25]==1){m_greenland.setVisibility(View.GONE);}else{check=true;}

    }

    //Обработчик
    private void GetClickListhener()
    {

        // Each handler unpacks elements 0 to 18 of one country's array, in index order, into the
        // 19 parameters of SetDataToDialog. The array is read at tap time, so changes made to
        // GeneralStaffArmy after construction appear in the next dialog.
        m_belize.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Element 12 lands in the armyaviation parameter and elements 13 to 18 go to
                // armyfighter through armyapl; SetDataToDialog then maps that order onto rows.
                SetDataToDialog(m_GeneralStaffArmy.m_belize[0],m_GeneralStaffArmy.m_belize[1],m_GeneralStaffArmy.m_belize[2],m_GeneralStaffArmy.m_belize[3],
                        m_GeneralStaffArmy.m_belize[4],m_GeneralStaffArmy.m_belize[5],m_GeneralStaffArmy.m_belize[6],m_GeneralStaffArmy.m_belize[7],
                        m_GeneralStaffArmy.m_belize[8],m_GeneralStaffArmy.m_belize[9],m_GeneralStaffArmy.m_belize[10],m_GeneralStaffArmy.m_belize[11],
                        m_GeneralStaffArmy.m_belize[12],m_GeneralStaffArmy.m_belize[13],m_GeneralStaffArmy.m_belize[14],m_GeneralStaffArmy.m_belize[15],
                        m_GeneralStaffArmy.m_belize[16],m_GeneralStaffArmy.m_belize[17],m_GeneralStaffArmy.m_belize[18]);
            }
        });

        // Handlers are attached whatever the status is, so a hidden label keeps its handler and
        // would respond again if it were made visible elsewhere.
        m_haiti.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_haiti[0],m_GeneralStaffArmy.m_haiti[1],m_GeneralStaffArmy.m_haiti[2],m_GeneralStaffArmy.m_haiti[3],
                        m_GeneralStaffArmy.m_haiti[4],m_GeneralStaffArmy.m_haiti[5],m_GeneralStaffArmy.m_haiti[6],m_GeneralStaffArmy.m_haiti[7],
                        m_GeneralStaffArmy.m_haiti[8],m_GeneralStaffArmy.m_haiti[9],m_GeneralStaffArmy.m_haiti[10],m_GeneralStaffArmy.m_haiti[11],
                        m_GeneralStaffArmy.m_haiti[12],m_GeneralStaffArmy.m_haiti[13],m_GeneralStaffArmy.m_haiti[14],m_GeneralStaffArmy.m_haiti[15],
                        m_GeneralStaffArmy.m_haiti[16],m_GeneralStaffArmy.m_haiti[17],m_GeneralStaffArmy.m_haiti[18]);
            }
        });

        m_guatemala.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_guatemala[0],m_GeneralStaffArmy.m_guatemala[1],m_GeneralStaffArmy.m_guatemala[2],m_GeneralStaffArmy.m_guatemala[3],
                        m_GeneralStaffArmy.m_guatemala[4],m_GeneralStaffArmy.m_guatemala[5],m_GeneralStaffArmy.m_guatemala[6],m_GeneralStaffArmy.m_guatemala[7],
                        m_GeneralStaffArmy.m_guatemala[8],m_GeneralStaffArmy.m_guatemala[9],m_GeneralStaffArmy.m_guatemala[10],m_GeneralStaffArmy.m_guatemala[11],
                        m_GeneralStaffArmy.m_guatemala[12],m_GeneralStaffArmy.m_guatemala[13],m_GeneralStaffArmy.m_guatemala[14],m_GeneralStaffArmy.m_guatemala[15],
                        m_GeneralStaffArmy.m_guatemala[16],m_GeneralStaffArmy.m_guatemala[17],m_GeneralStaffArmy.m_guatemala[18]);
            }
        });

        m_honduras.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_honduras[0],m_GeneralStaffArmy.m_honduras[1],m_GeneralStaffArmy.m_honduras[2],m_GeneralStaffArmy.m_honduras[3],
                        m_GeneralStaffArmy.m_honduras[4],m_GeneralStaffArmy.m_honduras[5],m_GeneralStaffArmy.m_honduras[6],m_GeneralStaffArmy.m_honduras[7],
                        m_GeneralStaffArmy.m_honduras[8],m_GeneralStaffArmy.m_honduras[9],m_GeneralStaffArmy.m_honduras[10],m_GeneralStaffArmy.m_honduras[11],
                        m_GeneralStaffArmy.m_honduras[12],m_GeneralStaffArmy.m_honduras[13],m_GeneralStaffArmy.m_honduras[14],m_GeneralStaffArmy.m_honduras[15],
                        m_GeneralStaffArmy.m_honduras[16],m_GeneralStaffArmy.m_honduras[17],m_GeneralStaffArmy.m_honduras[18]);
            }
        });

        m_dominican.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_dominican[0],m_GeneralStaffArmy.m_dominican[1],m_GeneralStaffArmy.m_dominican[2],m_GeneralStaffArmy.m_dominican[3],
                        m_GeneralStaffArmy.m_dominican[4],m_GeneralStaffArmy.m_dominican[5],m_GeneralStaffArmy.m_dominican[6],m_GeneralStaffArmy.m_dominican[7],
                        m_GeneralStaffArmy.m_dominican[8],m_GeneralStaffArmy.m_dominican[9],m_GeneralStaffArmy.m_dominican[10],m_GeneralStaffArmy.m_dominican[11],
                        m_GeneralStaffArmy.m_dominican[12],m_GeneralStaffArmy.m_dominican[13],m_GeneralStaffArmy.m_dominican[14],m_GeneralStaffArmy.m_dominican[15],
                        m_GeneralStaffArmy.m_dominican[16],m_GeneralStaffArmy.m_dominican[17],m_GeneralStaffArmy.m_dominican[18]);
            }
        });


        m_canada.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_canada[0],m_GeneralStaffArmy.m_canada[1],m_GeneralStaffArmy.m_canada[2],m_GeneralStaffArmy.m_canada[3],
                        m_GeneralStaffArmy.m_canada[4],m_GeneralStaffArmy.m_canada[5],m_GeneralStaffArmy.m_canada[6],m_GeneralStaffArmy.m_canada[7],
                        m_GeneralStaffArmy.m_canada[8],m_GeneralStaffArmy.m_canada[9],m_GeneralStaffArmy.m_canada[10],m_GeneralStaffArmy.m_canada[11],
                        m_GeneralStaffArmy.m_canada[12],m_GeneralStaffArmy.m_canada[13],m_GeneralStaffArmy.m_canada[14],m_GeneralStaffArmy.m_canada[15],
                        m_GeneralStaffArmy.m_canada[16],m_GeneralStaffArmy.m_canada[17],m_GeneralStaffArmy.m_canada[18]);
            }
        });

        m_costarica.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_costarica[0],m_GeneralStaffArmy.m_costarica[1],m_GeneralStaffArmy.m_costarica[2],m_GeneralStaffArmy.m_costarica[3],
                        m_GeneralStaffArmy.m_costarica[4],m_GeneralStaffArmy.m_costarica[5],m_GeneralStaffArmy.m_costarica[6],m_GeneralStaffArmy.m_costarica[7],
                        m_GeneralStaffArmy.m_costarica[8],m_GeneralStaffArmy.m_costarica[9],m_GeneralStaffArmy.m_costarica[10],m_GeneralStaffArmy.m_costarica[11],
                        m_GeneralStaffArmy.m_costarica[12],m_GeneralStaffArmy.m_costarica[13],m_GeneralStaffArmy.m_costarica[14],m_GeneralStaffArmy.m_costarica[15],
                        m_GeneralStaffArmy.m_costarica[16],m_GeneralStaffArmy.m_costarica[17],m_GeneralStaffArmy.m_costarica[18]);
            }
        });

        m_cuba.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_cuba[0],m_GeneralStaffArmy.m_cuba[1],m_GeneralStaffArmy.m_cuba[2],m_GeneralStaffArmy.m_cuba[3],
                        m_GeneralStaffArmy.m_cuba[4],m_GeneralStaffArmy.m_cuba[5],m_GeneralStaffArmy.m_cuba[6],m_GeneralStaffArmy.m_cuba[7],
                        m_GeneralStaffArmy.m_cuba[8],m_GeneralStaffArmy.m_cuba[9],m_GeneralStaffArmy.m_cuba[10],m_GeneralStaffArmy.m_cuba[11],
                        m_GeneralStaffArmy.m_cuba[12],m_GeneralStaffArmy.m_cuba[13],m_GeneralStaffArmy.m_cuba[14],m_GeneralStaffArmy.m_cuba[15],
                        m_GeneralStaffArmy.m_cuba[16],m_GeneralStaffArmy.m_cuba[17],m_GeneralStaffArmy.m_cuba[18]);
            }
        });

        m_mexico.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_mexico[0],m_GeneralStaffArmy.m_mexico[1],m_GeneralStaffArmy.m_mexico[2],m_GeneralStaffArmy.m_mexico[3],
                        m_GeneralStaffArmy.m_mexico[4],m_GeneralStaffArmy.m_mexico[5],m_GeneralStaffArmy.m_mexico[6],m_GeneralStaffArmy.m_mexico[7],
                        m_GeneralStaffArmy.m_mexico[8],m_GeneralStaffArmy.m_mexico[9],m_GeneralStaffArmy.m_mexico[10],m_GeneralStaffArmy.m_mexico[11],
                        m_GeneralStaffArmy.m_mexico[12],m_GeneralStaffArmy.m_mexico[13],m_GeneralStaffArmy.m_mexico[14],m_GeneralStaffArmy.m_mexico[15],
                        m_GeneralStaffArmy.m_mexico[16],m_GeneralStaffArmy.m_mexico[17],m_GeneralStaffArmy.m_mexico[18]);
            }
        });

        m_nicaragua.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_nicaragua[0],m_GeneralStaffArmy.m_nicaragua[1],m_GeneralStaffArmy.m_nicaragua[2],m_GeneralStaffArmy.m_nicaragua[3],
                        m_GeneralStaffArmy.m_nicaragua[4],m_GeneralStaffArmy.m_nicaragua[5],m_GeneralStaffArmy.m_nicaragua[6],m_GeneralStaffArmy.m_nicaragua[7],
                        m_GeneralStaffArmy.m_nicaragua[8],m_GeneralStaffArmy.m_nicaragua[9],m_GeneralStaffArmy.m_nicaragua[10],m_GeneralStaffArmy.m_nicaragua[11],
                        m_GeneralStaffArmy.m_nicaragua[12],m_GeneralStaffArmy.m_nicaragua[13],m_GeneralStaffArmy.m_nicaragua[14],m_GeneralStaffArmy.m_nicaragua[15],
                        m_GeneralStaffArmy.m_nicaragua[16],m_GeneralStaffArmy.m_nicaragua[17],m_GeneralStaffArmy.m_nicaragua[18]);
            }
        });

        m_panama.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_panama[0],m_GeneralStaffArmy.m_panama[1],m_GeneralStaffArmy.m_panama[2],m_GeneralStaffArmy.m_panama[3],
                        m_GeneralStaffArmy.m_panama[4],m_GeneralStaffArmy.m_panama[5],m_GeneralStaffArmy.m_panama[6],m_GeneralStaffArmy.m_panama[7],
                        m_GeneralStaffArmy.m_panama[8],m_GeneralStaffArmy.m_panama[9],m_GeneralStaffArmy.m_panama[10],m_GeneralStaffArmy.m_panama[11],
                        m_GeneralStaffArmy.m_panama[12],m_GeneralStaffArmy.m_panama[13],m_GeneralStaffArmy.m_panama[14],m_GeneralStaffArmy.m_panama[15],
                        m_GeneralStaffArmy.m_panama[16],m_GeneralStaffArmy.m_panama[17],m_GeneralStaffArmy.m_panama[18]);
            }
        });

        m_salvador.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_salvador[0],m_GeneralStaffArmy.m_salvador[1],m_GeneralStaffArmy.m_salvador[2],m_GeneralStaffArmy.m_salvador[3],
                        m_GeneralStaffArmy.m_salvador[4],m_GeneralStaffArmy.m_salvador[5],m_GeneralStaffArmy.m_salvador[6],m_GeneralStaffArmy.m_salvador[7],
                        m_GeneralStaffArmy.m_salvador[8],m_GeneralStaffArmy.m_salvador[9],m_GeneralStaffArmy.m_salvador[10],m_GeneralStaffArmy.m_salvador[11],
                        m_GeneralStaffArmy.m_salvador[12],m_GeneralStaffArmy.m_salvador[13],m_GeneralStaffArmy.m_salvador[14],m_GeneralStaffArmy.m_salvador[15],
                        m_GeneralStaffArmy.m_salvador[16],m_GeneralStaffArmy.m_salvador[17],m_GeneralStaffArmy.m_salvador[18]);
            }
        });


        m_argentina.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_argentina[0],m_GeneralStaffArmy.m_argentina[1],m_GeneralStaffArmy.m_argentina[2],m_GeneralStaffArmy.m_argentina[3],
                        m_GeneralStaffArmy.m_argentina[4],m_GeneralStaffArmy.m_argentina[5],m_GeneralStaffArmy.m_argentina[6],m_GeneralStaffArmy.m_argentina[7],
                        m_GeneralStaffArmy.m_argentina[8],m_GeneralStaffArmy.m_argentina[9],m_GeneralStaffArmy.m_argentina[10],m_GeneralStaffArmy.m_argentina[11],
                        m_GeneralStaffArmy.m_argentina[12],m_GeneralStaffArmy.m_argentina[13],m_GeneralStaffArmy.m_argentina[14],m_GeneralStaffArmy.m_argentina[15],
                        m_GeneralStaffArmy.m_argentina[16],m_GeneralStaffArmy.m_argentina[17],m_GeneralStaffArmy.m_argentina[18]);
            }
        });

        m_bolivia.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_bolivia[0],m_GeneralStaffArmy.m_bolivia[1],m_GeneralStaffArmy.m_bolivia[2],m_GeneralStaffArmy.m_bolivia[3],
                        m_GeneralStaffArmy.m_bolivia[4],m_GeneralStaffArmy.m_bolivia[5],m_GeneralStaffArmy.m_bolivia[6],m_GeneralStaffArmy.m_bolivia[7],
                        m_GeneralStaffArmy.m_bolivia[8],m_GeneralStaffArmy.m_bolivia[9],m_GeneralStaffArmy.m_bolivia[10],m_GeneralStaffArmy.m_bolivia[11],
                        m_GeneralStaffArmy.m_bolivia[12],m_GeneralStaffArmy.m_bolivia[13],m_GeneralStaffArmy.m_bolivia[14],m_GeneralStaffArmy.m_bolivia[15],
                        m_GeneralStaffArmy.m_bolivia[16],m_GeneralStaffArmy.m_bolivia[17],m_GeneralStaffArmy.m_bolivia[18]);
            }
        });

        // The usa handler sits after bolivia here even though its label is index 12 in GetLayouts;
        // the order of attachment has no effect, because each handler is bound through its own
        // field.
        m_usa.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_usa[0],m_GeneralStaffArmy.m_usa[1],m_GeneralStaffArmy.m_usa[2],m_GeneralStaffArmy.m_usa[3],
                        m_GeneralStaffArmy.m_usa[4],m_GeneralStaffArmy.m_usa[5],m_GeneralStaffArmy.m_usa[6],m_GeneralStaffArmy.m_usa[7],
                        m_GeneralStaffArmy.m_usa[8],m_GeneralStaffArmy.m_usa[9],m_GeneralStaffArmy.m_usa[10],m_GeneralStaffArmy.m_usa[11],
                        m_GeneralStaffArmy.m_usa[12],m_GeneralStaffArmy.m_usa[13],m_GeneralStaffArmy.m_usa[14],m_GeneralStaffArmy.m_usa[15],
                        m_GeneralStaffArmy.m_usa[16],m_GeneralStaffArmy.m_usa[17],m_GeneralStaffArmy.m_usa[18]);
            }
        });


        m_venezuela.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_venezuela[0],m_GeneralStaffArmy.m_venezuela[1],m_GeneralStaffArmy.m_venezuela[2],m_GeneralStaffArmy.m_venezuela[3],
                        m_GeneralStaffArmy.m_venezuela[4],m_GeneralStaffArmy.m_venezuela[5],m_GeneralStaffArmy.m_venezuela[6],m_GeneralStaffArmy.m_venezuela[7],
                        m_GeneralStaffArmy.m_venezuela[8],m_GeneralStaffArmy.m_venezuela[9],m_GeneralStaffArmy.m_venezuela[10],m_GeneralStaffArmy.m_venezuela[11],
                        m_GeneralStaffArmy.m_venezuela[12],m_GeneralStaffArmy.m_venezuela[13],m_GeneralStaffArmy.m_venezuela[14],m_GeneralStaffArmy.m_venezuela[15],
                        m_GeneralStaffArmy.m_venezuela[16],m_GeneralStaffArmy.m_venezuela[17],m_GeneralStaffArmy.m_venezuela[18]);
            }
        });

        m_guyana.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_guyana[0],m_GeneralStaffArmy.m_guyana[1],m_GeneralStaffArmy.m_guyana[2],m_GeneralStaffArmy.m_guyana[3],
                        m_GeneralStaffArmy.m_guyana[4],m_GeneralStaffArmy.m_guyana[5],m_GeneralStaffArmy.m_guyana[6],m_GeneralStaffArmy.m_guyana[7],
                        m_GeneralStaffArmy.m_guyana[8],m_GeneralStaffArmy.m_guyana[9],m_GeneralStaffArmy.m_guyana[10],m_GeneralStaffArmy.m_guyana[11],
                        m_GeneralStaffArmy.m_guyana[12],m_GeneralStaffArmy.m_guyana[13],m_GeneralStaffArmy.m_guyana[14],m_GeneralStaffArmy.m_guyana[15],
                        m_GeneralStaffArmy.m_guyana[16],m_GeneralStaffArmy.m_guyana[17],m_GeneralStaffArmy.m_guyana[18]);
            }
        });


        m_colombia.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 15 sits on its own line here, but the arguments and their order match
                // every other handler.
                SetDataToDialog(m_GeneralStaffArmy.m_colombia[0],m_GeneralStaffArmy.m_colombia[1],m_GeneralStaffArmy.m_colombia[2],m_GeneralStaffArmy.m_colombia[3],
                        m_GeneralStaffArmy.m_colombia[4],m_GeneralStaffArmy.m_colombia[5],m_GeneralStaffArmy.m_colombia[6],m_GeneralStaffArmy.m_colombia[7],
                        m_GeneralStaffArmy.m_colombia[8],m_GeneralStaffArmy.m_colombia[9],m_GeneralStaffArmy.m_colombia[10],m_GeneralStaffArmy.m_colombia[11],
                        m_GeneralStaffArmy.m_colombia[12],m_GeneralStaffArmy.m_colombia[13],m_GeneralStaffArmy.m_colombia[14],
                        m_GeneralStaffArmy.m_colombia[15],
                        m_GeneralStaffArmy.m_colombia[16],m_GeneralStaffArmy.m_colombia[17],m_GeneralStaffArmy.m_colombia[18]);
            }
        });

        m_paraguay.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                SetDataToDialog(m_GeneralStaffArmy.m_paraguay[0],m_GeneralStaffArmy.m_paraguay[1],m_GeneralStaffArmy.m_paraguay[2],m_GeneralStaffArmy.m_paraguay[3],
                        m_GeneralStaffArmy.m_paraguay[4],m_GeneralStaffArmy.m_paraguay[5],m_GeneralStaffArmy.m_paraguay[6],m_GeneralStaffArmy.m_paraguay[7],
                        m_GeneralStaffArmy.m_paraguay[8],m_GeneralStaffArmy.m_paraguay[9],m_GeneralStaffArmy.m_paraguay[10],m_GeneralStaffArmy.m_paraguay[11],
                        m_GeneralStaffArmy.m_paraguay[12],m_GeneralStaffArmy.m_paraguay[13],m_GeneralStaffArmy.m_paraguay[14],
                        m_GeneralStaffArmy.m_paraguay[15],
                        m_GeneralStaffArmy.m_paraguay[16],m_GeneralStaffArmy.m_paraguay[17],m_GeneralStaffArmy.m_paraguay[18]);
            }
        });

        m_peru.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                SetDataToDialog(m_GeneralStaffArmy.m_peru[0],m_GeneralStaffArmy.m_peru[1],m_GeneralStaffArmy.m_peru[2],m_GeneralStaffArmy.m_peru[3],
                        m_GeneralStaffArmy.m_peru[4],m_GeneralStaffArmy.m_peru[5],m_GeneralStaffArmy.m_peru[6],m_GeneralStaffArmy.m_peru[7],
                        m_GeneralStaffArmy.m_peru[8],m_GeneralStaffArmy.m_peru[9],m_GeneralStaffArmy.m_peru[10],m_GeneralStaffArmy.m_peru[11],
                        m_GeneralStaffArmy.m_peru[12],m_GeneralStaffArmy.m_peru[13],m_GeneralStaffArmy.m_peru[14],
                        m_GeneralStaffArmy.m_peru[15],
                        m_GeneralStaffArmy.m_peru[16],m_GeneralStaffArmy.m_peru[17],m_GeneralStaffArmy.m_peru[18]);
            }
        });

        m_surinam.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                SetDataToDialog(m_GeneralStaffArmy.m_surinam[0],m_GeneralStaffArmy.m_surinam[1],m_GeneralStaffArmy.m_surinam[2],m_GeneralStaffArmy.m_surinam[3],
                        m_GeneralStaffArmy.m_surinam[4],m_GeneralStaffArmy.m_surinam[5],m_GeneralStaffArmy.m_surinam[6],m_GeneralStaffArmy.m_surinam[7],
                        m_GeneralStaffArmy.m_surinam[8],m_GeneralStaffArmy.m_surinam[9],m_GeneralStaffArmy.m_surinam[10],m_GeneralStaffArmy.m_surinam[11],
                        m_GeneralStaffArmy.m_surinam[12],m_GeneralStaffArmy.m_surinam[13],m_GeneralStaffArmy.m_surinam[14],
                        m_GeneralStaffArmy.m_surinam[15],
                        m_GeneralStaffArmy.m_surinam[16],m_GeneralStaffArmy.m_surinam[17],m_GeneralStaffArmy.m_surinam[18]);
            }
        });

        m_uruguay.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                SetDataToDialog(m_GeneralStaffArmy.m_uruguay[0],m_GeneralStaffArmy.m_uruguay[1],m_GeneralStaffArmy.m_uruguay[2],m_GeneralStaffArmy.m_uruguay[3],
                        m_GeneralStaffArmy.m_uruguay[4],m_GeneralStaffArmy.m_uruguay[5],m_GeneralStaffArmy.m_uruguay[6],m_GeneralStaffArmy.m_uruguay[7],
                        m_GeneralStaffArmy.m_uruguay[8],m_GeneralStaffArmy.m_uruguay[9],m_GeneralStaffArmy.m_uruguay[10],m_GeneralStaffArmy.m_uruguay[11],
                        m_GeneralStaffArmy.m_uruguay[12],m_GeneralStaffArmy.m_uruguay[13],m_GeneralStaffArmy.m_uruguay[14],
                        m_GeneralStaffArmy.m_uruguay[15],
                        m_GeneralStaffArmy.m_uruguay[16],m_GeneralStaffArmy.m_uruguay[17],m_GeneralStaffArmy.m_uruguay[18]);
            }
        });

        m_chile.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                SetDataToDialog(m_GeneralStaffArmy.m_chile[0],m_GeneralStaffArmy.m_chile[1],m_GeneralStaffArmy.m_chile[2],m_GeneralStaffArmy.m_chile[3],
                        m_GeneralStaffArmy.m_chile[4],m_GeneralStaffArmy.m_chile[5],m_GeneralStaffArmy.m_chile[6],m_GeneralStaffArmy.m_chile[7],
                        m_GeneralStaffArmy.m_chile[8],m_GeneralStaffArmy.m_chile[9],m_GeneralStaffArmy.m_chile[10],m_GeneralStaffArmy.m_chile[11],
                        m_GeneralStaffArmy.m_chile[12],m_GeneralStaffArmy.m_chile[13],m_GeneralStaffArmy.m_chile[14],
                        m_GeneralStaffArmy.m_chile[15],
                        m_GeneralStaffArmy.m_chile[16],m_GeneralStaffArmy.m_chile[17],m_GeneralStaffArmy.m_chile[18]);
            }
        });

        m_ecuador.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                SetDataToDialog(m_GeneralStaffArmy.m_ecuador[0],m_GeneralStaffArmy.m_ecuador[1],m_GeneralStaffArmy.m_ecuador[2],m_GeneralStaffArmy.m_ecuador[3],
                        m_GeneralStaffArmy.m_ecuador[4],m_GeneralStaffArmy.m_ecuador[5],m_GeneralStaffArmy.m_ecuador[6],m_GeneralStaffArmy.m_ecuador[7],
                        m_GeneralStaffArmy.m_ecuador[8],m_GeneralStaffArmy.m_ecuador[9],m_GeneralStaffArmy.m_ecuador[10],m_GeneralStaffArmy.m_ecuador[11],
                        m_GeneralStaffArmy.m_ecuador[12],m_GeneralStaffArmy.m_ecuador[13],m_GeneralStaffArmy.m_ecuador[14],
                        m_GeneralStaffArmy.m_ecuador[15],
                        m_GeneralStaffArmy.m_ecuador[16],m_GeneralStaffArmy.m_ecuador[17],m_GeneralStaffArmy.m_ecuador[18]);
            }
        });

        // m_guiana and m_guyana are separate fields with separate arrays (indices 24 and 16 in
        // GetLayouts); mixing them up would show one country's figures under the other's label.
        m_guiana.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_guiana[0],m_GeneralStaffArmy.m_guiana[1],m_GeneralStaffArmy.m_guiana[2],m_GeneralStaffArmy.m_guiana[3],
                        m_GeneralStaffArmy.m_guiana[4],m_GeneralStaffArmy.m_guiana[5],m_GeneralStaffArmy.m_guiana[6],m_GeneralStaffArmy.m_guiana[7],
                        m_GeneralStaffArmy.m_guiana[8],m_GeneralStaffArmy.m_guiana[9],m_GeneralStaffArmy.m_guiana[10],m_GeneralStaffArmy.m_guiana[11],
                        m_GeneralStaffArmy.m_guiana[12],m_GeneralStaffArmy.m_guiana[13],m_GeneralStaffArmy.m_guiana[14],
                        m_GeneralStaffArmy.m_guiana[15],
                        m_GeneralStaffArmy.m_guiana[16],m_GeneralStaffArmy.m_guiana[17],m_GeneralStaffArmy.m_guiana[18]);
            }
        });


        // Last handler; each of the 26 label fields assigned in GetLayouts gets exactly one
        // handler in this method.
        m_greenland.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetDataToDialog(m_GeneralStaffArmy.m_greenland[0],m_GeneralStaffArmy.m_greenland[1],m_GeneralStaffArmy.m_greenland[2],m_GeneralStaffArmy.m_greenland[3],
                        m_GeneralStaffArmy.m_greenland[4],m_GeneralStaffArmy.m_greenland[5],m_GeneralStaffArmy.m_greenland[6],m_GeneralStaffArmy.m_greenland[7],
                        m_GeneralStaffArmy.m_greenland[8],m_GeneralStaffArmy.m_greenland[9],m_GeneralStaffArmy.m_greenland[10],m_GeneralStaffArmy.m_greenland[11],
                        m_GeneralStaffArmy.m_greenland[12],m_GeneralStaffArmy.m_greenland[13],m_GeneralStaffArmy.m_greenland[14],
                        m_GeneralStaffArmy.m_greenland[15],
                        m_GeneralStaffArmy.m_greenland[16],m_GeneralStaffArmy.m_greenland[17],m_GeneralStaffArmy.m_greenland[18]);
            }
        });
    }

    //Данные в диалог
    private void SetDataToDialog(int amount,int fortautomat,int bortovoykraz, int engineeringmachinery,int btr,int artillery,int volleyfiresystems,int helicopters,int radarsystems,int pvo,int bpla,int tank,int armyaviation,
                                 int armyfighter,int armybomber,int armydestroyer,int armycruiser,
                                 int armyaircraftcarrier,
                                 int armyapl)
    {
        // Closes the caller's dialog so the spy dialog appears on its own; m_DialogCountry is not
        // cleared, so every click repeats this dismiss.
        if(m_DialogCountry!=null){m_DialogCountry.dismiss();}//если диалог открыт, то его надо закрыть

        // A new dialog is built on every call; the variable is final so the close-button listener
        // below can capture it.
        final Dialog m_DialogSell=new Dialog(m_Context);
        // Must be requested before setContentView; without a title bar the inflated layout fills
        // the whole dialog window.
        m_DialogSell.requestWindowFeature(Window.FEATURE_NO_TITLE);//Удаляем заголовок

        Rect displayRectangle = new Rect();

        // The visible display frame of Generalstaff's window excludes the area covered by system
        // bars, so the dialog is sized against the space the user can actually see.
        Window window = m_Generalstaff.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Inflated with a null root, so the layout starts with no parent and gets no layout
        // parameters from a container.
        LinearLayout LayoutSell=(LinearLayout)LayoutInflater.from(m_Generalstaff).inflate(R.layout.templatespy, null, false);

        // The minimum size is 90 percent of the visible frame, truncated to int: a 1080 by 1794
        // frame gives 972 by 1614. These are only minimums, so larger content can still grow the
        // layout.
        LayoutSell.setMinimumWidth((int)(displayRectangle.width() * 0.9f));//Размеры окна должны зависеть от размеров экрана
        LayoutSell.setMinimumHeight((int)(displayRectangle.height() * 0.9f));
        // Row i holds the i-th displayed value; this index order is also the order used with
        // m_AmountSBU below, so rows are shown from amountsoldier downward.
        TableRow[] m_RowTable=new TableRow[19];

        m_RowTable[0]=(TableRow)LayoutSell.findViewById(R.id.amountsoldier);
        m_RowTable[1]=(TableRow)LayoutSell.findViewById(R.id.fortautomat);
        m_RowTable[2]=(TableRow)LayoutSell.findViewById(R.id.bortovoykraz);
        m_RowTable[3]=(TableRow)LayoutSell.findViewById(R.id.engineeringmachinery);
        m_RowTable[4]=(TableRow)LayoutSell.findViewById(R.id.btr);
        m_RowTable[5]=(TableRow)LayoutSell.findViewById(R.id.artillery);
        m_RowTable[6]=(TableRow)LayoutSell.findViewById(R.id.volleyfiresystems);
        m_RowTable[7]=(TableRow)LayoutSell.findViewById(R.id.helicopters);
        m_RowTable[8]=(TableRow)LayoutSell.findViewById(R.id.radarsystems);

        m_RowTable[9]=(TableRow)LayoutSell.findViewById(R.id.pvo);
        m_RowTable[10]=(TableRow)LayoutSell.findViewById(R.id.bpla);
        m_RowTable[11]=(TableRow)LayoutSell.findViewById(R.id.tank);
        m_RowTable[12]=(TableRow)LayoutSell.findViewById(R.id.armyfighter);
        m_RowTable[13]=(TableRow)LayoutSell.findViewById(R.id.armybomber);
        m_RowTable[14]=(TableRow)LayoutSell.findViewById(R.id.armydestroyer);
        m_RowTable[15]=(TableRow)LayoutSell.findViewById(R.id.armycruiser);
        m_RowTable[16]=(TableRow)LayoutSell.findViewById(R.id.armyaircraftcarrier);
        m_RowTable[17]=(TableRow)LayoutSell.findViewById(R.id.armyapl);
        // Row 18 is transportavia, which receives the armyaviation parameter below rather than the
        // parameter in position 19.
        m_RowTable[18]=(TableRow)LayoutSell.findViewById(R.id.transportavia);

        // Value cells, filled below in the same index order as m_RowTable.
        TextView[] GetTextView=new TextView[19];
        GetTextView[0]=(TextView)LayoutSell.findViewById(R.id.textView177);
        GetTextView[1]=(TextView)LayoutSell.findViewById(R.id.textView178);
        GetTextView[2]=(TextView)LayoutSell.findViewById(R.id.textView179);
        GetTextView[3]=(TextView)LayoutSell.findViewById(R.id.textView180);
        GetTextView[4]=(TextView)LayoutSell.findViewById(R.id.textView181);

        GetTextView[5]=(TextView)LayoutSell.findViewById(R.id.textView182);
        GetTextView[6]=(TextView)LayoutSell.findViewById(R.id.textView183);
        GetTextView[7]=(TextView)LayoutSell.findViewById(R.id.textView184);
        GetTextView[8]=(TextView)LayoutSell.findViewById(R.id.textView185);
        GetTextView[9]=(TextView)LayoutSell.findViewById(R.id.textView186);

        GetTextView[10]=(TextView)LayoutSell.findViewById(R.id.textView187);
        GetTextView[11]=(TextView)LayoutSell.findViewById(R.id.textView188);
        GetTextView[12]=(TextView)LayoutSell.findViewById(R.id.textView1881);
        GetTextView[13]=(TextView)LayoutSell.findViewById(R.id.textView1882);
        GetTextView[14]=(TextView)LayoutSell.findViewById(R.id.textView1883);
        GetTextView[15]=(TextView)LayoutSell.findViewById(R.id.textView1884);
        GetTextView[16]=(TextView)LayoutSell.findViewById(R.id.textView1885);
        GetTextView[17]=(TextView)LayoutSell.findViewById(R.id.textView1886);
        GetTextView[18]=(TextView)LayoutSell.findViewById(R.id.textView189);

        // Message view that stays visible only when some rows are hidden.
        TextView GetTextViewAlert=(TextView)LayoutSell.findViewById(R.id.textView175);

        // m_AmountSBU sets how many rows, counted from index 0, are shown. With 5, rows 0 to 4
        // stay, rows 5 to 18 become GONE and the alert remains; with 19 or more, every row shows
        // and the alert is hidden; with 0, every row is hidden. A negative value makes the loop
        // index m_RowTable below 0 and throw ArrayIndexOutOfBoundsException.
        if(m_Generalstaff.m_AmountSBU<19)
        {
            for(int i=m_Generalstaff.m_AmountSBU;i<19;i++){m_RowTable[i].setVisibility(View.GONE);}//Убираем
        }
        else
        {
            GetTextViewAlert.setVisibility(View.GONE);
        }

        // setContentView needs a view without a parent. When getParent() returns null, as it does
        // for a layout just inflated with a null root, the cast gives null, removeView throws
        // NullPointerException, and the empty catch ignores it.
        try{((ViewGroup)LayoutSell.getParent()).removeView(LayoutSell);}//Может не быть предка, но мало ли...)
        catch (NullPointerException ex){}//Обработка исключения
        Button m_ButtonOff=(Button)LayoutSell.findViewById(R.id.button20);

        // Only the new dialog is closed here; the dialog dismissed at the top of this method is
        // not reopened.
        m_ButtonOff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_DialogSell.dismiss();
            }
        });

        // Values are written even to rows hidden above, so hiding changes only what is displayed.
        // Each int goes through df, so 25000 becomes 25,000 under an English locale.
        GetTextView[0].setText(df.format(amount));
        GetTextView[1].setText(df.format(fortautomat));
        GetTextView[2].setText(df.format(bortovoykraz));
        GetTextView[3].setText(df.format(engineeringmachinery));
        GetTextView[4].setText(df.format(btr));
        GetTextView[5].setText(df.format(artillery));
        GetTextView[6].setText(df.format(volleyfiresystems));
        GetTextView[7].setText(df.format(helicopters));
        GetTextView[8].setText(df.format(radarsystems));
        GetTextView[9].setText(df.format(pvo));
        GetTextView[10].setText(df.format(bpla));
        GetTextView[11].setText(df.format(tank));
        GetTextView[12].setText(df.format(armyfighter));
        GetTextView[13].setText(df.format(armybomber));
        GetTextView[14].setText(df.format(armydestroyer));
        GetTextView[15].setText(df.format(armycruiser));
        GetTextView[16].setText(df.format(armyaircraftcarrier));
        // The armyapl parameter, the last one, fills cell 17 in the armyapl row.
        GetTextView[17].setText(df.format(armyapl));
        // armyaviation, the 13th parameter, goes to cell 18 in the transportavia row. If a
        // country's element 12 is 40, that row reads 40, while cells 12 to 17 take elements 13 to
        // 18.
        GetTextView[18].setText(df.format(armyaviation));



        // Cells are filled and rows hidden before the content is attached and shown, so the layout
        // needs no later update.
        m_DialogSell.setContentView(LayoutSell);



        // No reference to this dialog is kept in the class, so it closes only through its button
        // or the platform's usual cancel paths, such as the back key.
        m_DialogSell.show();
    }

    //Инициализация данных об странах
    private void InitDBDataWAR()
    {
        // Uses the shared DBHelper instance; the database handle is not closed in this method.
        DBHelper MainDB=DBHelper.getInstance(m_Context);

        // A writable handle is needed because an empty table gets its first row inserted below.
        SQLiteDatabase db = MainDB.getWritableDatabase();

        // Reads every row and column of armywar, but only the first row's statuswar value is used.
        Cursor mCursor = db.query("armywar", null,null , null,null,null, null);

        // Stays null if the cursor is null or has no first row; the status array then keeps its
        // zeros and no label is hidden.
        String SData=null;

        // On an empty result moveToFirst returns false, so this branch runs exactly when the table
        // has no rows; otherwise the else-if moves the cursor onto the first row before it is
        // read.
        if (mCursor!=null&&mCursor.getCount()<1&&!mCursor.moveToFirst())//Если таблица пустая, то добавляем запись
        {
            // The insert commits only if setTransactionSuccessful is reached; endTransaction in
            // the finally block always closes the transaction, rolling it back if insert throws.
            db.beginTransaction();
            try
            {
                ContentValues cv = new ContentValues();
                // Twenty-six zeros, one per country index in GetLayouts, so a freshly created row
                // hides no label.
                cv.put("statuswar", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0" );
                db.insert ("armywar", null, cv);
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            // Matches the inserted row, so the parse below runs on the new defaults instead of
            // finding SData null.
            SData="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";//Иначе не прошло бы условие
        }
        else if (mCursor!=null&&mCursor.moveToFirst())
        {
            // statuswar is taken from the first row only; any later rows in armywar are ignored.
            int ColumnIndex = mCursor.getColumnIndex("statuswar");
            SData = mCursor.getString(ColumnIndex);
        }

        // The cursor is closed before parsing, since only the string is needed from here on.
        if(mCursor!=null){mCursor.close();}

        if(SData!=null)
        {
            // Split on commas. Every entry must be a plain integer with no spaces, or
            // Integer.parseInt throws NumberFormatException; fewer than 26 entries make
            // DataSplit[i] throw ArrayIndexOutOfBoundsException. Both exceptions escape the
            // constructor, and entries beyond 26 are ignored. For example, a string starting "1,0"
            // sets m_StatusWarCountry[0] to 1, which hides Belize.
            String[] DataSplit=SData.split(",");
            for(int i=0;i<m_StatusWarCountry.length;i++)
            {
                m_StatusWarCountry[i]=Integer.parseInt(DataSplit[i]);
            }
        }
    }

}
