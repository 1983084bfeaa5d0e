package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class TableMainLayout {
    private Context m_Context;
    private MainActivity m_MainActivity;
    /**
     * Kept as BigDecimal, so population values beyond the long range stay exact.
     */
    private BigDecimal m_POPULATION;

    private TextView
            m_Armament_TV, m_Chemical_TV, m_Consumer_TV, m_Education_TV,
            m_Electrical_TV, m_Energy_TV, m_Ferrous_TV,
            m_Food_TV, m_Fuel_TV,
            m_Glass_TV, m_Health_TV, m_Machinery_TV, m_Medical_TV, m_Nonferrous_TV,
            m_Science_TV, m_Timber_TV,

            m_Defense_TV, m_Infra_TV,
            m_Justice_TV,
            m_MID_TV, m_Police_TV,
            m_ZHKCH_TV,

            m_Eco_TV, m_Work_TV, m_Taxes_TV,
            m_GSCHS_TV,
            m_Culture_TV,
            m_Sport_TV, m_SBU_TV,

            m_SocPol_TV, m_InternationalOrg_TV,
            m_Religion_TV;

    /**
     * Each mood image shares its name stem with a text view above; not every text view has one.
     */
    private ImageView
            m_Health_TV_Mood, m_Energy_TV_Mood,
            m_Education_TV_Mood, m_GSCHS_TV_Mood,
            m_Culture_TV_Mood,
            m_Sport_TV_Mood,
            m_SBU_TV_Mood, m_Eco_TV_Mood, m_ZHKCH_TV_Mood, m_Defense_TV_Mood,
            m_Infra_TV_Mood, m_Police_TV_Mood, m_Justice_TV_Mood, m_MID_TV_Mood,
            m_SocPol_TV_Mood,
            m_InternationalOrg_TV_Mood, m_Religion_TV_Mood,
            m_Work_TV_Mood, m_Taxes_TV_Mood, m_Science_TV_Mood;

    private LinearLayout m_nastriytable, m_dochodtable, m_generalconsumed;

    private String TAG = "TableMainLayout";
    /**
     * Groups digits in threes with the default locale's separator and drops the fraction; 1234567
     * becomes "1,234,567" in an English locale.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Context, activity and population are stored before getLayouts() runs, so anything it reads
     * from these fields is already set.
     */
    TableMainLayout(Context context, MainActivity mainActivity, BigDecimal POPULATION) {

        this.m_Context = context;
        this.m_MainActivity = mainActivity;
        this.m_POPULATION = POPULATION;

        getLayouts();

    }

}
