/*
 * Turns a war's cost into a random set of newly built factories, saves them, and fills a dialog
 * that lists them. The constructor turns the cost string into a budget and starts a background
 * task. That task first inflates the layout on the calling thread. It then spends the budget off
 * the main thread, one randomly chosen factory at a time, writes the per-war counts as a new row
 * and adds them onto the running totals in twelve industry tables. Finally it fills the dialog
 * views on the main thread. The counters and the two money fields are shared state, written by the
 * background steps and read by the display step. ShowDialog can run as soon as the constructor
 * returns, but the numbers appear only after the task finishes.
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
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Each instance runs its task exactly once, from the constructor, so every war result needs a new
 * instance. The counters start at zero and nothing resets them, so reusing an instance would not
 * give a fresh result.
 */
class FactoryWar {

    /**
     * Income figure taken from the war cost. It starts as the cost divided by 26000, and SaveData
     * adds 500 to it. It is then stored as costforwar and shown by SetData. For a cost of 2600000
     * it is 100 after construction and 600 by the time it is stored and shown.
     */
    private double MoneyForSave;
    /**
     * Budget that DeleteMoney spends on factories. It starts 500 above the initial MoneyForSave
     * and is spent until it is zero or below, so a small negative remainder is normal and is
     * simply discarded.
     */
    private double MoneyForCountry;

    /**
     * Per-war counts for the types kept in the chemicalindustry table. Each starts at zero, only
     * FactoryCategory raises it, and SaveData, SaveAllData and SetData read it.
     */
    private int m_AMOUNT_saltmining = 0;
    private int m_AMOUNT_nitrogenplant = 0;
    private int m_AMOUNT_sodaplant = 0;
    private int m_AMOUNT_plasticsplant = 0;
    private int m_AMOUNT_phospplant = 0;

    /**
     * Per-war counts for the electricalpower table. SES and VES are bought in category 0, and TES
     * only in category 7.
     */
    private int m_AMOUNT_SES = 0;
    private int m_AMOUNT_VES = 0;
    private int m_AMOUNT_TES = 0;

    /**
     * Per-war counts for the engineeringindustry table, drawn from categories 0, 1 and 3 of
     * FactoryCategory.
     */
    private int m_AMOUNT_instrplant = 0;
    private int m_AMOUNT_toolplant = 0;
    private int m_AMOUNT_carfactory = 0;
    private int m_AMOUNT_busplant = 0;
    private int m_AMOUNT_motoplant = 0;
    private int m_AMOUNT_tractplant = 0;
    private int m_AMOUNT_helicplant = 0;

    /**
     * Per-war count for the ferrousmetallurgy table; it is raised only by category 0.
     */
    private int m_AMOUNT_manganeseore = 0;

    /**
     * Per-war counts for the foodindustry table. Sugarplant is the only type in category 4, and
     * the others come from categories 0, 1 and 5.
     */
    private int m_AMOUNT_bakery = 0;
    private int m_AMOUNT_sugarplant = 0;
    private int m_AMOUNT_cannery = 0;
    private int m_AMOUNT_pastaplant = 0;
    private int m_AMOUNT_dairy = 0;
    private int m_AMOUNT_creamery = 0;
    private int m_AMOUNT_farm = 0;
    private int m_AMOUNT_brewery = 0;

    /**
     * Per-war counts for the fuelindustry table. Coalmine is a category 2 purchase, and the rest
     * are category 0.
     */
    private int m_AMOUNT_coalmine = 0;
    private int m_AMOUNT_gaswell = 0;
    private int m_AMOUNT_gasplatform = 0;
    private int m_AMOUNT_oilrig = 0;
    private int m_AMOUNT_oilplatform = 0;

    /**
     * Per-war counts for the glassindustry table, drawn from categories 0 and 1.
     */
    private int m_AMOUNT_warefactory = 0;
    private int m_AMOUNT_glassfactory = 0;
    private int m_AMOUNT_porcplant = 0;
    private int m_AMOUNT_porcfactory = 0;

    /**
     * Per-war counts for the lightindustry table, drawn from categories 0, 1 and 3.
     */
    private int m_AMOUNT_plantlinen = 0;
    private int m_AMOUNT_cottonplant = 0;
    private int m_AMOUNT_plantwoolen = 0;
    private int m_AMOUNT_knitwear = 0;
    private int m_AMOUNT_plantrugs = 0;

    /**
     * Per-war counts for the medicalindustry table, drawn from categories 0, 1, 3 and 5.
     */
    private int m_AMOUNT_glass = 0;
    private int m_AMOUNT_prosthetic = 0;
    private int m_AMOUNT_medicines = 0;
    private int m_AMOUNT_vitamin = 0;
    private int m_AMOUNT_equipment = 0;

    /**
     * Per-war counts for the militaryindustry table. The small-arms entries are the cheapest
     * purchases in FactoryCategory, so they tend to pile up while a small remaining budget is
     * spent.
     */
    private int m_AMOUNT_car = 0;
    private int m_AMOUNT_pistols = 0;
    private int m_AMOUNT_automata = 0;
    private int m_AMOUNT_pzrk = 0;
    private int m_AMOUNT_ptur = 0;
    private int m_AMOUNT_armvehicles = 0;
    private int m_AMOUNT_armored = 0;

    /**
     * Per-war counts for the nonferrousmetall table. Alumplant is the only type in category 6.
     */
    private int m_AMOUNT_alumplant = 0;
    private int m_AMOUNT_mideplant = 0;
    private int m_AMOUNT_zincplant = 0;

    /**
     * Per-war counts for the timderindustry table, drawn from categories 0 and 1.
     */
    private int m_AMOUNT_logging = 0;
    private int m_AMOUNT_furnfactory = 0;
    private int m_AMOUNT_celluplant = 0;
    private int m_AMOUNT_cardplant = 0;
    private int m_AMOUNT_papermill = 0;

    /**
     * Log tag for the error-level messages in DeleteMoney and SaveAllData.
     */
    private final String TAG = "FactoryWar";

    /**
     * Static, so all instances share one generator. It picks the category when more than 400 is
     * left and the factory within each category.
     */
    private static final Random rand = new Random();

    /**
     * Must be an Activity, because ShowDialog casts it. It is also used to inflate the layout,
     * read string resources and reach the database.
     */
    private Context m_Context = null;
    /**
     * Stored unchanged in the indexcountry column of the factorywar row. Nothing else here reads
     * it.
     */
    private int IndexCountry;

    /**
     * Root of the inflated dialog layout. InitLayout creates it during onPreExecute, so it is
     * already set when the constructor returns.
     */
    private LinearLayout m_MainLayout = null;

    /**
     * Money label. SetData appends to whatever text the layout gave it instead of replacing that
     * text.
     */
    private TextView m_TV_Money = null;

    /**
     * Count labels, one per factory type. InitLayout looks them up, and SetData writes a label
     * only when its count is positive.
     */
    private TextView m_TV_saltmining = null;
    private TextView m_TV_nitrogenplant = null;
    private TextView m_TV_sodaplant = null;
    private TextView m_TV_plasticsplant = null;
    private TextView m_TV_phospplant = null;

    private TextView m_TV_SES = null;
    private TextView m_TV_VES = null;
    private TextView m_TV_TES = null;

    private TextView m_TV_instrplant = null;
    private TextView m_TV_toolplant = null;
    private TextView m_TV_carfactory = null;
    private TextView m_TV_busplant = null;
    private TextView m_TV_motoplant = null;
    private TextView m_TV_tractplant = null;
    private TextView m_TV_helicplant = null;

    private TextView m_TV_manganeseore = null;

    private TextView m_TV_bakery = null;
    private TextView m_TV_sugarplant = null;
    private TextView m_TV_cannery = null;
    private TextView m_TV_pastaplant = null;
    private TextView m_TV_dairy = null;
    private TextView m_TV_creamery = null;
    private TextView m_TV_farm = null;
    private TextView m_TV_brewery = null;

    private TextView m_TV_coalmine = null;
    private TextView m_TV_gaswell = null;
    private TextView m_TV_gasplatform = null;
    private TextView m_TV_oilrig = null;
    private TextView m_TV_oilplatform = null;

    private TextView m_TV_warefactory = null;
    private TextView m_TV_glassfactory = null;
    private TextView m_TV_porcplant = null;
    private TextView m_TV_porcfactory = null;

    private TextView m_TV_plantlinen = null;
    private TextView m_TV_cottonplant = null;
    private TextView m_TV_plantwoolen = null;
    private TextView m_TV_knitwear = null;
    private TextView m_TV_plantrugs = null;

    private TextView m_TV_glass = null;
    private TextView m_TV_prosthetic = null;
    private TextView m_TV_medicines = null;
    private TextView m_TV_vitamin = null;
    private TextView m_TV_equipment = null;

    private TextView m_TV_car = null;
    private TextView m_TV_pistols = null;
    private TextView m_TV_automata = null;
    private TextView m_TV_pzrk = null;
    private TextView m_TV_ptur = null;
    private TextView m_TV_armvehicles = null;
    private TextView m_TV_armored = null;

    private TextView m_TV_alumplant = null;
    private TextView m_TV_mideplant = null;
    private TextView m_TV_zincplant = null;

    private TextView m_TV_logging = null;
    private TextView m_TV_furnfactory = null;
    private TextView m_TV_celluplant = null;
    private TextView m_TV_cardplant = null;
    private TextView m_TV_papermill = null;

    /**
     * Table rows that hold each count label. SetData sets a row to GONE when its count is zero, so
     * the dialog lists only the types built in this war.
     */
    private TableRow m_TR_saltmining = null;
    private TableRow m_TR_nitrogenplant = null;
    private TableRow m_TR_sodaplant = null;
    private TableRow m_TR_plasticsplant = null;
    private TableRow m_TR_phospplant = null;

    private TableRow m_TR_SES = null;
    private TableRow m_TR_VES = null;
    private TableRow m_TR_TES = null;

    private TableRow m_TR_instrplant = null;
    private TableRow m_TR_toolplant = null;
    private TableRow m_TR_carfactory = null;
    private TableRow m_TR_busplant = null;
    private TableRow m_TR_motoplant = null;
    private TableRow m_TR_tractplant = null;
    private TableRow m_TR_helicplant = null;

    private TableRow m_TR_manganeseore = null;

    private TableRow m_TR_bakery = null;
    private TableRow m_TR_sugarplant = null;
    private TableRow m_TR_cannery = null;
    private TableRow m_TR_pastaplant = null;
    private TableRow m_TR_dairy = null;
    private TableRow m_TR_creamery = null;
    private TableRow m_TR_farm = null;
    private TableRow m_TR_brewery = null;

    private TableRow m_TR_coalmine = null;
    private TableRow m_TR_gaswell = null;
    private TableRow m_TR_gasplatform = null;
    private TableRow m_TR_oilrig = null;
    private TableRow m_TR_oilplatform = null;

    private TableRow m_TR_warefactory = null;
    private TableRow m_TR_glassfactory = null;
    private TableRow m_TR_porcplant = null;
    private TableRow m_TR_porcfactory = null;

    private TableRow m_TR_plantlinen = null;
    private TableRow m_TR_cottonplant = null;
    private TableRow m_TR_plantwoolen = null;
    private TableRow m_TR_knitwear = null;
    private TableRow m_TR_plantrugs = null;

    private TableRow m_TR_glass = null;
    private TableRow m_TR_prosthetic = null;
    private TableRow m_TR_medicines = null;
    private TableRow m_TR_vitamin = null;
    private TableRow m_TR_equipment = null;

    private TableRow m_TR_car = null;
    private TableRow m_TR_pistols = null;
    private TableRow m_TR_automata = null;
    private TableRow m_TR_pzrk = null;
    private TableRow m_TR_ptur = null;
    private TableRow m_TR_armvehicles = null;
    private TableRow m_TR_armored = null;

    private TableRow m_TR_alumplant = null;
    private TableRow m_TR_mideplant = null;
    private TableRow m_TR_zincplant = null;

    private TableRow m_TR_logging = null;
    private TableRow m_TR_furnfactory = null;
    private TableRow m_TR_celluplant = null;
    private TableRow m_TR_cardplant = null;
    private TableRow m_TR_papermill = null;

    /**
     * CostForWar must parse as a double, or parseDouble throws NumberFormatException before the
     * task starts. Example: "2600000" gives 2600000 / 26000 = 100, so MoneyForCountry is 600 and
     * MoneyForSave is 100. The call must come from the main thread, since AsyncTask runs
     * onPreExecute on the calling thread.
     */
    FactoryWar(Context context, int index, String CostForWar) {
        m_Context = context;
        IndexCountry = index;
        // The extra 500 keeps the budget at 500 or more for any cost of zero or more, so
        // DeleteMoney always buys at least one factory.
        MoneyForCountry = ((Double.parseDouble(CostForWar) / 26000.0)) + 500;
        MoneyForSave = Double.parseDouble(CostForWar) / 26000.0;
        // Started last so that both money fields are set before DeleteMoney reads them.
        // onPreExecute runs inside this call, before it returns.
        new TaskForData().execute();
    }

    /**
     * Puts the prepared layout in an untitled Dialog. If this runs before the task ends, SetData
     * fills the views later in place, while the dialog is already showing.
     */
    public void ShowDialog() {
        final Dialog dlg = new Dialog(m_Context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The activity window's visible display frame gives the width. The layout's minimum width
        // is set to 70 percent of it, so a 1080-pixel frame gives 756.
        Rect rectgle = new Rect();
        // Throws ClassCastException if the context passed to the constructor is not an Activity.
        Window window = ((Activity) m_Context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        m_MainLayout.setMinimumWidth((int) (rectgle.width() * 0.7F));
        // Detaches the layout from an earlier dialog so that a second call can show it again. On
        // the first call getParent returns null, and the resulting NullPointerException is caught.
        try {
            ((ViewGroup) m_MainLayout.getParent()).removeView(m_MainLayout);
        } catch (NullPointerException ignored) {
        }
        // The same layout instance is reused, so any rows already hidden by SetData stay hidden in
        // every later dialog.
        dlg.setContentView(m_MainLayout);
        // Any exception from show is swallowed. If showing fails, no dialog appears and nothing is
        // reported.
        try {
            dlg.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Orders the work: the layout is inflated before any background step, spending and saving run
     * off the main thread, and the views are updated back on the main thread.
     */
    private class TaskForData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs synchronously inside execute on the constructor's thread. Because of this,
            // m_MainLayout and every view field exist before ShowDialog can be called.
            InitLayout();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The order matters. DeleteMoney fills the counters, then SaveData stores them and
            // adds 500 to MoneyForSave, then SaveAllData adds them to the totals. If either save
            // ran first, it would store zeros.
            DeleteMoney();
            SaveData();
            SaveAllData();
            return null;
        }

        @Override
        protected void onPostExecute(Void Var) {
            super.onPostExecute(Var);
            // Runs on the main thread after doInBackground has returned, so the counters and
            // MoneyForSave it reads are final.
            SetData();
        }
    }

    /**
     * Fills the dialog from the finished counters. It adds the income suffix to the money label,
     * then shows or hides each factory row. It must run only once per layout, because the money
     * text is appended, not replaced.
     */
    private void SetData() {
        // The pattern has no fraction digits, so the value is rounded with DecimalFormat's default
        // HALF_EVEN and grouped by thousands. In an English locale 12345.6 prints as 12,346.
        DecimalFormat format = new DecimalFormat("#,###");
        String MoneyForSaveStr;
        // MoneyForSave already includes the 500 added in SaveData, so a cost of 2600000 yields "
        // +600/" followed by the day3 string, after the label's existing text.
        MoneyForSaveStr = m_TV_Money.getText().toString() + " +" + format.format(MoneyForSave)+ "/"+ m_Context.getResources().getString(R.string.day3);
        m_TV_Money.setText(MoneyForSaveStr);

        // The same rule applies to every block below. A positive count is written into its label,
        // and a zero count hides the whole row. Counts only ever increase, so zero is the only
        // other case.
        if (m_AMOUNT_saltmining > 0)
            m_TV_saltmining.setText(String.valueOf(m_AMOUNT_saltmining));
        else
            m_TR_saltmining.setVisibility(View.GONE);

        if (m_AMOUNT_nitrogenplant > 0)
            m_TV_nitrogenplant.setText(String.valueOf(m_AMOUNT_nitrogenplant));
        else
            m_TR_nitrogenplant.setVisibility(View.GONE);

        if (m_AMOUNT_sodaplant > 0)
            m_TV_sodaplant.setText(String.valueOf(m_AMOUNT_sodaplant));
        else
            m_TR_sodaplant.setVisibility(View.GONE);

        if (m_AMOUNT_plasticsplant > 0)
            m_TV_plasticsplant.setText(String.valueOf(m_AMOUNT_plasticsplant));
        else
            m_TR_plasticsplant.setVisibility(View.GONE);

        if (m_AMOUNT_phospplant > 0)
            m_TV_phospplant.setText(String.valueOf(m_AMOUNT_phospplant));
        else
            m_TR_phospplant.setVisibility(View.GONE);

        // The electricity rows follow the same rule. The TES row stays visible only if DeleteMoney
        // drew category 7 at least once.
        if (m_AMOUNT_SES > 0)
            m_TV_SES.setText(String.valueOf(m_AMOUNT_SES));
        else
            m_TR_SES.setVisibility(View.GONE);

        if (m_AMOUNT_VES > 0)
            m_TV_VES.setText(String.valueOf(m_AMOUNT_VES));
        else
            m_TR_VES.setVisibility(View.GONE);

        if (m_AMOUNT_TES > 0)
            m_TV_TES.setText(String.valueOf(m_AMOUNT_TES));
        else
            m_TR_TES.setVisibility(View.GONE);

        if (m_AMOUNT_instrplant > 0)
            m_TV_instrplant.setText(String.valueOf(m_AMOUNT_instrplant));
        else
            m_TR_instrplant.setVisibility(View.GONE);

        if (m_AMOUNT_toolplant > 0)
            m_TV_toolplant.setText(String.valueOf(m_AMOUNT_toolplant));
        else
            m_TR_toolplant.setVisibility(View.GONE);

        if (m_AMOUNT_carfactory > 0)
            m_TV_carfactory.setText(String.valueOf(m_AMOUNT_carfactory));
        else
            m_TR_carfactory.setVisibility(View.GONE);

        if (m_AMOUNT_busplant > 0)
            m_TV_busplant.setText(String.valueOf(m_AMOUNT_busplant));
        else
            m_TR_busplant.setVisibility(View.GONE);

        if (m_AMOUNT_motoplant > 0)
            m_TV_motoplant.setText(String.valueOf(m_AMOUNT_motoplant));
        else
            m_TR_motoplant.setVisibility(View.GONE);

        if (m_AMOUNT_tractplant > 0)
            m_TV_tractplant.setText(String.valueOf(m_AMOUNT_tractplant));
        else
            m_TR_tractplant.setVisibility(View.GONE);

        if (m_AMOUNT_helicplant > 0)
            m_TV_helicplant.setText(String.valueOf(m_AMOUNT_helicplant));
        else
            m_TR_helicplant.setVisibility(View.GONE);

        if (m_AMOUNT_manganeseore > 0)
            m_TV_manganeseore.setText(String.valueOf(m_AMOUNT_manganeseore));
        else
            m_TR_manganeseore.setVisibility(View.GONE);

        // Bakery is the last entry of category 0 but appears here with the other food types,
        // because rows are grouped by table, not by category.
        if (m_AMOUNT_bakery > 0)
            m_TV_bakery.setText(String.valueOf(m_AMOUNT_bakery));
        else
            m_TR_bakery.setVisibility(View.GONE);

        if (m_AMOUNT_sugarplant > 0)
            m_TV_sugarplant.setText(String.valueOf(m_AMOUNT_sugarplant));
        else
            m_TR_sugarplant.setVisibility(View.GONE);

        if (m_AMOUNT_cannery > 0)
            m_TV_cannery.setText(String.valueOf(m_AMOUNT_cannery));
        else
            m_TR_cannery.setVisibility(View.GONE);

        if (m_AMOUNT_pastaplant > 0)
            m_TV_pastaplant.setText(String.valueOf(m_AMOUNT_pastaplant));
        else
            m_TR_pastaplant.setVisibility(View.GONE);

        if (m_AMOUNT_dairy > 0)
            m_TV_dairy.setText(String.valueOf(m_AMOUNT_dairy));
        else
            m_TR_dairy.setVisibility(View.GONE);

        if (m_AMOUNT_creamery > 0)
            m_TV_creamery.setText(String.valueOf(m_AMOUNT_creamery));
        else
            m_TR_creamery.setVisibility(View.GONE);

        if (m_AMOUNT_farm > 0)
            m_TV_farm.setText(String.valueOf(m_AMOUNT_farm));
        else
            m_TR_farm.setVisibility(View.GONE);

        if (m_AMOUNT_brewery > 0)
            m_TV_brewery.setText(String.valueOf(m_AMOUNT_brewery));
        else
            m_TR_brewery.setVisibility(View.GONE);

        if (m_AMOUNT_coalmine > 0)
            m_TV_coalmine.setText(String.valueOf(m_AMOUNT_coalmine));
        else
            m_TR_coalmine.setVisibility(View.GONE);

        if (m_AMOUNT_gaswell > 0)
            m_TV_gaswell.setText(String.valueOf(m_AMOUNT_gaswell));
        else
            m_TR_gaswell.setVisibility(View.GONE);

        if (m_AMOUNT_gasplatform > 0)
            m_TV_gasplatform.setText(String.valueOf(m_AMOUNT_gasplatform));
        else
            m_TR_gasplatform.setVisibility(View.GONE);

        if (m_AMOUNT_oilrig > 0)
            m_TV_oilrig.setText(String.valueOf(m_AMOUNT_oilrig));
        else
            m_TR_oilrig.setVisibility(View.GONE);

        if (m_AMOUNT_oilplatform > 0)
            m_TV_oilplatform.setText(String.valueOf(m_AMOUNT_oilplatform));
        else
            m_TR_oilplatform.setVisibility(View.GONE);

        // These rows correspond to the glassindustry columns. Warefactory and porcfactory come
        // from category 1, and glassfactory and porcplant from category 0.
        if (m_AMOUNT_warefactory > 0)
            m_TV_warefactory.setText(String.valueOf(m_AMOUNT_warefactory));
        else
            m_TR_warefactory.setVisibility(View.GONE);

        if (m_AMOUNT_glassfactory > 0)
            m_TV_glassfactory.setText(String.valueOf(m_AMOUNT_glassfactory));
        else
            m_TR_glassfactory.setVisibility(View.GONE);

        if (m_AMOUNT_porcplant > 0)
            m_TV_porcplant.setText(String.valueOf(m_AMOUNT_porcplant));
        else
            m_TR_porcplant.setVisibility(View.GONE);

        if (m_AMOUNT_porcfactory > 0)
            m_TV_porcfactory.setText(String.valueOf(m_AMOUNT_porcfactory));
        else
            m_TR_porcfactory.setVisibility(View.GONE);

        if (m_AMOUNT_plantlinen > 0)
            m_TV_plantlinen.setText(String.valueOf(m_AMOUNT_plantlinen));
        else
            m_TR_plantlinen.setVisibility(View.GONE);

        if (m_AMOUNT_cottonplant > 0)
            m_TV_cottonplant.setText(String.valueOf(m_AMOUNT_cottonplant));
        else
            m_TR_cottonplant.setVisibility(View.GONE);

        if (m_AMOUNT_plantwoolen > 0)
            m_TV_plantwoolen.setText(String.valueOf(m_AMOUNT_plantwoolen));
        else
            m_TR_plantwoolen.setVisibility(View.GONE);

        if (m_AMOUNT_knitwear > 0)
            m_TV_knitwear.setText(String.valueOf(m_AMOUNT_knitwear));
        else
            m_TR_knitwear.setVisibility(View.GONE);

        if (m_AMOUNT_plantrugs > 0)
            m_TV_plantrugs.setText(String.valueOf(m_AMOUNT_plantrugs));
        else
            m_TR_plantrugs.setVisibility(View.GONE);

        if (m_AMOUNT_glass > 0)
            m_TV_glass.setText(String.valueOf(m_AMOUNT_glass));
        else
            m_TR_glass.setVisibility(View.GONE);

        if (m_AMOUNT_prosthetic > 0)
            m_TV_prosthetic.setText(String.valueOf(m_AMOUNT_prosthetic));
        else
            m_TR_prosthetic.setVisibility(View.GONE);

        if (m_AMOUNT_medicines > 0)
            m_TV_medicines.setText(String.valueOf(m_AMOUNT_medicines));
        else
            m_TR_medicines.setVisibility(View.GONE);

        if (m_AMOUNT_vitamin > 0)
            m_TV_vitamin.setText(String.valueOf(m_AMOUNT_vitamin));
        else
            m_TR_vitamin.setVisibility(View.GONE);

        if (m_AMOUNT_equipment > 0)
            m_TV_equipment.setText(String.valueOf(m_AMOUNT_equipment));
        else
            m_TR_equipment.setVisibility(View.GONE);

        // The military rows. Car comes from category 1 and armored from category 2, while the rest
        // are category 0 purchases.
        if (m_AMOUNT_car > 0)
            m_TV_car.setText(String.valueOf(m_AMOUNT_car));
        else
            m_TR_car.setVisibility(View.GONE);

        if (m_AMOUNT_pistols > 0)
            m_TV_pistols.setText(String.valueOf(m_AMOUNT_pistols));
        else
            m_TR_pistols.setVisibility(View.GONE);

        if (m_AMOUNT_automata > 0)
            m_TV_automata.setText(String.valueOf(m_AMOUNT_automata));
        else
            m_TR_automata.setVisibility(View.GONE);

        if (m_AMOUNT_pzrk > 0)
            m_TV_pzrk.setText(String.valueOf(m_AMOUNT_pzrk));
        else
            m_TR_pzrk.setVisibility(View.GONE);

        if (m_AMOUNT_ptur > 0)
            m_TV_ptur.setText(String.valueOf(m_AMOUNT_ptur));
        else
            m_TR_ptur.setVisibility(View.GONE);

        if (m_AMOUNT_armvehicles > 0)
            m_TV_armvehicles.setText(String.valueOf(m_AMOUNT_armvehicles));
        else
            m_TR_armvehicles.setVisibility(View.GONE);

        if (m_AMOUNT_armored > 0)
            m_TV_armored.setText(String.valueOf(m_AMOUNT_armored));
        else
            m_TR_armored.setVisibility(View.GONE);

        if (m_AMOUNT_alumplant > 0)
            m_TV_alumplant.setText(String.valueOf(m_AMOUNT_alumplant));
        else
            m_TR_alumplant.setVisibility(View.GONE);

        if (m_AMOUNT_mideplant > 0)
            m_TV_mideplant.setText(String.valueOf(m_AMOUNT_mideplant));
        else
            m_TR_mideplant.setVisibility(View.GONE);

        if (m_AMOUNT_zincplant > 0)
            m_TV_zincplant.setText(String.valueOf(m_AMOUNT_zincplant));
        else
            m_TR_zincplant.setVisibility(View.GONE);

        if (m_AMOUNT_logging > 0)
            m_TV_logging.setText(String.valueOf(m_AMOUNT_logging));
        else
            m_TR_logging.setVisibility(View.GONE);

        if (m_AMOUNT_furnfactory > 0)
            m_TV_furnfactory.setText(String.valueOf(m_AMOUNT_furnfactory));
        else
            m_TR_furnfactory.setVisibility(View.GONE);

        if (m_AMOUNT_celluplant > 0)
            m_TV_celluplant.setText(String.valueOf(m_AMOUNT_celluplant));
        else
            m_TR_celluplant.setVisibility(View.GONE);

        if (m_AMOUNT_cardplant > 0)
            m_TV_cardplant.setText(String.valueOf(m_AMOUNT_cardplant));
        else
            m_TR_cardplant.setVisibility(View.GONE);

        // Last row. Every counter in the class has exactly one row handled here, so a new factory
        // type needs a field, a view lookup, a block here and save columns.
        if (m_AMOUNT_papermill > 0)
            m_TV_papermill.setText(String.valueOf(m_AMOUNT_papermill));
        else
            m_TR_papermill.setVisibility(View.GONE);
    }

    /**
     * A null root is needed because the layout is later given to a Dialog instead of being
     * attached at inflation time. The lint warning about that is suppressed.
     */
    @SuppressLint("InflateParams")
    private void InitLayout() {

        // With a null root and attachToRoot false, inflate returns the layout's own root view.
        // That root must be a LinearLayout, or the cast throws.
        m_MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogafterwar, null, false);

        // The label whose existing text SetData extends with the income figure.
        m_TV_Money = m_MainLayout.findViewById(R.id.textView367);

        // Each id must exist in dialogafterwar. findViewById returns null for a missing id, and
        // SetData would then fail on that view.
        m_TV_saltmining = m_MainLayout.findViewById(R.id.saltmining);
        m_TV_nitrogenplant = m_MainLayout.findViewById(R.id.nitrogenplant);
        m_TV_sodaplant = m_MainLayout.findViewById(R.id.sodaplant);
        m_TV_plasticsplant = m_MainLayout.findViewById(R.id.plasticsplant);
        m_TV_phospplant = m_MainLayout.findViewById(R.id.phospplant);

        m_TV_SES = m_MainLayout.findViewById(R.id.SES);
        m_TV_VES = m_MainLayout.findViewById(R.id.VES);
        m_TV_TES = m_MainLayout.findViewById(R.id.TES);

        m_TV_instrplant = m_MainLayout.findViewById(R.id.instrplant);
        m_TV_toolplant = m_MainLayout.findViewById(R.id.toolplant);
        m_TV_carfactory = m_MainLayout.findViewById(R.id.carfactory);
        m_TV_busplant = m_MainLayout.findViewById(R.id.busplant);
        m_TV_motoplant = m_MainLayout.findViewById(R.id.motoplant);
        m_TV_tractplant = m_MainLayout.findViewById(R.id.tractplant);
        m_TV_helicplant = m_MainLayout.findViewById(R.id.helicplant);

        m_TV_manganeseore = m_MainLayout.findViewById(R.id.manganeseore);

        m_TV_bakery = m_MainLayout.findViewById(R.id.bakery);
        m_TV_sugarplant = m_MainLayout.findViewById(R.id.sugarplant);
        m_TV_cannery = m_MainLayout.findViewById(R.id.cannery);
        m_TV_pastaplant = m_MainLayout.findViewById(R.id.pastaplant);
        m_TV_dairy = m_MainLayout.findViewById(R.id.dairy);
        m_TV_creamery = m_MainLayout.findViewById(R.id.creamery);
        m_TV_farm = m_MainLayout.findViewById(R.id.farm);
        m_TV_brewery = m_MainLayout.findViewById(R.id.brewery);

        m_TV_coalmine = m_MainLayout.findViewById(R.id.coalmine);
        m_TV_gaswell = m_MainLayout.findViewById(R.id.gaswell);
        m_TV_gasplatform = m_MainLayout.findViewById(R.id.gasplatform);
        m_TV_oilrig = m_MainLayout.findViewById(R.id.oilrig);
        m_TV_oilplatform = m_MainLayout.findViewById(R.id.oilplatform);

        m_TV_warefactory = m_MainLayout.findViewById(R.id.warefactory);
        m_TV_glassfactory = m_MainLayout.findViewById(R.id.glassfactory);
        m_TV_porcplant = m_MainLayout.findViewById(R.id.porcplant);
        m_TV_porcfactory = m_MainLayout.findViewById(R.id.porcfactory);

        m_TV_plantlinen = m_MainLayout.findViewById(R.id.plantlinen);
        m_TV_cottonplant = m_MainLayout.findViewById(R.id.cottonplant);
        m_TV_plantwoolen = m_MainLayout.findViewById(R.id.plantwoolen);
        m_TV_knitwear = m_MainLayout.findViewById(R.id.knitwear);
        m_TV_plantrugs = m_MainLayout.findViewById(R.id.plantrugs);

        m_TV_glass = m_MainLayout.findViewById(R.id.glass);
        m_TV_prosthetic = m_MainLayout.findViewById(R.id.prosthetic);
        m_TV_medicines = m_MainLayout.findViewById(R.id.medicines);
        m_TV_vitamin = m_MainLayout.findViewById(R.id.vitamin);
        m_TV_equipment = m_MainLayout.findViewById(R.id.equipment);

        m_TV_car = m_MainLayout.findViewById(R.id.car);
        m_TV_pistols = m_MainLayout.findViewById(R.id.pistols);
        m_TV_automata = m_MainLayout.findViewById(R.id.automata);
        m_TV_pzrk = m_MainLayout.findViewById(R.id.pzrk);
        m_TV_ptur = m_MainLayout.findViewById(R.id.ptur);
        m_TV_armvehicles = m_MainLayout.findViewById(R.id.armvehicles);
        m_TV_armored = m_MainLayout.findViewById(R.id.armored);

        m_TV_alumplant = m_MainLayout.findViewById(R.id.alumplant);
        m_TV_mideplant = m_MainLayout.findViewById(R.id.mideplant);
        m_TV_zincplant = m_MainLayout.findViewById(R.id.zincplant);

        m_TV_logging = m_MainLayout.findViewById(R.id.logging);
        m_TV_furnfactory = m_MainLayout.findViewById(R.id.furnfactory);
        m_TV_celluplant = m_MainLayout.findViewById(R.id.celluplant);
        m_TV_cardplant = m_MainLayout.findViewById(R.id.cardplant);
        m_TV_papermill = m_MainLayout.findViewById(R.id.papermill);

        // Row ids are the label ids with a layout suffix. Hiding a row hides everything inside it.
        m_TR_saltmining = m_MainLayout.findViewById(R.id.saltmininglayout);
        m_TR_nitrogenplant = m_MainLayout.findViewById(R.id.nitrogenplantlayout);
        m_TR_sodaplant = m_MainLayout.findViewById(R.id.sodaplantlayout);
        m_TR_plasticsplant = m_MainLayout.findViewById(R.id.plasticsplantlayout);
        m_TR_phospplant = m_MainLayout.findViewById(R.id.phospplantlayout);

        m_TR_SES = m_MainLayout.findViewById(R.id.SESlayout);
        m_TR_VES = m_MainLayout.findViewById(R.id.VESlayout);
        m_TR_TES = m_MainLayout.findViewById(R.id.TESlayout);

        m_TR_instrplant = m_MainLayout.findViewById(R.id.instrplantlayout);
        m_TR_toolplant = m_MainLayout.findViewById(R.id.toolplantlayout);
        m_TR_carfactory = m_MainLayout.findViewById(R.id.carfactorylayout);
        m_TR_busplant = m_MainLayout.findViewById(R.id.busplantlayout);
        m_TR_motoplant = m_MainLayout.findViewById(R.id.motoplantlayout);
        m_TR_tractplant = m_MainLayout.findViewById(R.id.tractplantlayout);
        m_TR_helicplant = m_MainLayout.findViewById(R.id.helicplantlayout);

        m_TR_manganeseore = m_MainLayout.findViewById(R.id.manganeseorelayout);

        m_TR_bakery = m_MainLayout.findViewById(R.id.bakerylayout);
        m_TR_sugarplant = m_MainLayout.findViewById(R.id.sugarplantlayout);
        m_TR_cannery = m_MainLayout.findViewById(R.id.cannerylayout);
        m_TR_pastaplant = m_MainLayout.findViewById(R.id.pastaplantlayout);
        m_TR_dairy = m_MainLayout.findViewById(R.id.dairylayout);
        m_TR_creamery = m_MainLayout.findViewById(R.id.creamerylayout);
        m_TR_farm = m_MainLayout.findViewById(R.id.farmlayout);
        m_TR_brewery = m_MainLayout.findViewById(R.id.brewerylayout);

        m_TR_coalmine = m_MainLayout.findViewById(R.id.coalminelayout);
        m_TR_gaswell = m_MainLayout.findViewById(R.id.gaswelllayout);
        m_TR_gasplatform = m_MainLayout.findViewById(R.id.gasplatformlayout);
        m_TR_oilrig = m_MainLayout.findViewById(R.id.oilriglayout);
        m_TR_oilplatform = m_MainLayout.findViewById(R.id.oilplatformlayout);

        m_TR_warefactory = m_MainLayout.findViewById(R.id.warefactorylayout);
        m_TR_glassfactory = m_MainLayout.findViewById(R.id.glassfactorylayout);
        m_TR_porcplant = m_MainLayout.findViewById(R.id.porcplantlayout);
        m_TR_porcfactory = m_MainLayout.findViewById(R.id.porcfactorylayout);

        m_TR_plantlinen = m_MainLayout.findViewById(R.id.plantlinenlayout);
        m_TR_cottonplant = m_MainLayout.findViewById(R.id.cottonplantlayout);
        m_TR_plantwoolen = m_MainLayout.findViewById(R.id.plantwoolenlayout);
        m_TR_knitwear = m_MainLayout.findViewById(R.id.knitwearlayout);
        m_TR_plantrugs = m_MainLayout.findViewById(R.id.plantrugslayout);

        m_TR_glass = m_MainLayout.findViewById(R.id.glasslayout);
        m_TR_prosthetic = m_MainLayout.findViewById(R.id.prostheticlayout);
        m_TR_medicines = m_MainLayout.findViewById(R.id.medicineslayout);
        m_TR_vitamin = m_MainLayout.findViewById(R.id.vitaminlayout);
        m_TR_equipment = m_MainLayout.findViewById(R.id.equipmentlayout);

        m_TR_car = m_MainLayout.findViewById(R.id.carlayout);
        m_TR_pistols = m_MainLayout.findViewById(R.id.pistolslayout);
        m_TR_automata = m_MainLayout.findViewById(R.id.automatalayout);
        m_TR_pzrk = m_MainLayout.findViewById(R.id.pzrklayout);
        m_TR_ptur = m_MainLayout.findViewById(R.id.pturlayout);
        m_TR_armvehicles = m_MainLayout.findViewById(R.id.armvehicleslayout);
        m_TR_armored = m_MainLayout.findViewById(R.id.armoredlayout);

        m_TR_alumplant = m_MainLayout.findViewById(R.id.alumplantlayout);
        m_TR_mideplant = m_MainLayout.findViewById(R.id.mideplantlayout);
        m_TR_zincplant = m_MainLayout.findViewById(R.id.zincplantlayout);

        m_TR_logging = m_MainLayout.findViewById(R.id.logginglayout);
        m_TR_furnfactory = m_MainLayout.findViewById(R.id.furnfactorylayout);
        m_TR_celluplant = m_MainLayout.findViewById(R.id.celluplantlayout);
        m_TR_cardplant = m_MainLayout.findViewById(R.id.cardplantlayout);
        m_TR_papermill = m_MainLayout.findViewById(R.id.papermilllayout);
    }

    /**
     * Makes one purchase. It takes the category from i, or from the budget when i is -1, then
     * picks one type in that category with equal odds. It subtracts that type's fixed price from
     * MoneyForCountry and increments its counter. A price may exceed what is left, so the budget
     * can go below zero. Any i outside 0 to 7, or -1 with a budget of zero or less, changes
     * nothing.
     */
    private void FactoryCategory(int i) {
        // -1 means: pick the category by the money that is left
        if (i == -1) {
            // Bands are 60 wide up to 360, then 40 wide for category 6, and open-ended above 400.
            // Every price in a category lies inside its band, but it can still exceed the exact
            // amount left. Example: 70 falls in category 1, and buying vitamin at 109.58904 leaves
            // -39.58904.
            if (MoneyForCountry > 0.0 && MoneyForCountry <= 60.0)
                i = 0;
            else if (MoneyForCountry > 60.0 && MoneyForCountry <= 120.0)
                i = 1;
            else if (MoneyForCountry > 120.0 && MoneyForCountry <= 180.0)
                i = 2;
            else if (MoneyForCountry > 180.0 && MoneyForCountry <= 240.0)
                i = 3;
            else if (MoneyForCountry > 240.0 && MoneyForCountry <= 300.0)
                i = 4;
            else if (MoneyForCountry > 300.0 && MoneyForCountry <= 360.0)
                i = 5;
            else if (MoneyForCountry > 360.0 && MoneyForCountry <= 400.0)
                i = 6;
            else if (MoneyForCountry > 400.0)
                i = 7;
        }

        // Each inner switch draws with nextInt of its own case count, so every type in a category
        // is equally likely whatever its price.
        switch (i) {
            case 0:
                // 33 types, priced from 0.24657534 to 53.424656. Only this category is used once
                // the budget is 60 or less, so a small remainder is usually spent in many small
                // steps.
                switch (rand.nextInt(33)) {
                    case 0:
                        MoneyForCountry -= 41.09589;
                        ++m_AMOUNT_saltmining;
                        break;
                    case 1:
                        MoneyForCountry -= 38.356163;
                        ++m_AMOUNT_plasticsplant;
                        break;
                    case 2:
                        MoneyForCountry -= 9.589041;
                        ++m_AMOUNT_SES;
                        break;
                    case 3:
                        MoneyForCountry -= 10.958904;
                        ++m_AMOUNT_VES;
                        break;
                    case 4:
                        MoneyForCountry -= 48.219177;
                        ++m_AMOUNT_instrplant;
                        break;
                    case 5:
                        MoneyForCountry -= 20.547945;
                        ++m_AMOUNT_toolplant;
                        break;
                    case 6:
                        MoneyForCountry -= 9.589041;
                        ++m_AMOUNT_motoplant;
                        break;
                    case 7:
                        MoneyForCountry -= 12.876713;
                        ++m_AMOUNT_helicplant;
                        break;
                    case 8:
                        MoneyForCountry -= 10.2739725;
                        ++m_AMOUNT_manganeseore;
                        break;
                    case 9:
                        MoneyForCountry -= 14.246575;
                        ++m_AMOUNT_cannery;
                        break;
                    case 10:
                        MoneyForCountry -= 22.465754;
                        ++m_AMOUNT_pastaplant;
                        break;
                    case 11:
                        MoneyForCountry -= 38.356163;
                        ++m_AMOUNT_creamery;
                        break;
                    case 12:
                        MoneyForCountry -= 3.2876713;
                        ++m_AMOUNT_farm;
                        break;
                    case 13:
                        MoneyForCountry -= 6.027397;
                        ++m_AMOUNT_gaswell;
                        break;
                    case 14:
                        MoneyForCountry -= 24.109589;
                        ++m_AMOUNT_gasplatform;
                        break;
                    case 15:
                        MoneyForCountry -= 7.808219;
                        ++m_AMOUNT_oilrig;
                        break;
                    case 16:
                        MoneyForCountry -= 31.232876;
                        ++m_AMOUNT_oilplatform;
                        break;
                    case 17:
                        MoneyForCountry -= 7.9452057;
                        ++m_AMOUNT_glassfactory;
                        break;
                    case 18:
                        // Largest price in category 0. Buying it with almost nothing left drives
                        // the budget down to at most 53.424656 below zero.
                        MoneyForCountry -= 53.424656;
                        ++m_AMOUNT_porcplant;
                        break;
                    case 19:
                        MoneyForCountry -= 9.315068;
                        ++m_AMOUNT_plantlinen;
                        break;
                    case 20:
                        MoneyForCountry -= 17.123287;
                        ++m_AMOUNT_knitwear;
                        break;
                    case 21:
                        MoneyForCountry -= 2.739726;
                        ++m_AMOUNT_glass;
                        break;
                    case 22:
                        MoneyForCountry -= 16.438356;
                        ++m_AMOUNT_medicines;
                        break;
                    case 23:
                        // Smallest price in the whole method. Every call with a positive budget
                        // subtracts at least this much, so a start of 600 ends within 2434
                        // purchases.
                        MoneyForCountry -= 0.24657534;
                        ++m_AMOUNT_pistols;
                        break;
                    case 24:
                        MoneyForCountry -= 0.739726;
                        ++m_AMOUNT_automata;
                        break;
                    case 25:
                        MoneyForCountry -= 4.9315066;
                        ++m_AMOUNT_pzrk;
                        break;
                    case 26:
                        MoneyForCountry -= 1.2328767;
                        ++m_AMOUNT_ptur;
                        break;
                    case 27:
                        MoneyForCountry -= 30.273973;
                        ++m_AMOUNT_armvehicles;
                        break;
                    case 28:
                        MoneyForCountry -= 3.2876713;
                        ++m_AMOUNT_logging;
                        break;
                    case 29:
                        MoneyForCountry -= 0.9589041;
                        ++m_AMOUNT_furnfactory;
                        break;
                    case 30:
                        MoneyForCountry -= 18.630136;
                        ++m_AMOUNT_celluplant;
                        break;
                    case 31:
                        MoneyForCountry -= 14.383562;
                        ++m_AMOUNT_cardplant;
                        break;
                    case 32:
                        MoneyForCountry -= 8.561644;
                        ++m_AMOUNT_bakery;
                        break;
                }
                break;
            case 1:
                // 11 types, priced from 60.27397 to 109.58904. The overshoot from this category is
                // at most 49.58904, reached when 60.00...1 is left and vitamin is drawn.
                switch (rand.nextInt(11)) {
                    case 0:
                        MoneyForCountry -= 64.438354;
                        ++m_AMOUNT_busplant;
                        break;
                    case 1:
                        MoneyForCountry -= 92.095894;
                        ++m_AMOUNT_tractplant;
                        break;
                    case 2:
                        MoneyForCountry -= 106.630135;
                        ++m_AMOUNT_dairy;
                        break;
                    case 3:
                        MoneyForCountry -= 98.630135;
                        ++m_AMOUNT_warefactory;
                        break;
                    case 4:
                        MoneyForCountry -= 60.27397;
                        ++m_AMOUNT_porcfactory;
                        break;
                    case 5:
                        MoneyForCountry -= 73.9726;
                        ++m_AMOUNT_cottonplant;
                        break;
                    case 6:
                        MoneyForCountry -= 68.49315;
                        ++m_AMOUNT_plantrugs;
                        break;
                    case 7:
                        MoneyForCountry -= 109.58904;
                        ++m_AMOUNT_vitamin;
                        break;
                    case 8:
                        MoneyForCountry -= 78.08219;
                        ++m_AMOUNT_car;
                        break;
                    case 9:
                        MoneyForCountry -= 68.49315;
                        ++m_AMOUNT_zincplant;
                        break;
                    case 10:
                        MoneyForCountry -= 76.712326;
                        ++m_AMOUNT_papermill;
                        break;
                }
                break;
            case 2:
                // 3 types. Sodaplant and armored share the price 123.287674, so those two draws
                // leave the same remainder.
                switch (rand.nextInt(3)) {
                    case 0:
                        MoneyForCountry -= 123.287674;
                        ++m_AMOUNT_sodaplant;
                        break;
                    case 1:
                        MoneyForCountry -= 150.68494;
                        ++m_AMOUNT_coalmine;
                        break;
                    case 2:
                        MoneyForCountry -= 123.287674;
                        ++m_AMOUNT_armored;
                        break;
                }
                break;
            case 3:
                // 4 types, priced from 191.78082 to 205.47945.
                switch (rand.nextInt(4)) {
                    case 0:
                        MoneyForCountry -= 191.78082;
                        ++m_AMOUNT_nitrogenplant;
                        break;
                    case 1:
                        MoneyForCountry -= 201.64383;
                        ++m_AMOUNT_carfactory;
                        break;
                    case 2:
                        MoneyForCountry -= 202.19179;
                        ++m_AMOUNT_plantwoolen;
                        break;
                    case 3:
                        MoneyForCountry -= 205.47945;
                        ++m_AMOUNT_equipment;
                        break;
                }
                break;
            // A single type, so no random draw is made. Category 4 always buys sugarplant.
            case 4:
                MoneyForCountry -= 276.1644;
                ++m_AMOUNT_sugarplant;
                break;
            case 5:
                // 4 types, priced from 315.06848 to 356.1644.
                switch (rand.nextInt(4)) {
                    case 0:
                        MoneyForCountry -= 349.31506;
                        ++m_AMOUNT_phospplant;
                        break;
                    case 1:
                        MoneyForCountry -= 328.76712;
                        ++m_AMOUNT_brewery;
                        break;
                    case 2:
                        MoneyForCountry -= 315.06848;
                        ++m_AMOUNT_prosthetic;
                        break;
                    case 3:
                        MoneyForCountry -= 356.1644;
                        ++m_AMOUNT_mideplant;
                        break;
                }
                break;
            // A single type, so category 6 always buys alumplant. Its price of 383.56165 can
            // overshoot by up to 23.56165 when the band is reached with just over 360.
            case 6:
                MoneyForCountry -= 383.56165;
                ++m_AMOUNT_alumplant;
                break;
            // In DeleteMoney this is reached only through the random draw, which happens only when
            // more than 400 is left. The budget therefore never falls more than 35.61642 below
            // zero here.
            case 7:
                MoneyForCountry -= 435.61642;
                ++m_AMOUNT_TES;
                break;
            // Reached when i is -1 and no band matched, meaning a budget of zero or less, or for
            // any i above 7. No money is spent and no counter changes.
            default:
                break;
        }
    }

    /**
     * Spends the whole budget. Above 400 the category is drawn uniformly from 0 to 7. At or below
     * 400, FactoryCategory picks it from the band. Trace: 600 draws category 7 and falls to
     * 164.38358. Band 2 picks coalmine and leaves 13.69864. Band 0 picks farm and leaves
     * 10.4109687. Category 0 purchases continue until the value reaches zero or below.
     */
    private void DeleteMoney() {
        int i;

        while (MoneyForCountry > 0.0) {
            // Two error-level log lines per purchase, one before and one after. With small
            // category 0 prices, a single war can log many lines.
            Log.e(TAG, "MoneyForCountry0 = " + MoneyForCountry);
            i = -1;
            // A random draw happens only above 400, so a large budget is spread over all price
            // levels instead of always buying the 435.61642 type. At or below 400 the category
            // follows the band.
            if (MoneyForCountry > 400) {
                i = rand.nextInt(8);
            }
            // i is reset to -1 on each pass, so an earlier random category never carries over into
            // the band-based choice.
            FactoryCategory(i);
            Log.e(TAG, "MoneyForCountry1 = " + MoneyForCountry);
        }
    }

    /**
     * Writes this war's result as one new factorywar row, holding every per-war count plus
     * costforwar and indexcountry. Each call inserts a new row and never updates an old one. It
     * must run after DeleteMoney, or every count is zero.
     */
    private void SaveData() {
        // After this addition, costforwar equals cost / 26000 + 500, the same value
        // MoneyForCountry started with. SetData shows this raised value as well.
        MoneyForSave += 500.0;
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // The insert is committed only if setTransactionSuccessful is reached. endTransaction in
        // finally rolls back if anything before it throws.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Column names are the lower-case counter names, and the factorywar table must have
            // each of them.
            cv.put("saltmining", m_AMOUNT_saltmining);
            cv.put("nitrogenplant", m_AMOUNT_nitrogenplant);
            cv.put("sodaplant", m_AMOUNT_sodaplant);
            cv.put("plasticsplant", m_AMOUNT_plasticsplant);
            cv.put("phospplant", m_AMOUNT_phospplant);

            cv.put("ses", m_AMOUNT_SES);
            cv.put("ves", m_AMOUNT_VES);
            cv.put("tes", m_AMOUNT_TES);

            cv.put("instrplant", m_AMOUNT_instrplant);
            cv.put("toolplant", m_AMOUNT_toolplant);
            cv.put("carfactory", m_AMOUNT_carfactory);
            cv.put("busplant", m_AMOUNT_busplant);
            cv.put("motoplant", m_AMOUNT_motoplant);
            cv.put("tractplant", m_AMOUNT_tractplant);
            cv.put("helicplant", m_AMOUNT_helicplant);

            cv.put("manganeseore", m_AMOUNT_manganeseore);

            cv.put("bakery", m_AMOUNT_bakery);
            cv.put("sugarplant", m_AMOUNT_sugarplant);
            cv.put("cannery", m_AMOUNT_cannery);
            cv.put("pastaplant", m_AMOUNT_pastaplant);
            cv.put("dairy", m_AMOUNT_dairy);
            cv.put("creamery", m_AMOUNT_creamery);
            cv.put("farm", m_AMOUNT_farm);
            cv.put("brewery", m_AMOUNT_brewery);

            cv.put("coalmine", m_AMOUNT_coalmine);
            cv.put("gaswell", m_AMOUNT_gaswell);
            cv.put("gasplatform", m_AMOUNT_gasplatform);
            cv.put("oilrig", m_AMOUNT_oilrig);
            cv.put("oilplatform", m_AMOUNT_oilplatform);

            cv.put("warefactory", m_AMOUNT_warefactory);
            cv.put("glassfactory", m_AMOUNT_glassfactory);
            cv.put("porcplant", m_AMOUNT_porcplant);
            cv.put("porcfactory", m_AMOUNT_porcfactory);

            cv.put("plantlinen", m_AMOUNT_plantlinen);
            cv.put("cottonplant", m_AMOUNT_cottonplant);
            cv.put("plantwoolen", m_AMOUNT_plantwoolen);
            cv.put("knitwear", m_AMOUNT_knitwear);
            cv.put("plantrugs", m_AMOUNT_plantrugs);

            cv.put("glass", m_AMOUNT_glass);
            cv.put("prosthetic", m_AMOUNT_prosthetic);
            cv.put("medicines", m_AMOUNT_medicines);
            cv.put("vitamin", m_AMOUNT_vitamin);
            cv.put("equipment", m_AMOUNT_equipment);

            cv.put("car", m_AMOUNT_car);
            cv.put("pistols", m_AMOUNT_pistols);
            cv.put("automata", m_AMOUNT_automata);
            cv.put("pzrk", m_AMOUNT_pzrk);
            cv.put("ptur", m_AMOUNT_ptur);
            cv.put("armvehicles", m_AMOUNT_armvehicles);
            cv.put("armored", m_AMOUNT_armored);

            cv.put("alumplant", m_AMOUNT_alumplant);
            cv.put("mideplant", m_AMOUNT_mideplant);
            cv.put("zincplant", m_AMOUNT_zincplant);

            cv.put("logging", m_AMOUNT_logging);
            cv.put("furnfactory", m_AMOUNT_furnfactory);
            cv.put("celluplant", m_AMOUNT_celluplant);
            cv.put("cardplant", m_AMOUNT_cardplant);
            cv.put("papermill", m_AMOUNT_papermill);

            // Stores the raised MoneyForSave, so the stored figure and the one displayed always
            // agree.
            cv.put("costforwar", MoneyForSave);
            cv.put("indexcountry", IndexCountry);

            // A null nullColumnHack is fine here because the values are never empty.
            db.insert("factorywar", null, cv);
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds this war's counts onto the running totals in twelve industry tables, one table per
     * counter group, using the same read, add and write pattern each time. Each table has
     * hard-coded starting totals. If the table has a row, the first row's values replace those
     * defaults and the table is updated. Otherwise the defaults plus this war's counts are
     * inserted as the first row.
     */
    private void SaveAllData() {
        // True means a row was found and an update follows, and false means an insert follows.
        boolean isNeedInsert = false;

        // Starting totals, used only when chemicalindustry is empty. With an empty table and 2
        // saltmining built in this war, 125 is inserted.
        int amountsaltmining = 123;
        int amountnitrogenplant = 23;
        int amountsodaplant = 4;
        int amountplasticsplant = 270;
        int amountphospplant = 11;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // Reads every row and column but uses only the first row. getColumnIndex needs each named
        // column to exist.
        Cursor SQLiteCursor = db.query("chemicalindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            // An empty table, or a failed moveToFirst, keeps the defaults and chooses the insert.
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountsaltmining = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountsaltmining"));
                amountnitrogenplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountnitrogenplant"));
                amountsodaplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountsodaplant"));
                amountplasticsplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountplasticsplant"));
                amountphospplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountphospplant"));
                isNeedInsert = true;
            } else
               isNeedInsert = false;
        } else
            isNeedInsert = false;
        // Closed before writing, because the needed values are already copied into locals.
        if (SQLiteCursor != null)
            SQLiteCursor.close();

        // Totals grow by this war's counts. Zero counts leave a total unchanged, but the row is
        // still rewritten.
        amountsaltmining += m_AMOUNT_saltmining;
        amountnitrogenplant += m_AMOUNT_nitrogenplant;
        amountsodaplant += m_AMOUNT_sodaplant;
        amountplasticsplant += m_AMOUNT_plasticsplant;
        amountphospplant += m_AMOUNT_phospplant;

        // A writable handle is fetched again for each write phase. The code uses whatever
        // DBHelper.getInstance returns each time.
        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountsaltmining", amountsaltmining);
            cv.put("amountnitrogenplant", amountnitrogenplant);
            cv.put("amountsodaplant", amountsodaplant);
            cv.put("amountplasticsplant", amountplasticsplant);
            cv.put("amountphospplant", amountphospplant);

            // The update targets the row whose id is 1, while the insert creates the table's first
            // row. Either write commits only if setTransactionSuccessful runs.
            if (isNeedInsert)
                db.update("chemicalindustry", cv, "id = 1", null);
            else
                db.insert("chemicalindustry", null, cv);

            // Reset before the next table, though each table's own cursor check sets it again
            // anyway.
            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting electricity totals, used only when electricalpower has no row yet.
        int amountses = 53;
        int amountves = 38;
        int amounttes = 84;

        // Same pattern for electricalpower. It reads the first row, adds the SES, VES and TES
        // counts, then updates id 1 or inserts.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("electricalpower", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountses = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountses"));
                amountves = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountves"));
                amounttes = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amounttes"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;
        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountses += m_AMOUNT_SES;
        amountves += m_AMOUNT_VES;
        amounttes += m_AMOUNT_TES;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountses", amountses);
            cv.put("amountves", amountves);
            cv.put("amounttes", amounttes);

            // This table alone logs which of the two writes was chosen.
            if (isNeedInsert) {
                Log.e(TAG, "db.update");
                db.update("electricalpower", cv, "id = 1", null);
            } else {
                Log.e(TAG, "db.insert");
                db.insert("electricalpower", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting engineering totals. Helicplant starts at zero, so an empty table ends with just
        // this war's helicplant count.
        int amountinstrplant = 22;
        int amounttoolplant = 1;
        int amountcarfactory = 3200;
        int amountbusplant = 228;
        int amountmotoplant = 40;
        int amounttractplant = 72;
        int amounthelicplant = 0;

        // Same pattern for engineeringindustry, with seven columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("engineeringindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountinstrplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountinstrplant"));
                amounttoolplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amounttoolplant"));
                amountcarfactory = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcarfactory"));
                amountbusplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountbusplant"));
                amountmotoplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountmotoplant"));
                amounttractplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amounttractplant"));
                amounthelicplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amounthelicplant"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountinstrplant += m_AMOUNT_instrplant;
        amounttoolplant += m_AMOUNT_toolplant;
        amountcarfactory += m_AMOUNT_carfactory;
        amountbusplant += m_AMOUNT_busplant;
        amountmotoplant += m_AMOUNT_motoplant;
        amounttractplant += m_AMOUNT_tractplant;
        amounthelicplant += m_AMOUNT_helicplant;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountinstrplant", amountinstrplant);
            cv.put("amounttoolplant", amounttoolplant);
            cv.put("amountcarfactory", amountcarfactory);
            cv.put("amountbusplant", amountbusplant);
            cv.put("amountmotoplant", amountmotoplant);
            cv.put("amounttractplant", amounttractplant);
            cv.put("amounthelicplant", amounthelicplant);

            if (isNeedInsert) {
                db.update("engineeringindustry", cv, "id = 1", null);
            } else {
                db.insert("engineeringindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Here the query comes before the default is declared. The order has no effect, because
        // the default is overwritten only after the cursor check.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("ferrousmetallurgy", null, null, null, null, null, null);

        int amountmanganeseore = 12;

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountmanganeseore = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountmanganeseore"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        // The single ferrous-metallurgy counter is added the same way. A war with no manganeseore
        // purchase still rewrites the row unchanged.
        amountmanganeseore += m_AMOUNT_manganeseore;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountmanganeseore", amountmanganeseore);

            if (isNeedInsert) {
                db.update("ferrousmetallurgy", cv, "id = 1", null);
            } else {
                db.insert("ferrousmetallurgy", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting food totals. Amountfarm starts in the millions but still fits an int, and each
        // war adds at most a few thousand.
        int amountbakery = 2560;
        int amountsugarplant = 317;
        int amountcannery = 1070;
        int amountpastaplant = 316;
        int amountdairy = 1233;
        int amountcreamery = 5766;
        int amountfarm = 3937007;
        int amountbrewery = 10;

        // Same pattern for foodindustry, with eight columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("foodindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountbakery = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountbakery"));
                amountsugarplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountsugarplant"));
                amountcannery = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcannery"));
                amountpastaplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountpastaplant"));
                amountdairy = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountdairy"));
                amountcreamery = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcreamery"));
                amountfarm = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountfarm"));
                amountbrewery = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountbrewery"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountbakery += m_AMOUNT_bakery;
        amountsugarplant += m_AMOUNT_sugarplant;
        amountcannery += m_AMOUNT_cannery;
        amountpastaplant += m_AMOUNT_pastaplant;
        amountdairy += m_AMOUNT_dairy;
        amountcreamery += m_AMOUNT_creamery;
        amountfarm += m_AMOUNT_farm;
        amountbrewery += m_AMOUNT_brewery;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountbakery", amountbakery);
            cv.put("amountsugarplant", amountsugarplant);
            cv.put("amountcannery", amountcannery);
            cv.put("amountpastaplant", amountpastaplant);
            cv.put("amountdairy", amountdairy);
            cv.put("amountcreamery", amountcreamery);
            cv.put("amountfarm", amountfarm);
            cv.put("amountbrewery", amountbrewery);

            if (isNeedInsert) {
                db.update("foodindustry", cv, "id = 1", null);
            } else {
                db.insert("foodindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting fuel totals, used only when fuelindustry has no row yet.
        int amountcoalmine = 55;
        int amountgaswell = 1339;
        int amountgasplatform = 346;
        int amountoilrig = 71365;
        int amountoilplatform = 4821;

        // Same pattern for fuelindustry, with five columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("fuelindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountcoalmine = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcoalmine"));
                amountgaswell = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountgaswell"));
                amountgasplatform = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountgasplatform"));
                amountoilrig = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountoilrig"));
                amountoilplatform = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountoilplatform"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountcoalmine += m_AMOUNT_coalmine;
        amountgaswell += m_AMOUNT_gaswell;
        amountgasplatform += m_AMOUNT_gasplatform;
        amountoilrig += m_AMOUNT_oilrig;
        amountoilplatform += m_AMOUNT_oilplatform;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountcoalmine", amountcoalmine);
            cv.put("amountgaswell", amountgaswell);
            cv.put("amountgasplatform", amountgasplatform);
            cv.put("amountoilrig", amountoilrig);
            cv.put("amountoilplatform", amountoilplatform);

            if (isNeedInsert) {
                db.update("fuelindustry", cv, "id = 1", null);
            } else {
                db.insert("fuelindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting glass totals, used only when glassindustry has no row yet.
        int amountwarefactory = 230;
        int amountglassfactory = 4400;
        int amountporcplant = 4;
        int amountporcfactory = 100;

        // Same pattern for glassindustry, with four columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("glassindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountwarefactory = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountwarefactory"));
                amountglassfactory = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountglassfactory"));
                amountporcplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountporcplant"));
                amountporcfactory = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountporcfactory"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountwarefactory += m_AMOUNT_warefactory;
        amountglassfactory += m_AMOUNT_glassfactory;
        amountporcplant += m_AMOUNT_porcplant;
        amountporcfactory += m_AMOUNT_porcfactory;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountwarefactory", amountwarefactory);
            cv.put("amountglassfactory", amountglassfactory);
            cv.put("amountporcplant", amountporcplant);
            cv.put("amountporcfactory", amountporcfactory);

            if (isNeedInsert) {
                db.update("glassindustry", cv, "id = 1", null);
            } else {
                db.insert("glassindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting light-industry totals. Plantlinen starts at zero.
        int amountplantlinen = 0;
        int amountcottonplant = 7750;
        int amountplantwoolen = 13;
        int amountknitwear = 3600;
        int amountplantrugs = 178;

        // Same pattern for lightindustry, with five columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("lightindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountplantlinen = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountplantlinen"));
                amountcottonplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcottonplant"));
                amountplantwoolen = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountplantwoolen"));
                amountknitwear = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountknitwear"));
                amountplantrugs = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountplantrugs"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountplantlinen += m_AMOUNT_plantlinen;
        amountcottonplant += m_AMOUNT_cottonplant;
        amountplantwoolen += m_AMOUNT_plantwoolen;
        amountknitwear += m_AMOUNT_knitwear;
        amountplantrugs += m_AMOUNT_plantrugs;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues cv = new ContentValues();
            cv.put("amountplantlinen", amountplantlinen);
            cv.put("amountcottonplant", amountcottonplant);
            cv.put("amountplantwoolen", amountplantwoolen);
            cv.put("amountknitwear", amountknitwear);
            cv.put("amountplantrugs", amountplantrugs);

            if (isNeedInsert) {
                db.update("lightindustry", cv, "id = 1", null);
            } else {
                db.insert("lightindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting medical totals. Medicines starts at zero.
        int amountglass = 3450;
        int amountprosthetic = 1;
        int amountmedicines = 0;
        int amountvitamin = 300;
        int amountequipment = 400;

        // Same pattern for medicalindustry, with five columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("medicalindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountglass = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountglass"));
                amountprosthetic = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountprosthetic"));
                amountmedicines = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountmedicines"));
                amountvitamin = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountvitamin"));
                amountequipment = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountequipment"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountglass += m_AMOUNT_glass;
        amountprosthetic += m_AMOUNT_prosthetic;
        amountmedicines += m_AMOUNT_medicines;
        amountvitamin += m_AMOUNT_vitamin;
        amountequipment += m_AMOUNT_equipment;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountglass", amountglass);
            cv.put("amountprosthetic", amountprosthetic);
            cv.put("amountmedicines", amountmedicines);
            cv.put("amountvitamin", amountvitamin);
            cv.put("amountequipment", amountequipment);

            if (isNeedInsert) {
                db.update("medicalindustry", cv, "id = 1", null);
            } else {
                db.insert("medicalindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting military totals. Pzrk and ptur start at zero.
        int amountcar = 865;
        int amountpistols = 31;
        int amountautomata = 433;
        int amountpzrk = 0;
        int amountptur = 0;
        int amountarmvehicles = 10;
        int amountarmored = 100;

        // Same pattern for militaryindustry, with seven columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("militaryindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountcar = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcar"));
                amountpistols = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountpistols"));
                amountautomata = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountautomata"));
                amountpzrk = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountpzrk"));
                amountptur = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountptur"));
                amountarmvehicles = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountarmvehicles"));
                amountarmored = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountarmored"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountcar += m_AMOUNT_car;
        amountpistols += m_AMOUNT_pistols;
        amountautomata += m_AMOUNT_automata;
        amountpzrk += m_AMOUNT_pzrk;
        amountptur += m_AMOUNT_ptur;
        amountarmvehicles += m_AMOUNT_armvehicles;
        amountarmored += m_AMOUNT_armored;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountcar", amountcar);
            cv.put("amountpistols", amountpistols);
            cv.put("amountautomata", amountautomata);
            cv.put("amountpzrk", amountpzrk);
            cv.put("amountptur", amountptur);
            cv.put("amountarmvehicles", amountarmvehicles);
            cv.put("amountarmored", amountarmored);

            if (isNeedInsert) {
                db.update("militaryindustry", cv, "id = 1", null);
            } else {
                db.insert("militaryindustry", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting nonferrous totals, used only when nonferrousmetall has no row yet.
        int amountalumplant = 36;
        int amountmideplant = 13;
        int amountzincplant = 35;

        // Same pattern for nonferrousmetall, with three columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("nonferrousmetall", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountalumplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountalumplant"));
                amountmideplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountmideplant"));
                amountzincplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountzincplant"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountalumplant += m_AMOUNT_alumplant;
        amountmideplant += m_AMOUNT_mideplant;
        amountzincplant += m_AMOUNT_zincplant;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountalumplant", amountalumplant);
            cv.put("amountmideplant", amountmideplant);
            cv.put("amountzincplant", amountzincplant);

            if (isNeedInsert) {
                db.update("nonferrousmetall", cv, "id = 1", null);
            } else {
                db.insert("nonferrousmetall", null, cv);
            }

            isNeedInsert = false;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Starting timber totals, used only when timderindustry has no row yet.
        int amountlogging = 423;
        int amountfurnfactory = 9;
        int amountcelluplant = 488;
        int amountcardplant = 76;
        int amountpapermill = 37;

        // Same pattern for timderindustry, with five columns.
        SQLiteCursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("timderindustry", null, null, null, null, null, null);

        if (SQLiteCursor != null) {
            if ((SQLiteCursor.getCount() > 0) && (SQLiteCursor.moveToFirst())) {
                amountlogging = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountlogging"));
                amountfurnfactory = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountfurnfactory"));
                amountcelluplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcelluplant"));
                amountcardplant = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountcardplant"));
                amountpapermill = SQLiteCursor.getInt(SQLiteCursor.getColumnIndex("amountpapermill"));
                isNeedInsert = true;
            } else
                isNeedInsert = false;
        } else
            isNeedInsert = false;

        if (SQLiteCursor != null)
            SQLiteCursor.close();

        amountlogging += m_AMOUNT_logging;
        amountfurnfactory += m_AMOUNT_furnfactory;
        amountcelluplant += m_AMOUNT_celluplant;
        amountcardplant += m_AMOUNT_cardplant;
        amountpapermill += m_AMOUNT_papermill;

        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountlogging", amountlogging);
            cv.put("amountfurnfactory", amountfurnfactory);
            cv.put("amountcelluplant", amountcelluplant);
            cv.put("amountcardplant", amountcardplant);
            cv.put("amountpapermill", amountpapermill);

            // Last table, so isNeedInsert is not reset afterwards. The method ends right after
            // this commit.
            if (isNeedInsert) {
                db.update("timderindustry", cv, "id = 1", null);
            } else {
                db.insert("timderindustry", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
