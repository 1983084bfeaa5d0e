/*
 * Builds and shows a pop-up table of production figures for twelve industry branches. The
 * constructor only stores the two contexts. InitData then creates one industry object per branch,
 * and InitDataForView inflates the dialog layout and binds one TextView per figure. ShowData
 * copies each figure into its TextView, and ShowDialog wraps the inflated layout in a Dialog sized
 * from the host window. InitData and InitDataForView must both run before ShowData, or ShowData
 * dereferences null fields, and InitDataForView must run before ShowDialog, which otherwise passes
 * a null layout to the dialog.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.economyclasses.ChemicalIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.Electricalpower;
import solbevia.brazilsimulatorsecond.economyclasses.Engineering;
import solbevia.brazilsimulatorsecond.economyclasses.FerrousMetallurgy;
import solbevia.brazilsimulatorsecond.economyclasses.FoodIndestry;
import solbevia.brazilsimulatorsecond.economyclasses.FuelIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.GlassIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.LightIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.Medical;
import solbevia.brazilsimulatorsecond.economyclasses.MilitaryIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.NonFerrousMetall;
import solbevia.brazilsimulatorsecond.economyclasses.TimberIndustry;

import java.text.DecimalFormat;

/**
 * Package-private, so only classes in this package can build it. It holds no figures itself: every
 * number comes from an industry object at the moment ShowData runs.
 */
class TradeInfo {
    private final String TAG="TradeInfo";

    /**
     * One TextView per displayed figure, all inside MainLayout. Each stays null until
     * InitDataForView binds it and is written only by ShowData. The grouping of fields on these
     * lines follows neither the industry order nor the order of the layout ids.
     */
    private TextView            m_AMOUNT_bakery_TV, m_AMOUNT_sugarplant_TV;
    private TextView            m_AMOUNT_cannery_TV, m_AMOUNT_pastaplant_TV ;
    private TextView            m_AMOUNT_dairy_TV, m_AMOUNT_creamery_TV ;
    private TextView            m_AMOUNT_winery_TV, m_AMOUNT_farm_TV ;
    private TextView            m_AMOUNT_brewery_TV, m_AMOUNT_cigplant_TV ;
    private TextView            m_AMOUNT_saltmining_TV, m_AMOUNT_nitrogenplant_TV ;
    private TextView            m_AMOUNT_sodaplant_TV, m_AMOUNT_plasticsplant_TV ;
    private TextView            m_AMOUNT_phospplant_TV, m_AMOUNT_Electrical_TV ;
    private TextView            m_AMOUNT_instrplant_TV, m_AMOUNT_toolplant_TV ;
    private TextView            m_AMOUNT_carfactory_TV, m_AMOUNT_busplant_TV ;
    private TextView            m_AMOUNT_motoplant_TV, m_AMOUNT_tractplant_TV ;
    private TextView            m_AMOUNT_locoplant_TV, m_AMOUNT_helicplant_TV ;
    private TextView            m_AMOUNT_aviaplant_TV, m_AMOUNT_plantspace_TV ;
    private TextView            m_AMOUNT_ironore_TV, m_AMOUNT_manganeseore_TV ;
    private TextView            m_AMOUNT_steelplant_TV, m_AMOUNT_cokeplant_TV ;
    private TextView            m_AMOUNT_refracplant_TV, m_AMOUNT_oilrig_TV ;
    private TextView            m_AMOUNT_gaswell_TV, m_AMOUNT_coalmine_TV ;
    private TextView            m_AMOUNT_warefactory_TV, m_AMOUNT_glassfactory_TV ;
    private TextView            m_AMOUNT_porcplant_TV, m_AMOUNT_porcfactory_TV ;
    private TextView            m_AMOUNT_brickwork_TV, m_AMOUNT_plantlinen_TV ;
    private TextView            m_AMOUNT_cottonplant_TV, m_AMOUNT_plantwoolen_TV ;
    private TextView            m_AMOUNT_knitwear_TV, m_AMOUNT_plantrugs_TV ;
    private TextView            m_AMOUNT_glass_TV, m_AMOUNT_prosthetic_TV ;
    private TextView            m_AMOUNT_medicines_TV,  m_AMOUNT_vitamin_TV ;
    private TextView            m_AMOUNT_equipment_TV, m_AMOUNT_car_TV ;
    private TextView            m_AMOUNT_pistols_TV, m_AMOUNT_automata_TV ;
    private TextView            m_AMOUNT_pzrk_TV, m_AMOUNT_ptur_TV ;
    private TextView            m_AMOUNT_armvehicles_TV, m_AMOUNT_armored_TV ;
    private TextView            m_AMOUNT_tank_TV, m_AMOUNT_fighters_TV ;
    private TextView            m_AMOUNT_avia_TV, m_AMOUNT_alumplant_TV ;
    private TextView            m_AMOUNT_mideplant_TV, m_AMOUNT_zincplant_TV ;
    private TextView            m_AMOUNT_leadfoundry_TV, m_AMOUNT_nickelplant_TV ;
    private TextView            m_AMOUNT_logging_TV, m_AMOUNT_furnfactory_TV ;
    private TextView            m_AMOUNT_celluplant_TV, m_AMOUNT_cardplant_TV ;
    private TextView            m_AMOUNT_papermill_TV;

    /**
     * Serves three roles: it inflates the layout, it owns the Dialog, and ShowDialog casts it to
     * Activity. If it is not an Activity, that cast throws inside the try block and the dialog is
     * silently not shown.
     */
    private Context             m_Context;
    /**
     * Passed to every industry constructor. Its window's visible frame also sets the dialog width,
     * so it must already be attached to a window when ShowDialog runs.
     */
    private Trade               m_TradeContext;
    /**
     * Root of the inflated layout, replaced by a new inflation on each InitDataForView call. The
     * TextView fields point into whichever tree was inflated last, and ShowDialog shows that same
     * tree.
     */
    private LinearLayout        MainLayout;


    /**
     * Industry objects, each null until InitData runs. ShowData reads production figures only from
     * these, so calling InitData again swaps in new objects and changes what the next ShowData
     * shows.
     */
    private Engineering             EG;
    private FerrousMetallurgy       FM;
    private ChemicalIndustry        CI;
    private Electricalpower         EP;
    private FoodIndestry            FI;
    private FuelIndustry            FEI;
    private GlassIndustry           GI;
    private LightIndustry           LI;
    private Medical                 MED;
    private MilitaryIndustry        MI;
    private NonFerrousMetall        NFM;
    private TimberIndustry          TI;


    /**
     * Creates no views and no industry objects, so the instance is unusable for display until
     * InitData and InitDataForView have both run.
     */
    TradeInfo(Context context, Trade tContext) {
        m_Context=context;
        m_TradeContext=tContext;
    }


    /**
     * Each call builds a fresh set of twelve objects from the same two contexts and drops the
     * previous set. Whatever those constructors compute happens here, not in ShowData.
     */
    void InitData() {
        CI  = new ChemicalIndustry(m_Context, m_TradeContext);
        EP  = new Electricalpower(m_Context, m_TradeContext);
        EG  = new Engineering(m_Context, m_TradeContext);
        FM  = new FerrousMetallurgy(m_Context, m_TradeContext);
        FI  = new FoodIndestry(m_Context, m_TradeContext);
        FEI = new FuelIndustry(m_Context, m_TradeContext);
        GI  = new GlassIndustry(m_Context, m_TradeContext);
        LI  = new LightIndustry(m_Context, m_TradeContext);
        MED = new Medical(m_Context, m_TradeContext);
        MI  = new MilitaryIndustry(m_Context, m_TradeContext);
        NFM = new NonFerrousMetall(m_Context, m_TradeContext);
        TI  = new TimberIndustry(m_Context, m_TradeContext);
    }


    /**
     * The null root with attachToRoot false returns a detached tree, which is why the
     * InflateParams lint warning is suppressed. The tree gets a parent only when ShowDialog hands
     * it to setContentView. With no parent at inflation time, the layout_ attributes on the XML
     * root are not applied.
     */
    @SuppressLint({"InflateParams"})
    void InitDataForView(){
        // The cast requires the root element of dialogtradeinfo to be a LinearLayout. Any other
        // root type throws ClassCastException here, before any TextView is bound.
        MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogtradeinfo, null, false);

        // Ids run textView29 through textView97 in the layout. findViewById returns null for an id
        // absent from this tree, and ShowData would then throw a NullPointerException on that
        // field. Each cast requires the matching view to be a TextView.
        m_AMOUNT_saltmining_TV = (TextView) MainLayout.findViewById(R.id.textView29);
        m_AMOUNT_nitrogenplant_TV = (TextView) MainLayout.findViewById(R.id.textView30);
        m_AMOUNT_sodaplant_TV = (TextView) MainLayout.findViewById(R.id.textView31);
        m_AMOUNT_plasticsplant_TV = (TextView) MainLayout.findViewById(R.id.textView32);
        m_AMOUNT_phospplant_TV = (TextView) MainLayout.findViewById(R.id.textView33);
        m_AMOUNT_Electrical_TV = (TextView) MainLayout.findViewById(R.id.textView34);
        m_AMOUNT_instrplant_TV = (TextView) MainLayout.findViewById(R.id.textView35);
        m_AMOUNT_toolplant_TV = (TextView) MainLayout.findViewById(R.id.textView36);
        m_AMOUNT_carfactory_TV = (TextView) MainLayout.findViewById(R.id.textView37);
        m_AMOUNT_busplant_TV = (TextView) MainLayout.findViewById(R.id.textView38);
        m_AMOUNT_motoplant_TV = (TextView) MainLayout.findViewById(R.id.textView39);
        m_AMOUNT_tractplant_TV = (TextView) MainLayout.findViewById(R.id.textView40);
        m_AMOUNT_locoplant_TV = (TextView) MainLayout.findViewById(R.id.textView41);
        m_AMOUNT_helicplant_TV = (TextView) MainLayout.findViewById(R.id.textView42);
        m_AMOUNT_aviaplant_TV = (TextView) MainLayout.findViewById(R.id.textView43);
        m_AMOUNT_plantspace_TV = (TextView) MainLayout.findViewById(R.id.textView44);
        m_AMOUNT_ironore_TV = (TextView) MainLayout.findViewById(R.id.textView45);
        m_AMOUNT_manganeseore_TV = (TextView) MainLayout.findViewById(R.id.textView46);
        m_AMOUNT_steelplant_TV = (TextView) MainLayout.findViewById(R.id.textView47);
        m_AMOUNT_cokeplant_TV = (TextView) MainLayout.findViewById(R.id.textView48);
        m_AMOUNT_refracplant_TV = (TextView) MainLayout.findViewById(R.id.textView49);
        m_AMOUNT_bakery_TV = (TextView) MainLayout.findViewById(R.id.textView50);
        m_AMOUNT_sugarplant_TV = (TextView) MainLayout.findViewById(R.id.textView51);
        m_AMOUNT_cannery_TV = (TextView) MainLayout.findViewById(R.id.textView52);
        m_AMOUNT_pastaplant_TV = (TextView) MainLayout.findViewById(R.id.textView53);
        m_AMOUNT_dairy_TV = (TextView) MainLayout.findViewById(R.id.textView54);
        m_AMOUNT_creamery_TV = (TextView) MainLayout.findViewById(R.id.textView55);
        m_AMOUNT_winery_TV = (TextView) MainLayout.findViewById(R.id.textView56);
        m_AMOUNT_farm_TV = (TextView) MainLayout.findViewById(R.id.textView57);
        m_AMOUNT_brewery_TV = (TextView) MainLayout.findViewById(R.id.textView58);
        m_AMOUNT_cigplant_TV = (TextView) MainLayout.findViewById(R.id.textView59);
        // The fuel rows are bound in reverse of their field order: coalmine to textView62, gaswell
        // to textView61 and oilrig to textView60. In the layout, the row at 60 is therefore oil
        // and the row at 62 is coal.
        m_AMOUNT_coalmine_TV = (TextView) MainLayout.findViewById(R.id.textView62);
        m_AMOUNT_gaswell_TV = (TextView) MainLayout.findViewById(R.id.textView61);
        m_AMOUNT_oilrig_TV = (TextView) MainLayout.findViewById(R.id.textView60);
        m_AMOUNT_warefactory_TV = (TextView) MainLayout.findViewById(R.id.textView63);
        m_AMOUNT_glassfactory_TV = (TextView) MainLayout.findViewById(R.id.textView64);
        m_AMOUNT_porcplant_TV = (TextView) MainLayout.findViewById(R.id.textView65);
        m_AMOUNT_porcfactory_TV = (TextView) MainLayout.findViewById(R.id.textView66);
        m_AMOUNT_brickwork_TV = (TextView) MainLayout.findViewById(R.id.textView67);
        m_AMOUNT_plantlinen_TV = (TextView) MainLayout.findViewById(R.id.textView68);
        m_AMOUNT_cottonplant_TV = (TextView) MainLayout.findViewById(R.id.textView69);
        m_AMOUNT_plantwoolen_TV = (TextView) MainLayout.findViewById(R.id.textView70);
        m_AMOUNT_knitwear_TV = (TextView) MainLayout.findViewById(R.id.textView71);
        m_AMOUNT_plantrugs_TV = (TextView) MainLayout.findViewById(R.id.textView72);
        m_AMOUNT_glass_TV = (TextView) MainLayout.findViewById(R.id.textView73);
        m_AMOUNT_prosthetic_TV = (TextView) MainLayout.findViewById(R.id.textView74);
        m_AMOUNT_medicines_TV = (TextView) MainLayout.findViewById(R.id.textView75);
        m_AMOUNT_vitamin_TV = (TextView) MainLayout.findViewById(R.id.textView76);
        m_AMOUNT_equipment_TV = (TextView) MainLayout.findViewById(R.id.textView77);
        m_AMOUNT_car_TV = (TextView) MainLayout.findViewById(R.id.textView78);
        m_AMOUNT_pistols_TV = (TextView) MainLayout.findViewById(R.id.textView79);
        m_AMOUNT_automata_TV = (TextView) MainLayout.findViewById(R.id.textView80);
        m_AMOUNT_pzrk_TV = (TextView) MainLayout.findViewById(R.id.textView81);
        m_AMOUNT_ptur_TV = (TextView) MainLayout.findViewById(R.id.textView82);
        m_AMOUNT_armvehicles_TV = (TextView) MainLayout.findViewById(R.id.textView83);
        m_AMOUNT_armored_TV = (TextView) MainLayout.findViewById(R.id.textView84);
        m_AMOUNT_tank_TV = (TextView) MainLayout.findViewById(R.id.textView85);
        m_AMOUNT_fighters_TV = (TextView) MainLayout.findViewById(R.id.textView86);
        m_AMOUNT_avia_TV = (TextView) MainLayout.findViewById(R.id.textView87);
        m_AMOUNT_alumplant_TV = (TextView) MainLayout.findViewById(R.id.textView88);
        m_AMOUNT_mideplant_TV = (TextView) MainLayout.findViewById(R.id.textView89);
        m_AMOUNT_zincplant_TV = (TextView) MainLayout.findViewById(R.id.textView90);
        m_AMOUNT_leadfoundry_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_nickelplant_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_AMOUNT_logging_TV = (TextView) MainLayout.findViewById(R.id.textView93);
        m_AMOUNT_furnfactory_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_celluplant_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_AMOUNT_cardplant_TV = (TextView) MainLayout.findViewById(R.id.textView96);
        m_AMOUNT_papermill_TV = (TextView) MainLayout.findViewById(R.id.textView97);
    }


    /**
     * Groups the integer part by thousands and keeps at most three fractional digits, with no
     * trailing zeros. The pattern's comma and dot are replaced by the default locale's symbols, so
     * 12345.5f prints "12,345.5" in an English locale and "12.345,5" in one that uses a decimal
     * comma. With the default half-even rounding, 0.0004 prints "0".
     */
    DecimalFormat df = new DecimalFormat ("#,###.###");
    /**
     * Every figure follows the same pattern: read, format, and colour green if it reaches 0.001.
     * The colour is only ever set, never reset, so a view that turned green stays green on later
     * calls even if its figure drops. Only a new InitDataForView brings back the layout's default
     * colour. A value of 0.0009 formats as "0.001" but stays uncoloured, because the test uses the
     * raw value, not the rounded text. Zero and negative figures are never coloured.
     */
    void ShowData() {
        // Each value is shown formatted; positive production is highlighted in green
        float production=CI.getProduction_saltmining();
        m_AMOUNT_saltmining_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_saltmining_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=CI.getProduction_nitrogenplant();
        m_AMOUNT_nitrogenplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_nitrogenplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=CI.getProduction_sodaplant();
        m_AMOUNT_sodaplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_sodaplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=CI.getProduction_plasticsplant();
        m_AMOUNT_plasticsplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_plasticsplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=CI.getProduction_phospplant();
        m_AMOUNT_phospplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_phospplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // Electrical power has a single getter, unlike the other branches, which expose one getter
        // per plant type.
        production=EP.getProduction();
        m_AMOUNT_Electrical_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_Electrical_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // The nine engineering getters fill the views bound to ids textView35 through textView43.
        production=EG.getProduction_instrplant();
        m_AMOUNT_instrplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_instrplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_toolplant();
        m_AMOUNT_toolplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_toolplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_carfactory();
        m_AMOUNT_carfactory_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_carfactory_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_busplant();
        m_AMOUNT_busplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_busplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_motoplant();
        m_AMOUNT_motoplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_motoplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_tractplant();
        m_AMOUNT_tractplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_tractplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_locoplant();
        m_AMOUNT_locoplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_locoplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_helicplant();
        m_AMOUNT_helicplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_helicplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_aviaplant();
        m_AMOUNT_aviaplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_aviaplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=EG.getProduction_plantspace();
        m_AMOUNT_plantspace_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_plantspace_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // Ferrous metallurgy supplies five figures, from ore extraction through to refractories.
        production=FM.getProduction_ironore();
        m_AMOUNT_ironore_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_ironore_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FM.getProduction_manganeseore();
        m_AMOUNT_manganeseore_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_manganeseore_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FM.getProduction_steelplant();
        m_AMOUNT_steelplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_steelplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FM.getProduction_cokeplant();
        m_AMOUNT_cokeplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_cokeplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FM.getProduction_refracplant();
        m_AMOUNT_refracplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_refracplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // The ten food-branch figures fill textView50 through textView59, in the same order as the
        // fields are bound.
        production=FI.getProduction_bakery();
        m_AMOUNT_bakery_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_bakery_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_sugarplant();
        m_AMOUNT_sugarplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_sugarplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_cannery();
        m_AMOUNT_cannery_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_cannery_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_pastaplant();
        m_AMOUNT_pastaplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_pastaplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_dairy();
        m_AMOUNT_dairy_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_dairy_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_creamery();
        m_AMOUNT_creamery_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_creamery_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_winery();
        m_AMOUNT_winery_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_winery_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_farm();
        m_AMOUNT_farm_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_farm_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_brewery();
        m_AMOUNT_brewery_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_brewery_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FI.getProduction_cigplant();
        m_AMOUNT_cigplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_cigplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // The getters named Ugol, GAS and Neft feed the coalmine, gaswell and oilrig views
        // respectively. Because of the reversed binding, they appear in the layout rows
        // textView62, 61 and 60.
        production=FEI.getProduction_Ugol();
        m_AMOUNT_coalmine_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_coalmine_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FEI.getProduction_GAS();
        m_AMOUNT_gaswell_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_gaswell_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=FEI.getProduction_Neft();
        m_AMOUNT_oilrig_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_oilrig_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // Glass-branch figures go to the warefactory, glassfactory, porcelain and brickwork views.
        production=GI.getProduction_warefactory();
        m_AMOUNT_warefactory_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_warefactory_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=GI.getProduction_glassfactory();
        m_AMOUNT_glassfactory_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_glassfactory_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=GI.getProduction_porcplant();
        m_AMOUNT_porcplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_porcplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=GI.getProduction_porcfactory();
        m_AMOUNT_porcfactory_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_porcfactory_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=GI.getProduction_brickwork();
        m_AMOUNT_brickwork_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_brickwork_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // Light-industry figures fill textView68 through textView72.
        production=LI.getProduction_plantlinen();
        m_AMOUNT_plantlinen_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_plantlinen_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=LI.getProduction_cottonplant();
        m_AMOUNT_cottonplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_cottonplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=LI.getProduction_plantwoolen();
        m_AMOUNT_plantwoolen_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_plantwoolen_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=LI.getProduction_knitwear();
        m_AMOUNT_knitwear_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_knitwear_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=LI.getProduction_plantrugs();
        m_AMOUNT_plantrugs_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_plantrugs_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // This glass figure comes from the medical object and fills its own view, textView73. It
        // is separate from the glass-branch glassfactory figure shown earlier.
        production=MED.getProduction_glass();
        m_AMOUNT_glass_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_glass_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MED.getProduction_prosthetic();
        m_AMOUNT_prosthetic_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_prosthetic_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MED.getProduction_medicines();
        m_AMOUNT_medicines_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_medicines_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MED.getProduction_vitamin();
        m_AMOUNT_vitamin_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_vitamin_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MED.getProduction_equipment();
        m_AMOUNT_equipment_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_equipment_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // This car figure comes from the military object and fills textView78. It is unrelated to
        // the engineering carfactory figure.
        production=MI.getProduction_car();
        m_AMOUNT_car_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_car_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_pistols();
        m_AMOUNT_pistols_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_pistols_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_automata();
        m_AMOUNT_automata_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_automata_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_pzrk();
        m_AMOUNT_pzrk_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_pzrk_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_ptur();
        m_AMOUNT_ptur_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_ptur_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_armvehicles();
        m_AMOUNT_armvehicles_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_armvehicles_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_armored();
        m_AMOUNT_armored_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_armored_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_tank();
        m_AMOUNT_tank_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_tank_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_fighters();
        m_AMOUNT_fighters_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_fighters_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=MI.getProduction_avia();
        m_AMOUNT_avia_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_avia_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // Non-ferrous metallurgy supplies five figures, shown in textView88 through textView92.
        production=NFM.getProduction_alumplant();
        m_AMOUNT_alumplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_alumplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=NFM.getProduction_mideplant();
        m_AMOUNT_mideplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_mideplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=NFM.getProduction_zincplant();
        m_AMOUNT_zincplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_zincplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=NFM.getProduction_leadfoundry();
        m_AMOUNT_leadfoundry_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_leadfoundry_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=NFM.getProduction_nickelplant();
        m_AMOUNT_nickelplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_nickelplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        // The timber figures are the last ones written. Any exception from an earlier getter or
        // setText stops the method there and leaves these views with their previous text.
        production=TI.getProduction_logging();
        m_AMOUNT_logging_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_logging_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=TI.getProduction_furnfactory();
        m_AMOUNT_furnfactory_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_furnfactory_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=TI.getProduction_celluplant();
        m_AMOUNT_celluplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_celluplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=TI.getProduction_cardplant();
        m_AMOUNT_cardplant_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_cardplant_TV.setTextColor(Color.parseColor("#6AC521"));
        }

        production=TI.getProduction_papermill();
        m_AMOUNT_papermill_TV.setText(df.format(production));
        if (production>=0.001){
            m_AMOUNT_papermill_TV.setTextColor(Color.parseColor("#6AC521"));
        }

    }


    /**
     * Builds a new Dialog on every call, but always reuses the single MainLayout from the last
     * InitDataForView. ShowData can run before or after this method, because both work on the same
     * views.
     */
    public void ShowDialog()  {
        final Dialog        dialog = new Dialog(m_Context);

        // Android requires window features to be requested before any content is set. Moving this
        // line below setContentView would throw at runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect localRect = new Rect();
        // Measures the part of the host window not covered by system bars. That area, not the full
        // screen, sets the width used below.
        m_TradeContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);

        // Sets the minimum width to 70% of the visible width, truncated toward zero. For a
        // 1081-pixel frame, 1081 × 0.7 = 756.7, so the minimum width becomes 756 pixels.
        MainLayout.setMinimumWidth((int) (localRect.width() * 0.7f));

        // Replaces the dialog window's default background with a transparent one, so only the
        // layout's own drawing is visible around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(MainLayout);

        // Showing a dialog on an Activity that is finishing fails because its window is going
        // away, so show() is skipped in that case. The empty catch swallows any exception from the
        // cast or from show(), including the ClassCastException when the context is not an
        // Activity. The dialog is then not shown and nothing is logged.
        try {
            if (!((Activity) m_Context).isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }
}
