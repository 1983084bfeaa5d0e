/*
 * Drives a panel of twelve research tracks and stores them in one row of the sciencesecond table.
 * Each track has a level, a count of queued upgrades, a countdown of remaining days and a
 * start-date string. The constructor binds row taps, loads saved state and applies the game days
 * passed since the last save, and renders every row. Only after that does it set status, which
 * both public tick methods check before doing anything. A tap debits the money held in the shared
 * Science object and starts a countdown; UpdateDataBuilding advances that countdown one day per
 * call and applies the level when it ends, and UpdateDataText redraws the row and enables it
 * again. SaveDataToBD writes four values per track, while cost, duration and effect are recomputed
 * from the level.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Every rule here is written out once per track rather than in a loop. Changing a formula such as
 * cost 2^level*100, duration (level+2)*30 or effect level*20, or the top level of 8, means editing
 * the copies in GetTextView, the click handlers, UpdateDataBuilding, the Update methods and
 * getDataFromBD together. Otherwise a track's numbers, its labels and its saved catch-up will
 * disagree.
 */
class ScienceSecond {
    /**
     * Shared game state. Taps subtract from its m_PLUSPLUS money, and m_DAY, m_MONTH and m_YEAR
     * supply the current game date. Every date string built here adds one to m_MONTH, and
     * getAmountDay adds the same one when comparing, so the two sides must stay in step.
     */
    private Science m_Science;
    /**
     * Used for string and mipmap lookups, the package name, the no-money dialog and the DBHelper
     * instance.
     */
    private Context m_Context;
    /**
     * Guards both public update methods, which return without touching state or views while it is
     * false; the constructor sets it as its last step, after data is loaded and every view is
     * bound.
     */
    private boolean status = false;
    /**
     * Set by getDataFromBD when the table has no row, so the following SaveDataToBD inserts
     * instead of updating. SaveDataToBD clears it right after the insert, so every later save
     * updates row id 1.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Root that every findViewById call searches. Its layout must hold the row, imageView, level,
     * time, production and cost ids used below; otherwise the lookups return null and the first
     * setText or setOnClickListener on that field throws.
     */
    private ScrollView MainLayout;
    /**
     * Tappable row per track, and its enabled flag carries state. A tap disables it, and the
     * Update methods keep it disabled while upgrades are queued. A disabled row with nothing
     * queued is their signal to redraw that track once and enable it again.
     */
    private LinearLayout m_LL_electricity, m_LL_fuelindustry, m_LL_ferrousmetallurgy, m_LL_nonferrousmetallurgy
        , m_LL_chemicalindustry, m_LL_engineering, m_LL_forestindustry, m_LL_glassindustry, m_LL_foodindestry
         , m_LL_lightindustry, m_LL_militaryindustry, m_LL_medicalindustry;
    /**
     * Picture per track, chosen by the mipmap whose name is the track name followed by its level,
     * for example glassindustry3 at level 3. It is set in GetTextView and changed again only when
     * an Update method finds a finished research.
     */
    private ImageView m_IV_electricity, m_IV_fuelindustry, m_IV_ferrousmetallurgy, m_IV_nonferrousmetallurgy
            , m_IV_chemicalindustry, m_IV_engineering, m_IV_forestindustry, m_IV_glassindustry, m_IV_foodindestry
            , m_IV_lightindustry, m_IV_militaryindustry, m_IV_medicalindustry;
    /**
     * Four labels per track, bound in track order to level1..level12, time1..time12, cost1..cost12
     * and production1..production12. The time label shows the full duration of the next upgrade
     * when idle and the remaining days while research runs.
     */
    private TextView m_LEVEL_electricity_TV, m_TIME_electricity_TV, m_COST_electricity_TV, m_EFFECT_electricity_TV
            , m_LEVEL_fuelindustry_TV, m_TIME_fuelindustry_TV, m_COST_fuelindustry_TV, m_EFFECT_fuelindustry_TV
            , m_LEVEL_ferrousmetallurgy_TV, m_TIME_ferrousmetallurgy_TV, m_COST_ferrousmetallurgy_TV, m_EFFECT_ferrousmetallurgy_TV
            , m_LEVEL_nonferrousmetallurgy_TV, m_TIME_nonferrousmetallurgy_TV, m_COST_nonferrousmetallurgy_TV, m_EFFECT_nonferrousmetallurgy_TV
            , m_LEVEL_chemicalindustry_TV, m_TIME_chemicalindustry_TV, m_COST_chemicalindustry_TV, m_EFFECT_chemicalindustry_TV
            , m_LEVEL_engineering_TV, m_TIME_engineering_TV, m_COST_engineering_TV, m_EFFECT_engineering_TV
            , m_LEVEL_forestindustry_TV, m_TIME_forestindustry_TV, m_COST_forestindustry_TV, m_EFFECT_forestindustry_TV
            , m_LEVEL_glassindustry_TV, m_TIME_glassindustry_TV, m_COST_glassindustry_TV, m_EFFECT_glassindustry_TV
            , m_LEVEL_foodindestry_TV, m_TIME_foodindestry_TV, m_COST_foodindestry_TV, m_EFFECT_foodindestry_TV
            , m_LEVEL_lightindustry_TV, m_TIME_lightindustry_TV, m_COST_lightindustry_TV, m_EFFECT_lightindustry_TV
            , m_LEVEL_militaryindustry_TV, m_TIME_militaryindustry_TV, m_COST_militaryindustry_TV, m_EFFECT_militaryindustry_TV
            , m_LEVEL_medicalindustry_TV, m_TIME_medicalindustry_TV, m_COST_medicalindustry_TV, m_EFFECT_medicalindustry_TV;
    /**
     * Log tag for the save-duration message written at the end of SaveDataToBD.
     */
    private String TAG = "ScienceSecond";
    /**
     * Per-track numbers. LEVEL is the research level, BULDING the count of upgrades paid for but
     * not yet applied, and TIME_BULDING the days left on the countdown; COST, TIME and EFFECT are
     * derived from LEVEL. The initial 100 and 30 are replaced in GetTextView from the loaded
     * level, so at level 0 the working values become a cost of 100, a duration of 60 days and an
     * effect of 0.
     */
    private int m_COST_electricity = 100, m_COST_fuelindustry = 100, m_COST_ferrousmetallurgy = 100, m_COST_nonferrousmetallurgy = 100
            , m_COST_chemicalindustry = 100, m_TIME_electricity = 30, m_TIME_fuelindustry = 30, m_TIME_ferrousmetallurgy = 30
            , m_TIME_nonferrousmetallurgy = 30, m_TIME_chemicalindustry = 30, m_LEVEL_electricity = 0, m_LEVEL_fuelindustry = 0
            , m_LEVEL_ferrousmetallurgy = 0, m_LEVEL_nonferrousmetallurgy = 0, m_LEVEL_chemicalindustry = 0, m_BULDING_electricity = 0
            , m_BULDING_fuelindustry = 0, m_BULDING_ferrousmetallurgy = 0, m_BULDING_nonferrousmetallurgy = 0
            , m_BULDING_chemicalindustry = 0, m_TIME_BULDING_electricity = 0, m_TIME_BULDING_fuelindustry = 0
            , m_TIME_BULDING_ferrousmetallurgy = 0, m_TIME_BULDING_nonferrousmetallurgy = 0, m_TIME_BULDING_chemicalindustry = 0
            , m_EFFECT_electricity= 0, m_EFFECT_fuelindustry= 0, m_EFFECT_ferrousmetallurgy= 0, m_EFFECT_nonferrousmetallurgy= 0
            , m_EFFECT_chemicalindustry= 0, m_COST_engineering = 100, m_COST_forestindustry = 100, m_COST_glassindustry = 100
            , m_COST_foodindestry = 100, m_COST_lightindustry = 100, m_TIME_engineering = 30, m_TIME_forestindustry = 30
            , m_TIME_glassindustry = 30, m_TIME_foodindestry = 30, m_TIME_lightindustry = 30, m_LEVEL_engineering = 0
            , m_LEVEL_forestindustry = 0, m_LEVEL_glassindustry = 0, m_LEVEL_foodindestry = 0, m_LEVEL_lightindustry = 0
            , m_BULDING_engineering = 0, m_BULDING_forestindustry = 0, m_BULDING_glassindustry = 0, m_BULDING_foodindestry = 0
            , m_BULDING_lightindustry = 0, m_TIME_BULDING_engineering = 0, m_TIME_BULDING_forestindustry = 0
            , m_TIME_BULDING_glassindustry = 0, m_TIME_BULDING_foodindestry = 0, m_TIME_BULDING_lightindustry = 0
            , m_EFFECT_engineering= 0, m_EFFECT_forestindustry= 0, m_EFFECT_glassindustry= 0, m_EFFECT_foodindestry= 0
            , m_EFFECT_lightindustry= 0, m_COST_militaryindustry = 100, m_COST_medicalindustry = 100, m_TIME_militaryindustry = 30
            , m_TIME_medicalindustry = 30, m_LEVEL_militaryindustry = 0, m_LEVEL_medicalindustry = 0, m_BULDING_militaryindustry = 0
            , m_BULDING_medicalindustry = 0, m_TIME_BULDING_militaryindustry = 0, m_TIME_BULDING_medicalindustry = 0
            , m_EFFECT_militaryindustry= 0, m_EFFECT_medicalindustry= 0;

    /**
     * Date a countdown is measured from, as day.month.year with the month already shifted up by
     * one. An empty string means there is no countdown to catch up on when loading. SaveDataToBD
     * rewrites it to the save date whenever days remain, so after a reload it marks the last save
     * rather than the tap.
     */
    private String m_TIME_START_electricity = "";
    private String m_TIME_START_fuelindustry = "";
    private String m_TIME_START_ferrousmetallurgy = "";
    private String m_TIME_START_nonferrousmetallurgy = "";
    private String m_TIME_START_chemicalindustry = "";
    private String m_TIME_START_engineering = "";
    private String m_TIME_START_forestindustry = "";
    private String m_TIME_START_glassindustry = "";
    private String m_TIME_START_foodindestry = "";
    private String m_TIME_START_lightindustry = "";
    private String m_TIME_START_militaryindustry = "";
    private String m_TIME_START_medicalindustry = "";

    /**
     * Groups thousands for the cost labels, so 12800 is shown as 12,800 using the grouping
     * separator of the default locale; the pattern prints no fraction digits.
     */
    DecimalFormat df = new DecimalFormat("#,###");

    /**
     * The call order matters. getDataFromBD must run before GetTextView, because GetTextView
     * derives cost, duration and effect from the loaded levels and draws them, and status is set
     * last. getClickListener binds handlers that write to labels bound only later in GetTextView,
     * so they rely on no tap being handled before the constructor returns.
     */
    ScienceSecond(Context context, ScrollView mainLayout, Science sc) {
        m_Context = context;
        MainLayout = mainLayout;
        m_Science = sc;
        getClickListener();
        // Fills every field from the saved row, or writes a first row, before anything is derived
        // from the levels.
        getDataFromBD();
        // Must follow the load: the labels, images and derived cost, duration and effect all come
        // from the levels and countdowns just read.
        GetTextView();
        status = true;
    }

    /**
     * Binds the image and four labels of each track and fills them from the state getDataFromBD
     * left behind. It also recomputes each track's effect, duration and cost from its level,
     * replacing the initial field values before any tap reads m_COST. It runs once, from the
     * constructor; later changes reach the screen through the Update methods.
     */
    private void GetTextView() {

        m_IV_electricity = MainLayout.findViewById(R.id.imageView1);
        m_IV_fuelindustry = MainLayout.findViewById(R.id.imageView2);
        m_IV_ferrousmetallurgy = MainLayout.findViewById(R.id.imageView3);
        m_IV_nonferrousmetallurgy = MainLayout.findViewById(R.id.imageView4);
        m_IV_chemicalindustry = MainLayout.findViewById(R.id.imageView5);
        m_IV_engineering = MainLayout.findViewById(R.id.imageView6);
        m_IV_forestindustry = MainLayout.findViewById(R.id.imageView7);
        m_IV_glassindustry = MainLayout.findViewById(R.id.imageView8);
        m_IV_foodindestry = MainLayout.findViewById(R.id.imageView9);
        m_IV_lightindustry = MainLayout.findViewById(R.id.imageView10);
        m_IV_militaryindustry = MainLayout.findViewById(R.id.imageView11);
        m_IV_medicalindustry = MainLayout.findViewById(R.id.imageView12);

        // getIdentifier finds the mipmap id by name at run time, so a missing image for some level
        // is not caught when building the app, and a name that matches nothing yields 0.
        String imageName = "electricity" + m_LEVEL_electricity;
        @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_electricity.setImageResource(imid);
        imageName = "fuelindustry" + m_LEVEL_fuelindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_fuelindustry.setImageResource(imid);
        imageName = "ferrousmetallurgy" + m_LEVEL_ferrousmetallurgy;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_ferrousmetallurgy.setImageResource(imid);
        imageName = "nonferrousmetallurgy" + m_LEVEL_nonferrousmetallurgy;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_nonferrousmetallurgy.setImageResource(imid);
        imageName = "chemicalindustry" + m_LEVEL_chemicalindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_chemicalindustry.setImageResource(imid);
        imageName = "engineering" + m_LEVEL_engineering;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_engineering.setImageResource(imid);
        imageName = "forestindustry" + m_LEVEL_forestindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_forestindustry.setImageResource(imid);
        imageName = "glassindustry" + m_LEVEL_glassindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_glassindustry.setImageResource(imid);
        imageName = "foodindestry" + m_LEVEL_foodindestry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_foodindestry.setImageResource(imid);
        imageName = "lightindustry" + m_LEVEL_lightindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_lightindustry.setImageResource(imid);
        imageName = "militaryindustry" + m_LEVEL_militaryindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_militaryindustry.setImageResource(imid);
        imageName = "medicalindustry" + m_LEVEL_medicalindustry;
        imid = m_Context.getResources().getIdentifier(imageName, "mipmap",  m_Context.getPackageName());
        m_IV_medicalindustry.setImageResource(imid);

        m_LEVEL_electricity_TV = MainLayout.findViewById(R.id.level1);
        m_LEVEL_fuelindustry_TV = MainLayout.findViewById(R.id.level2);
        m_LEVEL_ferrousmetallurgy_TV = MainLayout.findViewById(R.id.level3);
        m_LEVEL_nonferrousmetallurgy_TV = MainLayout.findViewById(R.id.level4);
        m_LEVEL_chemicalindustry_TV = MainLayout.findViewById(R.id.level5);
        m_LEVEL_engineering_TV = MainLayout.findViewById(R.id.level6);
        m_LEVEL_forestindustry_TV = MainLayout.findViewById(R.id.level7);
        m_LEVEL_glassindustry_TV = MainLayout.findViewById(R.id.level8);
        m_LEVEL_foodindestry_TV = MainLayout.findViewById(R.id.level9);
        m_LEVEL_lightindustry_TV = MainLayout.findViewById(R.id.level10);
        m_LEVEL_militaryindustry_TV = MainLayout.findViewById(R.id.level11);
        m_LEVEL_medicalindustry_TV = MainLayout.findViewById(R.id.level12);

        // While an upgrade is queued, the label shows the current and next level. For example,
        // level 2 with one queued gives the scienceresearch1 text followed by 2➝3. The next level
        // shown is always level plus one, whatever the queued count.
        if (m_BULDING_electricity> 0) {
            m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_electricity + "➝" + (m_LEVEL_electricity + 1));
        } else {
            m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_electricity);
        }
        if (m_BULDING_fuelindustry> 0) {
            m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_fuelindustry + "➝" + (m_LEVEL_fuelindustry + 1));
        } else {
            m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_fuelindustry);
        }
        if (m_BULDING_ferrousmetallurgy> 0) {
            m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_ferrousmetallurgy + "➝" + (m_LEVEL_ferrousmetallurgy + 1));
        } else {
            m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_ferrousmetallurgy);
        }
        if (m_BULDING_nonferrousmetallurgy> 0) {
            m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_nonferrousmetallurgy + "➝" + (m_LEVEL_nonferrousmetallurgy + 1));
        } else {
            m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_nonferrousmetallurgy);
        }
        if (m_BULDING_chemicalindustry> 0) {
            m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_chemicalindustry + "➝" + (m_LEVEL_chemicalindustry + 1));
        } else {
            m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_chemicalindustry);
        }
        if (m_BULDING_engineering> 0) {
            m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_engineering + "➝" + (m_LEVEL_engineering + 1));
        } else {
            m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_engineering);
        }
        if (m_BULDING_forestindustry> 0) {
            m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_forestindustry + "➝" + (m_LEVEL_forestindustry + 1));
        } else {
            m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_forestindustry);
        }
        if (m_BULDING_glassindustry> 0) {
            m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_glassindustry + "➝" + (m_LEVEL_glassindustry + 1));
        } else {
            m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_glassindustry);
        }
        if (m_BULDING_foodindestry> 0) {
            m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_foodindestry + "➝" + (m_LEVEL_foodindestry + 1));
        } else {
            m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_foodindestry);
        }
        if (m_BULDING_lightindustry> 0) {
            m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_lightindustry + "➝" + (m_LEVEL_lightindustry + 1));
        } else {
            m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_lightindustry);
        }
        if (m_BULDING_militaryindustry> 0) {
            m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_militaryindustry + "➝" + (m_LEVEL_militaryindustry + 1));
        } else {
            m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_militaryindustry);
        }
        if (m_BULDING_medicalindustry> 0) {
            m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_medicalindustry + "➝" + (m_LEVEL_medicalindustry + 1));
        } else {
            m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_medicalindustry);
        }

        // Time labels, filled further down with the idle duration; UpdateDataText overwrites them
        // with remaining days while research runs.
        m_TIME_electricity_TV = MainLayout.findViewById(R.id.time1);
        m_TIME_fuelindustry_TV = MainLayout.findViewById(R.id.time2);
        m_TIME_ferrousmetallurgy_TV = MainLayout.findViewById(R.id.time3);
        m_TIME_nonferrousmetallurgy_TV = MainLayout.findViewById(R.id.time4);
        m_TIME_chemicalindustry_TV = MainLayout.findViewById(R.id.time5);
        m_TIME_engineering_TV = MainLayout.findViewById(R.id.time6);
        m_TIME_forestindustry_TV = MainLayout.findViewById(R.id.time7);
        m_TIME_glassindustry_TV = MainLayout.findViewById(R.id.time8);
        m_TIME_foodindestry_TV = MainLayout.findViewById(R.id.time9);
        m_TIME_lightindustry_TV = MainLayout.findViewById(R.id.time10);
        m_TIME_militaryindustry_TV = MainLayout.findViewById(R.id.time11);
        m_TIME_medicalindustry_TV = MainLayout.findViewById(R.id.time12);

        m_EFFECT_electricity_TV = MainLayout.findViewById(R.id.production1);
        m_EFFECT_fuelindustry_TV = MainLayout.findViewById(R.id.production2);
        m_EFFECT_ferrousmetallurgy_TV = MainLayout.findViewById(R.id.production3);
        m_EFFECT_nonferrousmetallurgy_TV = MainLayout.findViewById(R.id.production4);
        m_EFFECT_chemicalindustry_TV = MainLayout.findViewById(R.id.production5);
        m_EFFECT_engineering_TV = MainLayout.findViewById(R.id.production6);
        m_EFFECT_forestindustry_TV = MainLayout.findViewById(R.id.production7);
        m_EFFECT_glassindustry_TV = MainLayout.findViewById(R.id.production8);
        m_EFFECT_foodindestry_TV = MainLayout.findViewById(R.id.production9);
        m_EFFECT_lightindustry_TV = MainLayout.findViewById(R.id.production10);
        m_EFFECT_militaryindustry_TV = MainLayout.findViewById(R.id.production11);
        m_EFFECT_medicalindustry_TV = MainLayout.findViewById(R.id.production12);

        m_COST_electricity_TV = MainLayout.findViewById(R.id.cost1);
        m_COST_fuelindustry_TV = MainLayout.findViewById(R.id.cost2);
        m_COST_ferrousmetallurgy_TV = MainLayout.findViewById(R.id.cost3);
        m_COST_nonferrousmetallurgy_TV = MainLayout.findViewById(R.id.cost4);
        m_COST_chemicalindustry_TV = MainLayout.findViewById(R.id.cost5);
        m_COST_engineering_TV = MainLayout.findViewById(R.id.cost6);
        m_COST_forestindustry_TV = MainLayout.findViewById(R.id.cost7);
        m_COST_glassindustry_TV = MainLayout.findViewById(R.id.cost8);
        m_COST_foodindestry_TV = MainLayout.findViewById(R.id.cost9);
        m_COST_lightindustry_TV = MainLayout.findViewById(R.id.cost10);
        m_COST_militaryindustry_TV = MainLayout.findViewById(R.id.cost11);
        m_COST_medicalindustry_TV = MainLayout.findViewById(R.id.cost12);

        // Effect grows by 20 percent per level: level 3 gives 60, and the top level 8 gives 160.
        m_EFFECT_electricity = m_LEVEL_electricity* 20;
        m_EFFECT_fuelindustry = m_LEVEL_fuelindustry* 20;
        m_EFFECT_ferrousmetallurgy = m_LEVEL_ferrousmetallurgy* 20;
        m_EFFECT_nonferrousmetallurgy = m_LEVEL_nonferrousmetallurgy* 20;
        m_EFFECT_chemicalindustry = m_LEVEL_chemicalindustry* 20;
        m_EFFECT_engineering = m_LEVEL_engineering* 20;
        m_EFFECT_forestindustry = m_LEVEL_forestindustry* 20;
        m_EFFECT_glassindustry = m_LEVEL_glassindustry* 20;
        m_EFFECT_foodindestry = m_LEVEL_foodindestry* 20;
        m_EFFECT_lightindustry = m_LEVEL_lightindustry* 20;
        m_EFFECT_militaryindustry = m_LEVEL_militaryindustry* 20;
        m_EFFECT_medicalindustry = m_LEVEL_medicalindustry* 20;

        // Printed as " +60%" for level 3; this number gets no locale formatting, unlike the cost.
        m_EFFECT_electricity_TV.setText(" +" + m_EFFECT_electricity + "%");
        m_EFFECT_fuelindustry_TV.setText(" +" + m_EFFECT_fuelindustry + "%");
        m_EFFECT_ferrousmetallurgy_TV.setText(" +" + m_EFFECT_ferrousmetallurgy + "%");
        m_EFFECT_nonferrousmetallurgy_TV.setText(" +" + m_EFFECT_nonferrousmetallurgy + "%");
        m_EFFECT_chemicalindustry_TV.setText(" +" + m_EFFECT_chemicalindustry + "%");
        m_EFFECT_engineering_TV.setText(" +" + m_EFFECT_engineering + "%");
        m_EFFECT_forestindustry_TV.setText(" +" + m_EFFECT_forestindustry + "%");
        m_EFFECT_glassindustry_TV.setText(" +" + m_EFFECT_glassindustry + "%");
        m_EFFECT_foodindestry_TV.setText(" +" + m_EFFECT_foodindestry + "%");
        m_EFFECT_lightindustry_TV.setText(" +" + m_EFFECT_lightindustry + "%");
        m_EFFECT_militaryindustry_TV.setText(" +" + m_EFFECT_militaryindustry + "%");
        m_EFFECT_medicalindustry_TV.setText(" +" + m_EFFECT_medicalindustry + "%");

        // Duration of one upgrade in days, which a tap adds to the countdown: level 0 gives
        // (0+2)*30 = 60, and level 7 gives 270. getDataFromBD and UpdateDataBuilding use the same
        // formula, so they stay consistent with what is shown here.
        m_TIME_electricity = (m_LEVEL_electricity+ 2) * 30;
        m_TIME_fuelindustry = (m_LEVEL_fuelindustry+ 2) * 30;
        m_TIME_ferrousmetallurgy = (m_LEVEL_ferrousmetallurgy+ 2) * 30;
        m_TIME_nonferrousmetallurgy = (m_LEVEL_nonferrousmetallurgy+ 2) * 30;
        m_TIME_chemicalindustry = (m_LEVEL_chemicalindustry+ 2) * 30;
        m_TIME_engineering = (m_LEVEL_engineering+ 2) * 30;
        m_TIME_forestindustry = (m_LEVEL_forestindustry+ 2) * 30;
        m_TIME_glassindustry = (m_LEVEL_glassindustry+ 2) * 30;
        m_TIME_foodindestry = (m_LEVEL_foodindestry+ 2) * 30;
        m_TIME_lightindustry = (m_LEVEL_lightindustry+ 2) * 30;
        m_TIME_militaryindustry = (m_LEVEL_militaryindustry+ 2) * 30;
        m_TIME_medicalindustry = (m_LEVEL_medicalindustry+ 2) * 30;

        // Shows the full duration with the day1 string even if research is running. For tracks
        // with queued upgrades, the first UpdateDataText call replaces it with the remaining days
        // and the day2 string.
        m_TIME_electricity_TV.setText(" " + m_TIME_electricity + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_fuelindustry_TV.setText(" " + m_TIME_fuelindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_ferrousmetallurgy_TV.setText(" " + m_TIME_ferrousmetallurgy + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_nonferrousmetallurgy_TV.setText(" " + m_TIME_nonferrousmetallurgy + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_chemicalindustry_TV.setText(" " + m_TIME_chemicalindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_engineering_TV.setText(" " + m_TIME_engineering + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_forestindustry_TV.setText(" " + m_TIME_forestindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_glassindustry_TV.setText(" " + m_TIME_glassindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_foodindestry_TV.setText(" " + m_TIME_foodindestry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_lightindustry_TV.setText(" " + m_TIME_lightindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_militaryindustry_TV.setText(" " + m_TIME_militaryindustry + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_medicalindustry_TV.setText(" " + m_TIME_medicalindustry + " " + m_Context.getResources().getString(R.string.day1));

        // Cost doubles per level from 100: level 0 costs 100, level 3 costs 800, and level 7 costs
        // 12,800. Math.pow returns a double, and for these whole powers of two the cast to int is
        // exact.
        m_COST_electricity = (int)(Math.pow(2,m_LEVEL_electricity) * 100);
        m_COST_fuelindustry = (int)(Math.pow(2,m_LEVEL_fuelindustry)* 100);
        m_COST_ferrousmetallurgy = (int)(Math.pow(2,m_LEVEL_ferrousmetallurgy) * 100);
        m_COST_nonferrousmetallurgy = (int)(Math.pow(2,m_LEVEL_nonferrousmetallurgy) * 100);
        m_COST_chemicalindustry = (int)(Math.pow(2,m_LEVEL_chemicalindustry) * 100);
        m_COST_engineering = (int)(Math.pow(2,m_LEVEL_engineering) * 100);
        m_COST_forestindustry = (int)(Math.pow(2,m_LEVEL_forestindustry) * 100);
        m_COST_glassindustry = (int)(Math.pow(2,m_LEVEL_glassindustry) * 100);
        m_COST_foodindestry = (int)(Math.pow(2,m_LEVEL_foodindestry) * 100);
        m_COST_lightindustry = (int)(Math.pow(2,m_LEVEL_lightindustry) * 100);
        m_COST_militaryindustry = (int)(Math.pow(2,m_LEVEL_militaryindustry) * 100);
        m_COST_medicalindustry = (int)(Math.pow(2,m_LEVEL_medicalindustry) * 100);

        // Rendered as " -800/" plus the day3 string for a track at level 3.
        m_COST_electricity_TV.setText(" -" + df.format(m_COST_electricity) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_fuelindustry_TV.setText(" -" + df.format(m_COST_fuelindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_ferrousmetallurgy_TV.setText(" -" + df.format(m_COST_ferrousmetallurgy) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_nonferrousmetallurgy_TV.setText(" -" + df.format(m_COST_nonferrousmetallurgy) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_chemicalindustry_TV.setText(" -" + df.format(m_COST_chemicalindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_engineering_TV.setText(" -" + df.format(m_COST_engineering) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_forestindustry_TV.setText(" -" + df.format(m_COST_forestindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_glassindustry_TV.setText(" -" + df.format(m_COST_glassindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_foodindestry_TV.setText(" -" + df.format(m_COST_foodindestry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_lightindustry_TV.setText(" -" + df.format(m_COST_lightindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_militaryindustry_TV.setText(" -" + df.format(m_COST_militaryindustry) + "/" + m_Context.getResources().getString(R.string.day3));
        m_COST_medicalindustry_TV.setText(" -" + df.format(m_COST_medicalindustry) + "/" + m_Context.getResources().getString(R.string.day3));

        // Above 7 means level 8 or more, the level at which the click handlers refuse new
        // research. The label switches to scienceresearch2, and the time and cost labels are
        // removed from the layout with GONE, which nothing in this class turns back to visible.
        if(m_LEVEL_electricity> 7){
            m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_electricity_TV.setVisibility(View.GONE);
            m_COST_electricity_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_fuelindustry> 7){
            m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_fuelindustry_TV.setVisibility(View.GONE);
            m_COST_fuelindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_ferrousmetallurgy> 7){
            m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_ferrousmetallurgy_TV.setVisibility(View.GONE);
            m_COST_ferrousmetallurgy_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_nonferrousmetallurgy> 7){
            m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_nonferrousmetallurgy_TV.setVisibility(View.GONE);
            m_COST_nonferrousmetallurgy_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_chemicalindustry> 7){
            m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_chemicalindustry_TV.setVisibility(View.GONE);
            m_COST_chemicalindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_engineering> 7){
            m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_engineering_TV.setVisibility(View.GONE);
            m_COST_engineering_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_forestindustry> 7){
            m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_forestindustry_TV.setVisibility(View.GONE);
            m_COST_forestindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_glassindustry> 7){
            m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_glassindustry_TV.setVisibility(View.GONE);
            m_COST_glassindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_foodindestry> 7){
            m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_foodindestry_TV.setVisibility(View.GONE);
            m_COST_foodindestry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_lightindustry> 7){
            m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_lightindustry_TV.setVisibility(View.GONE);
            m_COST_lightindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_militaryindustry> 7){
            m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_militaryindustry_TV.setVisibility(View.GONE);
            m_COST_militaryindustry_TV.setVisibility(View.GONE);
        }
        if(m_LEVEL_medicalindustry> 7){
            m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_medicalindustry_TV.setVisibility(View.GONE);
            m_COST_medicalindustry_TV.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the twelve row containers and binds each tap to its track's handler; the lambdas
     * ignore the tapped view. Called first in the constructor, before the labels that the handlers
     * write exist, so handlers must not run until construction is done.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getClickListener(){

        m_LL_electricity = MainLayout.findViewById(R.id.electricity);
        m_LL_fuelindustry = MainLayout.findViewById(R.id.fuelindustry);
        m_LL_ferrousmetallurgy = MainLayout.findViewById(R.id.ferrousmetallurgy);
        m_LL_nonferrousmetallurgy = MainLayout.findViewById(R.id.nonferrousmetallurgy);
        m_LL_chemicalindustry = MainLayout.findViewById(R.id.chemicalindustry);
        m_LL_engineering = MainLayout.findViewById(R.id.engineering);
        m_LL_forestindustry = MainLayout.findViewById(R.id.forestindustry);
        m_LL_glassindustry = MainLayout.findViewById(R.id.glassindustry);
        m_LL_foodindestry = MainLayout.findViewById(R.id.foodindestry);
        m_LL_lightindustry = MainLayout.findViewById(R.id.lightindustry);
        m_LL_militaryindustry = MainLayout.findViewById(R.id.militaryindustry);
        m_LL_medicalindustry = MainLayout.findViewById(R.id.medicalindustry);

        // Each row maps to exactly one handler, so moving a track in the layout needs no change
        // here as long as its id stays the same.
        m_LL_electricity.setOnClickListener(v -> Clickelectricity());
        m_LL_fuelindustry.setOnClickListener(v -> Clickfuelindustry());
        m_LL_ferrousmetallurgy.setOnClickListener(v -> Clickferrousmetallurgy());
        m_LL_nonferrousmetallurgy.setOnClickListener(v -> Clicknonferrousmetallurgy());
        m_LL_chemicalindustry.setOnClickListener(v -> Clickchemicalindustry());
        m_LL_engineering.setOnClickListener(v -> Clickengineering());
        m_LL_forestindustry.setOnClickListener(v -> Clickforestindustry());
        m_LL_glassindustry.setOnClickListener(v -> Clickglassindustry());
        m_LL_foodindestry.setOnClickListener(v -> Clickfoodindestry());
        m_LL_lightindustry.setOnClickListener(v -> Clicklightindustry());
        m_LL_militaryindustry.setOnClickListener(v -> Clickmilitaryindustry());
        m_LL_medicalindustry.setOnClickListener(v -> Clickmedicalindustry());
    }
    /**
     * Starts one upgrade of the electricity track if it is below the top level and the money
     * suffices; otherwise it shows a dialog or the maxed-out label. After the money check, the
     * start date is taken only when no countdown runs, and the duration is added to any remaining
     * days. The cost is debited at the current level's price, since m_COST is recomputed only when
     * UpdateDataBuilding applies the level.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickelectricity(){
        // Levels 0 to 7 may still be raised; 8 is the top, matching the checks above 7 that show
        // scienceresearch2.
        if (m_LEVEL_electricity< 8) {
            // The balance must stay above zero after paying. At level 0 the cost is 100, so a
            // balance of 101 passes, while exactly 100 shows the dialog.
            if ((m_Science.m_PLUSPLUS - m_COST_electricity) > 0) {
                // Disabling the row marks the track as busy. The Update method keeps it disabled
                // while upgrades are queued and enables it again once they are applied.
                m_LL_electricity.setEnabled(false);
                // The date string uses m_MONTH plus one, the same shift that getAmountDay applies
                // when comparing.
                int mon = 1 + m_Science.m_MONTH;
                // The start date is set only when no days remain, so a countdown that is already
                // running keeps its earlier date.
                if (m_TIME_BULDING_electricity== 0) {
                    m_TIME_START_electricity= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                // One more upgrade is queued and its full duration is added to the countdown, so
                // at level 0 the countdown goes from 0 to 60 days.
                m_BULDING_electricity++;
                m_TIME_BULDING_electricity+= m_TIME_electricity;
                // The label shows the pending step at once, for example 0➝1, without waiting for
                // the next UpdateDataText call.
                m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_electricity + "➝" + (m_LEVEL_electricity + 1));
                // Debited last, after all checks have passed. The price stays at the current
                // level's value until UpdateDataBuilding applies the level and doubles it.
                m_Science.m_PLUSPLUS -= m_COST_electricity;

            } else {
                // Not enough money: only a message dialog is shown, with no buttons set. Nothing
                // is debited or queued, and the row stays enabled.
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            // At the top level a tap only redraws the maxed-out label and hides time and cost; the
            // money is not read.
            m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_electricity_TV.setVisibility(View.GONE);
            m_COST_electricity_TV.setVisibility(View.GONE);
        }
    }
    /**
     * Same steps for the fuelindustry track. At level 2 the price is 400 and the duration 120
     * days. A balance of 400 is refused, while 401 is accepted and leaves 1, with 120 days added
     * to the countdown.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickfuelindustry(){
        if (m_LEVEL_fuelindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_fuelindustry) > 0) {
                m_LL_fuelindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_fuelindustry== 0) {
                    m_TIME_START_fuelindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_fuelindustry++;
                m_TIME_BULDING_fuelindustry+= m_TIME_fuelindustry;
                m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_fuelindustry + "➝" + (m_LEVEL_fuelindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_fuelindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_fuelindustry_TV.setVisibility(View.GONE);
            m_COST_fuelindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * ferrousmetallurgy variant. At level 5 the price is 3200 and one tap queues 210 days. If the
     * countdown already had days left, the new days are added to them and the earlier start date
     * is kept.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickferrousmetallurgy(){
        if (m_LEVEL_ferrousmetallurgy< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_ferrousmetallurgy) > 0) {
                m_LL_ferrousmetallurgy.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_ferrousmetallurgy== 0) {
                    m_TIME_START_ferrousmetallurgy= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_ferrousmetallurgy++;
                m_TIME_BULDING_ferrousmetallurgy+= m_TIME_ferrousmetallurgy;
                m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_ferrousmetallurgy + "➝" + (m_LEVEL_ferrousmetallurgy + 1));
                m_Science.m_PLUSPLUS -= m_COST_ferrousmetallurgy;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_ferrousmetallurgy_TV.setVisibility(View.GONE);
            m_COST_ferrousmetallurgy_TV.setVisibility(View.GONE);
        }
    }
    /**
     * nonferrousmetallurgy variant. At level 7, the last level that can be raised, the price is
     * 12,800 for 270 days. Once that upgrade is applied, the level becomes 8 and later taps take
     * the maxed-out branch.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clicknonferrousmetallurgy(){
        if (m_LEVEL_nonferrousmetallurgy< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_nonferrousmetallurgy) > 0) {
                m_LL_nonferrousmetallurgy.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_nonferrousmetallurgy== 0) {
                    m_TIME_START_nonferrousmetallurgy= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_nonferrousmetallurgy++;
                m_TIME_BULDING_nonferrousmetallurgy+= m_TIME_nonferrousmetallurgy;
                m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_nonferrousmetallurgy + "➝" + (m_LEVEL_nonferrousmetallurgy + 1));
                m_Science.m_PLUSPLUS -= m_COST_nonferrousmetallurgy;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_nonferrousmetallurgy_TV.setVisibility(View.GONE);
            m_COST_nonferrousmetallurgy_TV.setVisibility(View.GONE);
        }
    }
    /**
     * chemicalindustry variant. At level 1 the price is 200 and the duration 90 days, and a
     * successful tap shows 1➝2 on the label immediately.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickchemicalindustry(){
        if (m_LEVEL_chemicalindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_chemicalindustry) > 0) {
                m_LL_chemicalindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_chemicalindustry== 0) {
                    m_TIME_START_chemicalindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_chemicalindustry++;
                m_TIME_BULDING_chemicalindustry+= m_TIME_chemicalindustry;
                m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_chemicalindustry + "➝" + (m_LEVEL_chemicalindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_chemicalindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_chemicalindustry_TV.setVisibility(View.GONE);
            m_COST_chemicalindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * engineering variant. At level 4 the price is 1600 for 180 days. The money is read from and
     * written to the shared Science object, so every track in this class draws on one balance.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickengineering(){
        if (m_LEVEL_engineering< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_engineering) > 0) {
                m_LL_engineering.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_engineering== 0) {
                    m_TIME_START_engineering= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_engineering++;
                m_TIME_BULDING_engineering+= m_TIME_engineering;
                m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_engineering + "➝" + (m_LEVEL_engineering + 1));
                m_Science.m_PLUSPLUS -= m_COST_engineering;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_engineering_TV.setVisibility(View.GONE);
            m_COST_engineering_TV.setVisibility(View.GONE);
        }
    }
    /**
     * forestindustry variant. At level 6 the price is 6400 for 240 days. With a balance of 6000
     * the dialog appears and the row stays enabled, so it can be tapped again once money has
     * grown.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickforestindustry(){
        if (m_LEVEL_forestindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_forestindustry) > 0) {
                m_LL_forestindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_forestindustry== 0) {
                    m_TIME_START_forestindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_forestindustry++;
                m_TIME_BULDING_forestindustry+= m_TIME_forestindustry;
                m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_forestindustry + "➝" + (m_LEVEL_forestindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_forestindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_forestindustry_TV.setVisibility(View.GONE);
            m_COST_forestindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * glassindustry variant. At level 3 the price is 800 for 150 days, and the start date is
     * written as day.month.year with the month shifted up by one.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickglassindustry(){
        if (m_LEVEL_glassindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_glassindustry) > 0) {
                m_LL_glassindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_glassindustry== 0) {
                    m_TIME_START_glassindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_glassindustry++;
                m_TIME_BULDING_glassindustry+= m_TIME_glassindustry;
                m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_glassindustry + "➝" + (m_LEVEL_glassindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_glassindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_glassindustry_TV.setVisibility(View.GONE);
            m_COST_glassindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * foodindestry variant. At level 0 it costs 100 for 60 days. Its name appears in the same form
     * in the view id, the image name and the database columns, so these must change together.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickfoodindestry(){
        if (m_LEVEL_foodindestry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_foodindestry) > 0) {
                m_LL_foodindestry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_foodindestry== 0) {
                    m_TIME_START_foodindestry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_foodindestry++;
                m_TIME_BULDING_foodindestry+= m_TIME_foodindestry;
                m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_foodindestry + "➝" + (m_LEVEL_foodindestry + 1));
                m_Science.m_PLUSPLUS -= m_COST_foodindestry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_foodindestry_TV.setVisibility(View.GONE);
            m_COST_foodindestry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * lightindustry variant. A tap at level 0 with a balance of 150 leaves 50 and sets the
     * countdown from 0 to 60 days, recording today's date as the start.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clicklightindustry(){
        if (m_LEVEL_lightindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_lightindustry) > 0) {
                m_LL_lightindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_lightindustry== 0) {
                    m_TIME_START_lightindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_lightindustry++;
                m_TIME_BULDING_lightindustry+= m_TIME_lightindustry;
                m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_lightindustry + "➝" + (m_LEVEL_lightindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_lightindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_lightindustry_TV.setVisibility(View.GONE);
            m_COST_lightindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * militaryindustry variant. A tap at level 3 with a balance of 1000 pays 800 and leaves 200,
     * queuing 150 days.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickmilitaryindustry(){
        if (m_LEVEL_militaryindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_militaryindustry) > 0) {
                m_LL_militaryindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_militaryindustry== 0) {
                    m_TIME_START_militaryindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_militaryindustry++;
                m_TIME_BULDING_militaryindustry+= m_TIME_militaryindustry;
                m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_militaryindustry + "➝" + (m_LEVEL_militaryindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_militaryindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_militaryindustry_TV.setVisibility(View.GONE);
            m_COST_militaryindustry_TV.setVisibility(View.GONE);
        }
    }
    /**
     * medicalindustry variant. At level 8 or above the money is not checked at all: the tap only
     * re-applies the maxed-out label and hides time and cost.
     */
    @SuppressLint("NonConstantResourceId")
    private void Clickmedicalindustry(){
        if (m_LEVEL_medicalindustry< 8) {
            if ((m_Science.m_PLUSPLUS - m_COST_medicalindustry) > 0) {
                m_LL_medicalindustry.setEnabled(false);
                int mon = 1 + m_Science.m_MONTH;
                if (m_TIME_BULDING_medicalindustry== 0) {
                    m_TIME_START_medicalindustry= m_Science.m_DAY + "." + mon + "." + m_Science.m_YEAR;
                }
                m_BULDING_medicalindustry++;
                m_TIME_BULDING_medicalindustry+= m_TIME_medicalindustry;
                m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_medicalindustry + "➝" + (m_LEVEL_medicalindustry + 1));
                m_Science.m_PLUSPLUS -= m_COST_medicalindustry;

            } else {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                ad.show();
            }
        } else {
            m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
            m_TIME_medicalindustry_TV.setVisibility(View.GONE);
            m_COST_medicalindustry_TV.setVisibility(View.GONE);
        }
    }

    /**
     * Advances each track's countdown by one day per call and applies the queued upgrades once it
     * has run out. A countdown reaching 0 is applied on the following call, not the same one: the
     * 60 days set by a tap need 60 calls to reach 0 and a 61st to raise the level. Only numbers
     * change here; the screen catches up in UpdateDataText.
     */
    public void UpdateDataBuilding() {
        if (status) {
            // Counts down first, so the level is applied only on a call that finds no days left.
            if (m_TIME_BULDING_electricity> 0) {
                m_TIME_BULDING_electricity--;
            } else {
                // No days left and nothing queued is the idle state, and nothing happens for this
                // track.
                if (m_BULDING_electricity> 0) {
                    // All queued upgrades are applied together, and cost, duration and effect
                    // follow the new level. For example, one upgrade from level 0 gives level 1,
                    // cost 200, duration 90 and effect 20.
                    m_LEVEL_electricity += m_BULDING_electricity;
                    m_COST_electricity = (int)(Math.pow(2,m_LEVEL_electricity) * 100);
                    m_TIME_electricity = (m_LEVEL_electricity+ 2) * 30;
                    m_EFFECT_electricity = m_LEVEL_electricity* 20;
                    // Clearing the start date and the queue returns the track to idle. The Update
                    // method then sees a disabled row with nothing queued and redraws it, and a
                    // later load does no catch-up for it.
                    m_TIME_START_electricity = "";
                    m_BULDING_electricity = 0;
                }
            }
            // fuelindustry countdown: with 1 day left, this call sets it to 0 and the next call
            // applies the level.
            if (m_TIME_BULDING_fuelindustry> 0) {
                m_TIME_BULDING_fuelindustry--;
            } else {
                if (m_BULDING_fuelindustry> 0) {
                    m_LEVEL_fuelindustry += m_BULDING_fuelindustry;
                    m_COST_fuelindustry = (int)(Math.pow(2,m_LEVEL_fuelindustry) * 100);
                    m_TIME_fuelindustry = (m_LEVEL_fuelindustry+ 2) * 30;
                    m_EFFECT_fuelindustry = m_LEVEL_fuelindustry* 20;
                    m_TIME_START_fuelindustry = "";
                    m_BULDING_fuelindustry = 0;
                }
            }
            // ferrousmetallurgy: from level 5, one applied upgrade gives level 6, cost 6400,
            // duration 240 and effect 120.
            if (m_TIME_BULDING_ferrousmetallurgy> 0) {
                m_TIME_BULDING_ferrousmetallurgy--;
            } else {
                if (m_BULDING_ferrousmetallurgy> 0) {
                    m_LEVEL_ferrousmetallurgy += m_BULDING_ferrousmetallurgy;
                    m_COST_ferrousmetallurgy = (int)(Math.pow(2,m_LEVEL_ferrousmetallurgy) * 100);
                    m_TIME_ferrousmetallurgy = (m_LEVEL_ferrousmetallurgy+ 2) * 30;
                    m_EFFECT_ferrousmetallurgy = m_LEVEL_ferrousmetallurgy* 20;
                    m_TIME_START_ferrousmetallurgy = "";
                    m_BULDING_ferrousmetallurgy = 0;
                }
            }
            // nonferrousmetallurgy: from level 7, the applied upgrade gives level 8, cost 25,600
            // and effect 160. The Update method then hides the cost and shows the maxed-out label.
            if (m_TIME_BULDING_nonferrousmetallurgy> 0) {
                m_TIME_BULDING_nonferrousmetallurgy--;
            } else {
                if (m_BULDING_nonferrousmetallurgy> 0) {
                    m_LEVEL_nonferrousmetallurgy += m_BULDING_nonferrousmetallurgy;
                    m_COST_nonferrousmetallurgy = (int)(Math.pow(2,m_LEVEL_nonferrousmetallurgy) * 100);
                    m_TIME_nonferrousmetallurgy = (m_LEVEL_nonferrousmetallurgy+ 2) * 30;
                    m_EFFECT_nonferrousmetallurgy = m_LEVEL_nonferrousmetallurgy* 20;
                    m_TIME_START_nonferrousmetallurgy = "";
                    m_BULDING_nonferrousmetallurgy = 0;
                }
            }
            // chemicalindustry: with two queued upgrades from level 1, both are added at once,
            // giving level 3 and cost 800.
            if (m_TIME_BULDING_chemicalindustry> 0) {
                m_TIME_BULDING_chemicalindustry--;
            } else {
                if (m_BULDING_chemicalindustry> 0) {
                    m_LEVEL_chemicalindustry += m_BULDING_chemicalindustry;
                    m_COST_chemicalindustry = (int)(Math.pow(2,m_LEVEL_chemicalindustry) * 100);
                    m_TIME_chemicalindustry = (m_LEVEL_chemicalindustry+ 2) * 30;
                    m_EFFECT_chemicalindustry = m_LEVEL_chemicalindustry* 20;
                    m_TIME_START_chemicalindustry = "";
                    m_BULDING_chemicalindustry = 0;
                }
            }
            // Each track's countdown is independent; engineering advances on the same call as the
            // others, whatever their state.
            if (m_TIME_BULDING_engineering> 0) {
                m_TIME_BULDING_engineering--;
            } else {
                if (m_BULDING_engineering> 0) {
                    m_LEVEL_engineering += m_BULDING_engineering;
                    m_COST_engineering = (int)(Math.pow(2,m_LEVEL_engineering) * 100);
                    m_TIME_engineering = (m_LEVEL_engineering+ 2) * 30;
                    m_EFFECT_engineering = m_LEVEL_engineering* 20;
                    m_TIME_START_engineering = "";
                    m_BULDING_engineering = 0;
                }
            }
            // forestindustry: from level 2, one upgrade gives level 3, duration 150 and effect 60.
            if (m_TIME_BULDING_forestindustry> 0) {
                m_TIME_BULDING_forestindustry--;
            } else {
                if (m_BULDING_forestindustry> 0) {
                    m_LEVEL_forestindustry += m_BULDING_forestindustry;
                    m_COST_forestindustry = (int)(Math.pow(2,m_LEVEL_forestindustry) * 100);
                    m_TIME_forestindustry = (m_LEVEL_forestindustry+ 2) * 30;
                    m_EFFECT_forestindustry = m_LEVEL_forestindustry* 20;
                    m_TIME_START_forestindustry = "";
                    m_BULDING_forestindustry = 0;
                }
            }
            // The countdown does not go below 0 here, since it is only decremented while positive.
            if (m_TIME_BULDING_glassindustry> 0) {
                m_TIME_BULDING_glassindustry--;
            } else {
                if (m_BULDING_glassindustry> 0) {
                    m_LEVEL_glassindustry += m_BULDING_glassindustry;
                    m_COST_glassindustry = (int)(Math.pow(2,m_LEVEL_glassindustry) * 100);
                    m_TIME_glassindustry = (m_LEVEL_glassindustry+ 2) * 30;
                    m_EFFECT_glassindustry = m_LEVEL_glassindustry* 20;
                    m_TIME_START_glassindustry = "";
                    m_BULDING_glassindustry = 0;
                }
            }
            // foodindestry: from level 4, one upgrade gives level 5, cost 3200, duration 210 and
            // effect 100.
            if (m_TIME_BULDING_foodindestry> 0) {
                m_TIME_BULDING_foodindestry--;
            } else {
                if (m_BULDING_foodindestry> 0) {
                    m_LEVEL_foodindestry += m_BULDING_foodindestry;
                    m_COST_foodindestry = (int)(Math.pow(2,m_LEVEL_foodindestry) * 100);
                    m_TIME_foodindestry = (m_LEVEL_foodindestry+ 2) * 30;
                    m_EFFECT_foodindestry = m_LEVEL_foodindestry* 20;
                    m_TIME_START_foodindestry = "";
                    m_BULDING_foodindestry = 0;
                }
            }
            // A countdown loaded as 0 with upgrades still queued is applied on the first call.
            // getDataFromBD leaves this state when the elapsed days exactly match the remaining
            // days.
            if (m_TIME_BULDING_lightindustry> 0) {
                m_TIME_BULDING_lightindustry--;
            } else {
                if (m_BULDING_lightindustry> 0) {
                    m_LEVEL_lightindustry += m_BULDING_lightindustry;
                    m_COST_lightindustry = (int)(Math.pow(2,m_LEVEL_lightindustry) * 100);
                    m_TIME_lightindustry = (m_LEVEL_lightindustry+ 2) * 30;
                    m_EFFECT_lightindustry = m_LEVEL_lightindustry* 20;
                    m_TIME_START_lightindustry = "";
                    m_BULDING_lightindustry = 0;
                }
            }
            // militaryindustry: from level 6, one upgrade gives level 7, cost 12,800, duration 270
            // and effect 140.
            if (m_TIME_BULDING_militaryindustry> 0) {
                m_TIME_BULDING_militaryindustry--;
            } else {
                if (m_BULDING_militaryindustry> 0) {
                    m_LEVEL_militaryindustry += m_BULDING_militaryindustry;
                    m_COST_militaryindustry = (int)(Math.pow(2,m_LEVEL_militaryindustry) * 100);
                    m_TIME_militaryindustry = (m_LEVEL_militaryindustry+ 2) * 30;
                    m_EFFECT_militaryindustry = m_LEVEL_militaryindustry* 20;
                    m_TIME_START_militaryindustry = "";
                    m_BULDING_militaryindustry = 0;
                }
            }
            // Last of the twelve blocks. Their order does not matter, since no block reads another
            // track's fields.
            if (m_TIME_BULDING_medicalindustry> 0) {
                m_TIME_BULDING_medicalindustry--;
            } else {
                if (m_BULDING_medicalindustry> 0) {
                    m_LEVEL_medicalindustry += m_BULDING_medicalindustry;
                    m_COST_medicalindustry = (int)(Math.pow(2,m_LEVEL_medicalindustry) * 100);
                    m_TIME_medicalindustry = (m_LEVEL_medicalindustry+ 2) * 30;
                    m_EFFECT_medicalindustry = m_LEVEL_medicalindustry* 20;
                    m_TIME_START_medicalindustry = "";
                    m_BULDING_medicalindustry = 0;
                }
            }
        }
    }

    /**
     * Redraws the electricity row from the numbers that UpdateDataBuilding maintains. While
     * upgrades are queued, it shows the remaining days and keeps the row disabled. Once the queue
     * is empty and the row is still disabled, it redraws image, level, cost, duration and effect
     * for the new level and enables the row, so the full redraw runs once per finished research.
     */
    private void Updateelectricity(){
        if (m_BULDING_electricity> 0) {
            // Remaining days use the day2 string, unlike the day1 string used for the idle
            // duration.
            m_TIME_electricity_TV.setText(" " + m_TIME_BULDING_electricity+ " " + m_Context.getResources().getString(R.string.day2));
            // Needed for a countdown restored from the database, where no tap in this session
            // disabled the row.
            if (m_LL_electricity.isEnabled()) {
                m_LL_electricity.setEnabled(false);
            }
        } else {
            // A disabled row with nothing queued means a research has just finished. An enabled
            // idle row is left alone, so its labels are not rewritten on every call.
            if (!m_LL_electricity.isEnabled()) {
                // The image name now carries the new level, for example electricity1 after the
                // first upgrade.
                String imageName = "electricity" + m_LEVEL_electricity;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_electricity.setImageResource(imid);
                m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_electricity);
                m_COST_electricity_TV.setText(" -" + df.format(m_COST_electricity) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_electricity_TV.setText(" " + m_TIME_electricity + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_electricity_TV.setText(" +" + m_EFFECT_electricity + "%");
                // Enabling the row ends this one-time redraw, so later calls pass through without
                // touching the views.
                m_LL_electricity.setEnabled(true);
                // After level 8 is reached, the labels switch to maxed out and the row stays
                // enabled; a tap then only repeats this state.
                if(m_LEVEL_electricity> 7){
                    m_LEVEL_electricity_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_electricity_TV.setVisibility(View.GONE);
                    m_COST_electricity_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * fuelindustry row. With 45 days left, the time label reads " 45 " followed by the day2
     * string, and the row remains disabled until the queue is applied.
     */
    private void Updatefuelindustry(){
        if (m_BULDING_fuelindustry> 0) {
            m_TIME_fuelindustry_TV.setText(" " + m_TIME_BULDING_fuelindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_fuelindustry.isEnabled()) {
                m_LL_fuelindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_fuelindustry.isEnabled()) {
                String imageName = "fuelindustry" + m_LEVEL_fuelindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_fuelindustry.setImageResource(imid);
                m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_fuelindustry);
                m_COST_fuelindustry_TV.setText(" -" + df.format(m_COST_fuelindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_fuelindustry_TV.setText(" " + m_TIME_fuelindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_fuelindustry_TV.setText(" +" + m_EFFECT_fuelindustry + "%");
                m_LL_fuelindustry.setEnabled(true);
                if(m_LEVEL_fuelindustry> 7){
                    m_LEVEL_fuelindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_fuelindustry_TV.setVisibility(View.GONE);
                    m_COST_fuelindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * ferrousmetallurgy row. After an upgrade from level 5, the one-time redraw shows cost "
     * -6,400/", a duration of 240 days and " +120%".
     */
    private void Updateferrousmetallurgy(){
        if (m_BULDING_ferrousmetallurgy> 0) {
            m_TIME_ferrousmetallurgy_TV.setText(" " + m_TIME_BULDING_ferrousmetallurgy+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_ferrousmetallurgy.isEnabled()) {
                m_LL_ferrousmetallurgy.setEnabled(false);
            }
        } else {
            if (!m_LL_ferrousmetallurgy.isEnabled()) {
                String imageName = "ferrousmetallurgy" + m_LEVEL_ferrousmetallurgy;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_ferrousmetallurgy.setImageResource(imid);
                m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_ferrousmetallurgy);
                m_COST_ferrousmetallurgy_TV.setText(" -" + df.format(m_COST_ferrousmetallurgy) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_ferrousmetallurgy_TV.setText(" " + m_TIME_ferrousmetallurgy + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_ferrousmetallurgy_TV.setText(" +" + m_EFFECT_ferrousmetallurgy + "%");
                m_LL_ferrousmetallurgy.setEnabled(true);
                if(m_LEVEL_ferrousmetallurgy> 7){
                    m_LEVEL_ferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_ferrousmetallurgy_TV.setVisibility(View.GONE);
                    m_COST_ferrousmetallurgy_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * nonferrousmetallurgy row. When the applied level reaches 8, the redraw first writes level,
     * cost and time, then replaces the level text and hides time and cost.
     */
    private void Updatenonferrousmetallurgy(){
        if (m_BULDING_nonferrousmetallurgy> 0) {
            m_TIME_nonferrousmetallurgy_TV.setText(" " + m_TIME_BULDING_nonferrousmetallurgy+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_nonferrousmetallurgy.isEnabled()) {
                m_LL_nonferrousmetallurgy.setEnabled(false);
            }
        } else {
            if (!m_LL_nonferrousmetallurgy.isEnabled()) {
                String imageName = "nonferrousmetallurgy" + m_LEVEL_nonferrousmetallurgy;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_nonferrousmetallurgy.setImageResource(imid);
                m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_nonferrousmetallurgy);
                m_COST_nonferrousmetallurgy_TV.setText(" -" + df.format(m_COST_nonferrousmetallurgy) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_nonferrousmetallurgy_TV.setText(" " + m_TIME_nonferrousmetallurgy + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_nonferrousmetallurgy_TV.setText(" +" + m_EFFECT_nonferrousmetallurgy + "%");
                m_LL_nonferrousmetallurgy.setEnabled(true);
                if(m_LEVEL_nonferrousmetallurgy> 7){
                    m_LEVEL_nonferrousmetallurgy_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_nonferrousmetallurgy_TV.setVisibility(View.GONE);
                    m_COST_nonferrousmetallurgy_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * chemicalindustry row. The isEnabled checks limit setEnabled calls to actual changes of
     * state.
     */
    private void Updatechemicalindustry(){
        if (m_BULDING_chemicalindustry> 0) {
            m_TIME_chemicalindustry_TV.setText(" " + m_TIME_BULDING_chemicalindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_chemicalindustry.isEnabled()) {
                m_LL_chemicalindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_chemicalindustry.isEnabled()) {
                String imageName = "chemicalindustry" + m_LEVEL_chemicalindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_chemicalindustry.setImageResource(imid);
                m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_chemicalindustry);
                m_COST_chemicalindustry_TV.setText(" -" + df.format(m_COST_chemicalindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_chemicalindustry_TV.setText(" " + m_TIME_chemicalindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_chemicalindustry_TV.setText(" +" + m_EFFECT_chemicalindustry + "%");
                m_LL_chemicalindustry.setEnabled(true);
                if(m_LEVEL_chemicalindustry> 7){
                    m_LEVEL_chemicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_chemicalindustry_TV.setVisibility(View.GONE);
                    m_COST_chemicalindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * engineering row. The image for the new level is looked up by name, engineering5 at level 5.
     */
    private void Updateengineering(){
        if (m_BULDING_engineering> 0) {
            m_TIME_engineering_TV.setText(" " + m_TIME_BULDING_engineering+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_engineering.isEnabled()) {
                m_LL_engineering.setEnabled(false);
            }
        } else {
            if (!m_LL_engineering.isEnabled()) {
                String imageName = "engineering" + m_LEVEL_engineering;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_engineering.setImageResource(imid);
                m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_engineering);
                m_COST_engineering_TV.setText(" -" + df.format(m_COST_engineering) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_engineering_TV.setText(" " + m_TIME_engineering + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_engineering_TV.setText(" +" + m_EFFECT_engineering + "%");
                m_LL_engineering.setEnabled(true);
                if(m_LEVEL_engineering> 7){
                    m_LEVEL_engineering_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_engineering_TV.setVisibility(View.GONE);
                    m_COST_engineering_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * forestindustry row. The cost label is rebuilt with df, so thousands are grouped exactly as
     * in GetTextView.
     */
    private void Updateforestindustry(){
        if (m_BULDING_forestindustry> 0) {
            m_TIME_forestindustry_TV.setText(" " + m_TIME_BULDING_forestindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_forestindustry.isEnabled()) {
                m_LL_forestindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_forestindustry.isEnabled()) {
                String imageName = "forestindustry" + m_LEVEL_forestindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_forestindustry.setImageResource(imid);
                m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_forestindustry);
                m_COST_forestindustry_TV.setText(" -" + df.format(m_COST_forestindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_forestindustry_TV.setText(" " + m_TIME_forestindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_forestindustry_TV.setText(" +" + m_EFFECT_forestindustry + "%");
                m_LL_forestindustry.setEnabled(true);
                if(m_LEVEL_forestindustry> 7){
                    m_LEVEL_forestindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_forestindustry_TV.setVisibility(View.GONE);
                    m_COST_forestindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * glassindustry row. The effect text is rebuilt from m_EFFECT, which UpdateDataBuilding has
     * already set to level times 20.
     */
    private void Updateglassindustry(){
        if (m_BULDING_glassindustry> 0) {
            m_TIME_glassindustry_TV.setText(" " + m_TIME_BULDING_glassindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_glassindustry.isEnabled()) {
                m_LL_glassindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_glassindustry.isEnabled()) {
                String imageName = "glassindustry" + m_LEVEL_glassindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_glassindustry.setImageResource(imid);
                m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_glassindustry);
                m_COST_glassindustry_TV.setText(" -" + df.format(m_COST_glassindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_glassindustry_TV.setText(" " + m_TIME_glassindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_glassindustry_TV.setText(" +" + m_EFFECT_glassindustry + "%");
                m_LL_glassindustry.setEnabled(true);
                if(m_LEVEL_glassindustry> 7){
                    m_LEVEL_glassindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_glassindustry_TV.setVisibility(View.GONE);
                    m_COST_glassindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * foodindestry row. The full redraw uses the duration for the new level, so after level 1 is
     * reached the label shows 90 days.
     */
    private void Updatefoodindestry(){
        if (m_BULDING_foodindestry> 0) {
            m_TIME_foodindestry_TV.setText(" " + m_TIME_BULDING_foodindestry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_foodindestry.isEnabled()) {
                m_LL_foodindestry.setEnabled(false);
            }
        } else {
            if (!m_LL_foodindestry.isEnabled()) {
                String imageName = "foodindestry" + m_LEVEL_foodindestry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_foodindestry.setImageResource(imid);
                m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_foodindestry);
                m_COST_foodindestry_TV.setText(" -" + df.format(m_COST_foodindestry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_foodindestry_TV.setText(" " + m_TIME_foodindestry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_foodindestry_TV.setText(" +" + m_EFFECT_foodindestry + "%");
                m_LL_foodindestry.setEnabled(true);
                if(m_LEVEL_foodindestry> 7){
                    m_LEVEL_foodindestry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_foodindestry_TV.setVisibility(View.GONE);
                    m_COST_foodindestry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * lightindustry row. While queued, only the time label changes; the level label keeps the step
     * text written at the tap.
     */
    private void Updatelightindustry(){
        if (m_BULDING_lightindustry> 0) {
            m_TIME_lightindustry_TV.setText(" " + m_TIME_BULDING_lightindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_lightindustry.isEnabled()) {
                m_LL_lightindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_lightindustry.isEnabled()) {
                String imageName = "lightindustry" + m_LEVEL_lightindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_lightindustry.setImageResource(imid);
                m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_lightindustry);
                m_COST_lightindustry_TV.setText(" -" + df.format(m_COST_lightindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_lightindustry_TV.setText(" " + m_TIME_lightindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_lightindustry_TV.setText(" +" + m_EFFECT_lightindustry + "%");
                m_LL_lightindustry.setEnabled(true);
                if(m_LEVEL_lightindustry> 7){
                    m_LEVEL_lightindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_lightindustry_TV.setVisibility(View.GONE);
                    m_COST_lightindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * militaryindustry row. Reaching level 7 shows cost 12,800 and 270 days, and the row is
     * enabled for one more upgrade.
     */
    private void Updatemilitaryindustry(){
        if (m_BULDING_militaryindustry> 0) {
            m_TIME_militaryindustry_TV.setText(" " + m_TIME_BULDING_militaryindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_militaryindustry.isEnabled()) {
                m_LL_militaryindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_militaryindustry.isEnabled()) {
                String imageName = "militaryindustry" + m_LEVEL_militaryindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_militaryindustry.setImageResource(imid);
                m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_militaryindustry);
                m_COST_militaryindustry_TV.setText(" -" + df.format(m_COST_militaryindustry) + "/" + m_Context.getResources().getString(R.string.day3));
                m_TIME_militaryindustry_TV.setText(" " + m_TIME_militaryindustry + " " + m_Context.getResources().getString(R.string.day1));
                m_EFFECT_militaryindustry_TV.setText(" +" + m_EFFECT_militaryindustry + "%");
                m_LL_militaryindustry.setEnabled(true);
                if(m_LEVEL_militaryindustry> 7){
                    m_LEVEL_militaryindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_militaryindustry_TV.setVisibility(View.GONE);
                    m_COST_militaryindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * medicalindustry row, the last of the twelve Update methods; its redraw follows the same
     * order as the others.
     */
    private void Updatemedicalindustry(){
        if (m_BULDING_medicalindustry> 0) {
            m_TIME_medicalindustry_TV.setText(" " + m_TIME_BULDING_medicalindustry+ " " + m_Context.getResources().getString(R.string.day2));
            if (m_LL_medicalindustry.isEnabled()) {
                m_LL_medicalindustry.setEnabled(false);
            }
        } else {
            if (!m_LL_medicalindustry.isEnabled()) {
                String imageName = "medicalindustry" + m_LEVEL_medicalindustry;
                @SuppressLint("DiscouragedApi") int imid = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
                m_IV_medicalindustry.setImageResource(imid);

                m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch1) + m_LEVEL_medicalindustry);

                m_COST_medicalindustry_TV.setText(" -" + df.format(m_COST_medicalindustry) + "/" + m_Context.getResources().getString(R.string.day3));

                m_TIME_medicalindustry_TV.setText(" " + m_TIME_medicalindustry + " " + m_Context.getResources().getString(R.string.day1));

                m_EFFECT_medicalindustry_TV.setText(" +" + m_EFFECT_medicalindustry + "%");

                m_LL_medicalindustry.setEnabled(true);

                if(m_LEVEL_medicalindustry> 7){
                    m_LEVEL_medicalindustry_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                    m_TIME_medicalindustry_TV.setVisibility(View.GONE);
                    m_COST_medicalindustry_TV.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refreshes all twelve rows without changing any game numbers. Called after UpdateDataBuilding
     * in the same tick, it shows a finished research at once; called before it, the row redraws
     * one call later.
     */
    public void UpdateDataText(){
        if(status) {

            Updateelectricity();
            Updatefuelindustry();
            Updateferrousmetallurgy();
            Updatenonferrousmetallurgy();
            Updatechemicalindustry();

            Updateengineering();
            Updateforestindustry();
            Updateglassindustry();
            Updatefoodindestry();
            Updatelightindustry();

            Updatemilitaryindustry();
            Updatemedicalindustry();
        }
    }

    /**
     * Reads the saved row into the fields and then applies the game days passed since the last
     * save to each running countdown, completing or partly completing queued upgrades. If no row
     * is saved, it marks a first launch and inserts the current defaults. It runs before
     * GetTextView, so the levels it leaves are what gets drawn and priced.
     */
    private void getDataFromBD(){
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        // Queries all columns of all rows but reads only the first, since SaveDataToBD writes a
        // single row and updates it by id 1.
        Cursor resultSet = database.query("sciencesecond", null,
                null, null, null, null, null);
        // A null or empty result is treated as a first launch.
        if(resultSet != null && resultSet.getCount() > 0 && resultSet.moveToFirst()) {
                // These column names must match the keys that SaveDataToBD puts, twelve per group:
                // level, building, time and timebuilding.
                m_LEVEL_electricity= resultSet.getInt(resultSet.getColumnIndex("levelelectricity"));
                m_LEVEL_fuelindustry= resultSet.getInt(resultSet.getColumnIndex("levelfuelindustry"));
                m_LEVEL_ferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("levelferrousmetallurgy"));
                m_LEVEL_nonferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("levelnonferrousmetallurgy"));
                m_LEVEL_chemicalindustry= resultSet.getInt(resultSet.getColumnIndex("levelchemicalindustry"));

                m_LEVEL_engineering= resultSet.getInt(resultSet.getColumnIndex("levelengineering"));
                m_LEVEL_forestindustry= resultSet.getInt(resultSet.getColumnIndex("levelforestindustry"));
                m_LEVEL_glassindustry= resultSet.getInt(resultSet.getColumnIndex("levelglassindustry"));
                m_LEVEL_foodindestry= resultSet.getInt(resultSet.getColumnIndex("levelfoodindestry"));
                m_LEVEL_lightindustry= resultSet.getInt(resultSet.getColumnIndex("levellightindustry"));

                m_LEVEL_militaryindustry= resultSet.getInt(resultSet.getColumnIndex("levelmilitaryindustry"));
                m_LEVEL_medicalindustry= resultSet.getInt(resultSet.getColumnIndex("levelmedicalindustry"));

                // Queued upgrade counts as saved, to which the catch-up below may still add
                // levels.
                m_BULDING_electricity= resultSet.getInt(resultSet.getColumnIndex("buildingelectricity"));
                m_BULDING_fuelindustry= resultSet.getInt(resultSet.getColumnIndex("buildingfuelindustry"));
                m_BULDING_ferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("buildingferrousmetallurgy"));
                m_BULDING_nonferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("buildingnonferrousmetallurgy"));
                m_BULDING_chemicalindustry= resultSet.getInt(resultSet.getColumnIndex("buildingchemicalindustry"));

                m_BULDING_engineering= resultSet.getInt(resultSet.getColumnIndex("buildingengineering"));
                m_BULDING_forestindustry= resultSet.getInt(resultSet.getColumnIndex("buildingforestindustry"));
                m_BULDING_glassindustry= resultSet.getInt(resultSet.getColumnIndex("buildingglassindustry"));
                m_BULDING_foodindestry= resultSet.getInt(resultSet.getColumnIndex("buildingfoodindestry"));
                m_BULDING_lightindustry= resultSet.getInt(resultSet.getColumnIndex("buildinglightindustry"));

                m_BULDING_militaryindustry= resultSet.getInt(resultSet.getColumnIndex("buildingmilitaryindustry"));
                m_BULDING_medicalindustry= resultSet.getInt(resultSet.getColumnIndex("buildingmedicalindustry"));

                // Start dates come back as day.month.year strings, or empty for idle tracks, since
                // UpdateDataBuilding clears them on completion.
                m_TIME_START_electricity= resultSet.getString(resultSet.getColumnIndex("timeelectricity"));
                m_TIME_START_fuelindustry= resultSet.getString(resultSet.getColumnIndex("timefuelindustry"));
                m_TIME_START_ferrousmetallurgy= resultSet.getString(resultSet.getColumnIndex("timeferrousmetallurgy"));
                m_TIME_START_nonferrousmetallurgy= resultSet.getString(resultSet.getColumnIndex("timenonferrousmetallurgy"));
                m_TIME_START_chemicalindustry= resultSet.getString(resultSet.getColumnIndex("timechemicalindustry"));

                m_TIME_START_engineering= resultSet.getString(resultSet.getColumnIndex("timeengineering"));
                m_TIME_START_forestindustry= resultSet.getString(resultSet.getColumnIndex("timeforestindustry"));
                m_TIME_START_glassindustry= resultSet.getString(resultSet.getColumnIndex("timeglassindustry"));
                m_TIME_START_foodindestry= resultSet.getString(resultSet.getColumnIndex("timefoodindestry"));
                m_TIME_START_lightindustry= resultSet.getString(resultSet.getColumnIndex("timelightindustry"));

                m_TIME_START_militaryindustry= resultSet.getString(resultSet.getColumnIndex("timemilitaryindustry"));
                m_TIME_START_medicalindustry= resultSet.getString(resultSet.getColumnIndex("timemedicalindustry"));

                // Remaining days as they stood at the last save.
                m_TIME_BULDING_electricity= resultSet.getInt(resultSet.getColumnIndex("timebuildingelectricity"));
                m_TIME_BULDING_fuelindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingfuelindustry"));
                m_TIME_BULDING_ferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("timebuildingferrousmetallurgy"));
                m_TIME_BULDING_nonferrousmetallurgy= resultSet.getInt(resultSet.getColumnIndex("timebuildingnonferrousmetallurgy"));
                m_TIME_BULDING_chemicalindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingchemicalindustry"));

                m_TIME_BULDING_engineering= resultSet.getInt(resultSet.getColumnIndex("timebuildingengineering"));
                m_TIME_BULDING_forestindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingforestindustry"));
                m_TIME_BULDING_glassindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingglassindustry"));
                m_TIME_BULDING_foodindestry= resultSet.getInt(resultSet.getColumnIndex("timebuildingfoodindestry"));
                m_TIME_BULDING_lightindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildinglightindustry"));

                m_TIME_BULDING_militaryindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingmilitaryindustry"));
                m_TIME_BULDING_medicalindustry= resultSet.getInt(resultSet.getColumnIndex("timebuildingmedicalindustry"));

                // apply the game days passed since the last save to the running research
                if(!m_TIME_START_electricity.equals("")){
                    // Subtracts the days elapsed since the stored date, as counted by getAmountDay
                    // with 30-day months and 365-day years.
                    m_TIME_BULDING_electricity-= getAmountDay(m_TIME_START_electricity);
                    // Overrun: if more days passed than remained, every queued upgrade is applied
                    // at once. For example, 40 days left and 55 passed gives -15, so the countdown
                    // is set to 0 and the level rises by the queued count. Exactly 0 takes neither
                    // branch and is applied by the next UpdateDataBuilding call.
                    if(m_TIME_BULDING_electricity< 0){
                        m_TIME_BULDING_electricity= 0;
                        m_LEVEL_electricity+= m_BULDING_electricity;
                        m_COST_electricity= (int)(Math.pow(2,m_LEVEL_electricity)*100);
                        m_TIME_electricity= (m_LEVEL_electricity+2) * 30;
                        m_EFFECT_electricity= m_LEVEL_electricity* 20;
                        m_TIME_START_electricity= "";
                        m_BULDING_electricity= 0;
                    }else {
                        // Still running: counts how many whole upgrades of the queue have
                        // finished. With duration T = (level+2)*30, queued Q and remaining R, the
                        // result is (T*Q - R) / T rounded down. One queued upgrade with 1 to T
                        // days left gives 0. Level 0 with two queued and 50 left gives (120-50)/60
                        // = 1, so the level rises to 1 and one upgrade stays queued with 50 days
                        // left.
                        if(m_TIME_BULDING_electricity> 0){
                            m_TIME_electricity= (m_LEVEL_electricity+2) * 30;
                            int tmp = m_TIME_electricity* m_BULDING_electricity- m_TIME_BULDING_electricity;
                            tmp= tmp / m_TIME_electricity;
                            m_LEVEL_electricity+= tmp;
                            m_BULDING_electricity-= tmp;
                        }
                    }
                }
                // fuelindustry catch-up. Saved with 90 days left and 30 days passed gives 60 left;
                // with one upgrade queued at level 1, the partial step computes (90-60)/90 = 0, so
                // nothing is applied yet.
                if(!m_TIME_START_fuelindustry.equals("")){
                    m_TIME_BULDING_fuelindustry-= getAmountDay(m_TIME_START_fuelindustry);
                    if(m_TIME_BULDING_fuelindustry< 0){
                        m_TIME_BULDING_fuelindustry= 0;
                        m_LEVEL_fuelindustry+= m_BULDING_fuelindustry;
                        m_COST_fuelindustry= (int)(Math.pow(2,m_LEVEL_fuelindustry)*100);
                        m_TIME_fuelindustry= (m_LEVEL_fuelindustry+2) * 30;
                        m_EFFECT_fuelindustry= m_LEVEL_fuelindustry* 20;
                        m_TIME_START_fuelindustry= "";
                        m_BULDING_fuelindustry= 0;
                    }else {
                        if(m_TIME_BULDING_fuelindustry> 0){
                            m_TIME_fuelindustry= (m_LEVEL_fuelindustry+2) * 30;
                            int tmp = m_TIME_fuelindustry* m_BULDING_fuelindustry- m_TIME_BULDING_fuelindustry;
                            tmp= tmp / m_TIME_fuelindustry;
                            m_LEVEL_fuelindustry+= tmp;
                            m_BULDING_fuelindustry-= tmp;
                        }
                    }
                }
                // ferrousmetallurgy catch-up. An empty start string skips the block, leaving the
                // saved countdown exactly as stored.
                if(!m_TIME_START_ferrousmetallurgy.equals("")){
                    m_TIME_BULDING_ferrousmetallurgy-= getAmountDay(m_TIME_START_ferrousmetallurgy);
                    if(m_TIME_BULDING_ferrousmetallurgy< 0){
                        m_TIME_BULDING_ferrousmetallurgy= 0;
                        m_LEVEL_ferrousmetallurgy+= m_BULDING_ferrousmetallurgy;
                        m_COST_ferrousmetallurgy= (int)(Math.pow(2,m_LEVEL_ferrousmetallurgy)*100);
                        m_TIME_ferrousmetallurgy= (m_LEVEL_ferrousmetallurgy+2) * 30;
                        m_EFFECT_ferrousmetallurgy= m_LEVEL_ferrousmetallurgy* 20;
                        m_TIME_START_ferrousmetallurgy= "";
                        m_BULDING_ferrousmetallurgy= 0;
                    }else {
                        if(m_TIME_BULDING_ferrousmetallurgy> 0){
                            m_TIME_ferrousmetallurgy= (m_LEVEL_ferrousmetallurgy+2) * 30;
                            int tmp = m_TIME_ferrousmetallurgy* m_BULDING_ferrousmetallurgy- m_TIME_BULDING_ferrousmetallurgy;
                            tmp= tmp / m_TIME_ferrousmetallurgy;
                            m_LEVEL_ferrousmetallurgy+= tmp;
                            m_BULDING_ferrousmetallurgy-= tmp;
                        }
                    }
                }
                // nonferrousmetallurgy catch-up. 20 days left and 20 passed leaves exactly 0 with
                // the queue intact; the level follows on the first UpdateDataBuilding call.
                if(!m_TIME_START_nonferrousmetallurgy.equals("")){
                    m_TIME_BULDING_nonferrousmetallurgy-= getAmountDay(m_TIME_START_nonferrousmetallurgy);
                    if(m_TIME_BULDING_nonferrousmetallurgy< 0){
                        m_TIME_BULDING_nonferrousmetallurgy= 0;
                        m_LEVEL_nonferrousmetallurgy+= m_BULDING_nonferrousmetallurgy;
                        m_COST_nonferrousmetallurgy= (int)(Math.pow(2,m_LEVEL_nonferrousmetallurgy)*100);
                        m_TIME_nonferrousmetallurgy= (m_LEVEL_nonferrousmetallurgy+2) * 30;
                        m_EFFECT_nonferrousmetallurgy= m_LEVEL_nonferrousmetallurgy* 20;
                        m_TIME_START_nonferrousmetallurgy= "";
                        m_BULDING_nonferrousmetallurgy= 0;
                    }else {
                        if(m_TIME_BULDING_nonferrousmetallurgy> 0){
                            m_TIME_nonferrousmetallurgy= (m_LEVEL_nonferrousmetallurgy+2) * 30;
                            int tmp = m_TIME_nonferrousmetallurgy* m_BULDING_nonferrousmetallurgy- m_TIME_BULDING_nonferrousmetallurgy;
                            tmp= tmp / m_TIME_nonferrousmetallurgy;
                            m_LEVEL_nonferrousmetallurgy+= tmp;
                            m_BULDING_nonferrousmetallurgy-= tmp;
                        }
                    }
                }
                // chemicalindustry catch-up. The completing branch recomputes cost, duration and
                // effect here too, and GetTextView recomputes them again from the level
                // afterwards.
                if(!m_TIME_START_chemicalindustry.equals("")){
                    m_TIME_BULDING_chemicalindustry-= getAmountDay(m_TIME_START_chemicalindustry);
                    if(m_TIME_BULDING_chemicalindustry< 0){
                        m_TIME_BULDING_chemicalindustry= 0;
                        m_LEVEL_chemicalindustry+= m_BULDING_chemicalindustry;
                        m_COST_chemicalindustry= (int)(Math.pow(2,m_LEVEL_chemicalindustry)*100);
                        m_TIME_chemicalindustry= (m_LEVEL_chemicalindustry+2) * 30;
                        m_EFFECT_chemicalindustry= m_LEVEL_chemicalindustry* 20;
                        m_TIME_START_chemicalindustry= "";
                        m_BULDING_chemicalindustry= 0;
                    }else {
                        if(m_TIME_BULDING_chemicalindustry> 0){
                            m_TIME_chemicalindustry= (m_LEVEL_chemicalindustry+2) * 30;
                            int tmp = m_TIME_chemicalindustry* m_BULDING_chemicalindustry- m_TIME_BULDING_chemicalindustry;
                            tmp= tmp / m_TIME_chemicalindustry;
                            m_LEVEL_chemicalindustry+= tmp;
                            m_BULDING_chemicalindustry-= tmp;
                        }
                    }
                }
                // engineering catch-up. The partial branch divides by the duration for the current
                // level, using that one value for every queued upgrade.
                if(!m_TIME_START_engineering.equals("")){
                    m_TIME_BULDING_engineering-= getAmountDay(m_TIME_START_engineering);
                    if(m_TIME_BULDING_engineering< 0){
                        m_TIME_BULDING_engineering= 0;
                        m_LEVEL_engineering+= m_BULDING_engineering;
                        m_COST_engineering= (int)(Math.pow(2,m_LEVEL_engineering)*100);
                        m_TIME_engineering= (m_LEVEL_engineering+2) * 30;
                        m_EFFECT_engineering= m_LEVEL_engineering* 20;
                        m_TIME_START_engineering= "";
                        m_BULDING_engineering= 0;
                    }else {
                        if(m_TIME_BULDING_engineering> 0){
                            m_TIME_engineering= (m_LEVEL_engineering+2) * 30;
                            int tmp = m_TIME_engineering* m_BULDING_engineering- m_TIME_BULDING_engineering;
                            tmp= tmp / m_TIME_engineering;
                            m_LEVEL_engineering+= tmp;
                            m_BULDING_engineering-= tmp;
                        }
                    }
                }
                // forestindustry catch-up. 100 days left with 130 passed becomes -30, so the
                // queued upgrade is applied and the start string cleared.
                if(!m_TIME_START_forestindustry.equals("")){
                    m_TIME_BULDING_forestindustry-= getAmountDay(m_TIME_START_forestindustry);
                    if(m_TIME_BULDING_forestindustry< 0){
                        m_TIME_BULDING_forestindustry= 0;
                        m_LEVEL_forestindustry+= m_BULDING_forestindustry;
                        m_COST_forestindustry= (int)(Math.pow(2,m_LEVEL_forestindustry)*100);
                        m_TIME_forestindustry= (m_LEVEL_forestindustry+2) * 30;
                        m_EFFECT_forestindustry= m_LEVEL_forestindustry* 20;
                        m_TIME_START_forestindustry= "";
                        m_BULDING_forestindustry= 0;
                    }else {
                        if(m_TIME_BULDING_forestindustry> 0){
                            m_TIME_forestindustry= (m_LEVEL_forestindustry+2) * 30;
                            int tmp = m_TIME_forestindustry* m_BULDING_forestindustry- m_TIME_BULDING_forestindustry;
                            tmp= tmp / m_TIME_forestindustry;
                            m_LEVEL_forestindustry+= tmp;
                            m_BULDING_forestindustry-= tmp;
                        }
                    }
                }
                // glassindustry catch-up. The partial step adjusts level and queue but leaves the
                // remaining days and the start string as they are, so the countdown continues from
                // the reduced value.
                if(!m_TIME_START_glassindustry.equals("")){
                    m_TIME_BULDING_glassindustry-= getAmountDay(m_TIME_START_glassindustry);
                    if(m_TIME_BULDING_glassindustry< 0){
                        m_TIME_BULDING_glassindustry= 0;
                        m_LEVEL_glassindustry+= m_BULDING_glassindustry;
                        m_COST_glassindustry= (int)(Math.pow(2,m_LEVEL_glassindustry)*100);
                        m_TIME_glassindustry= (m_LEVEL_glassindustry+2) * 30;
                        m_EFFECT_glassindustry= m_LEVEL_glassindustry* 20;
                        m_TIME_START_glassindustry= "";
                        m_BULDING_glassindustry= 0;
                    }else {
                        if(m_TIME_BULDING_glassindustry> 0){
                            m_TIME_glassindustry= (m_LEVEL_glassindustry+2) * 30;
                            int tmp = m_TIME_glassindustry* m_BULDING_glassindustry- m_TIME_BULDING_glassindustry;
                            tmp= tmp / m_TIME_glassindustry;
                            m_LEVEL_glassindustry+= tmp;
                            m_BULDING_glassindustry-= tmp;
                        }
                    }
                }
                // foodindestry catch-up. Level 2 with one upgrade queued, 120 days left and 10
                // passed gives 110 left, and (120-110)/120 = 0 finished.
                if(!m_TIME_START_foodindestry.equals("")){
                    m_TIME_BULDING_foodindestry-= getAmountDay(m_TIME_START_foodindestry);
                    if(m_TIME_BULDING_foodindestry< 0){
                        m_TIME_BULDING_foodindestry= 0;
                        m_LEVEL_foodindestry+= m_BULDING_foodindestry;
                        m_COST_foodindestry= (int)(Math.pow(2,m_LEVEL_foodindestry)*100);
                        m_TIME_foodindestry= (m_LEVEL_foodindestry+2) * 30;
                        m_EFFECT_foodindestry= m_LEVEL_foodindestry* 20;
                        m_TIME_START_foodindestry= "";
                        m_BULDING_foodindestry= 0;
                    }else {
                        if(m_TIME_BULDING_foodindestry> 0){
                            m_TIME_foodindestry= (m_LEVEL_foodindestry+2) * 30;
                            int tmp = m_TIME_foodindestry* m_BULDING_foodindestry- m_TIME_BULDING_foodindestry;
                            tmp= tmp / m_TIME_foodindestry;
                            m_LEVEL_foodindestry+= tmp;
                            m_BULDING_foodindestry-= tmp;
                        }
                    }
                }
                // lightindustry catch-up. Elapsed days are measured up to the current date held by
                // the shared Science object, so that date must already be set when this
                // constructor runs.
                if(!m_TIME_START_lightindustry.equals("")){
                    m_TIME_BULDING_lightindustry-= getAmountDay(m_TIME_START_lightindustry);
                    if(m_TIME_BULDING_lightindustry< 0){
                        m_TIME_BULDING_lightindustry= 0;
                        m_LEVEL_lightindustry+= m_BULDING_lightindustry;
                        m_COST_lightindustry= (int)(Math.pow(2,m_LEVEL_lightindustry)*100);
                        m_TIME_lightindustry= (m_LEVEL_lightindustry+2) * 30;
                        m_EFFECT_lightindustry= m_LEVEL_lightindustry* 20;
                        m_TIME_START_lightindustry= "";
                        m_BULDING_lightindustry= 0;
                    }else {
                        if(m_TIME_BULDING_lightindustry> 0){
                            m_TIME_lightindustry= (m_LEVEL_lightindustry+2) * 30;
                            int tmp = m_TIME_lightindustry* m_BULDING_lightindustry- m_TIME_BULDING_lightindustry;
                            tmp= tmp / m_TIME_lightindustry;
                            m_LEVEL_lightindustry+= tmp;
                            m_BULDING_lightindustry-= tmp;
                        }
                    }
                }
                // militaryindustry catch-up. A start string that does not have three dot-separated
                // parts counts as 0 days passed, leaving the countdown unchanged.
                if(!m_TIME_START_militaryindustry.equals("")){
                    m_TIME_BULDING_militaryindustry-= getAmountDay(m_TIME_START_militaryindustry);
                    if(m_TIME_BULDING_militaryindustry< 0){
                        m_TIME_BULDING_militaryindustry= 0;
                        m_LEVEL_militaryindustry+= m_BULDING_militaryindustry;
                        m_COST_militaryindustry= (int)(Math.pow(2,m_LEVEL_militaryindustry)*100);
                        m_TIME_militaryindustry= (m_LEVEL_militaryindustry+2) * 30;
                        m_EFFECT_militaryindustry= m_LEVEL_militaryindustry* 20;
                        m_TIME_START_militaryindustry= "";
                        m_BULDING_militaryindustry= 0;
                    }else {
                        if(m_TIME_BULDING_militaryindustry> 0){
                            m_TIME_militaryindustry= (m_LEVEL_militaryindustry+2) * 30;
                            int tmp = m_TIME_militaryindustry* m_BULDING_militaryindustry- m_TIME_BULDING_militaryindustry;
                            tmp= tmp / m_TIME_militaryindustry;
                            m_LEVEL_militaryindustry+= tmp;
                            m_BULDING_militaryindustry-= tmp;
                        }
                    }
                }
                // medicalindustry catch-up, the last block. Each track is caught up on its own,
                // with no totals shared between tracks.
                if(!m_TIME_START_medicalindustry.equals("")){
                    m_TIME_BULDING_medicalindustry-= getAmountDay(m_TIME_START_medicalindustry);
                    if(m_TIME_BULDING_medicalindustry< 0){
                        m_TIME_BULDING_medicalindustry= 0;
                        m_LEVEL_medicalindustry+= m_BULDING_medicalindustry;
                        m_COST_medicalindustry= (int)(Math.pow(2,m_LEVEL_medicalindustry)*100);
                        m_TIME_medicalindustry= (m_LEVEL_medicalindustry+2) * 30;
                        m_EFFECT_medicalindustry= m_LEVEL_medicalindustry* 20;
                        m_TIME_START_medicalindustry= "";
                        m_BULDING_medicalindustry= 0;
                    }else {
                        if(m_TIME_BULDING_medicalindustry> 0){
                            m_TIME_medicalindustry= (m_LEVEL_medicalindustry+2) * 30;
                            int tmp = m_TIME_medicalindustry* m_BULDING_medicalindustry- m_TIME_BULDING_medicalindustry;
                            tmp= tmp / m_TIME_medicalindustry;
                            m_LEVEL_medicalindustry+= tmp;
                            m_BULDING_medicalindustry-= tmp;
                        }
                    }
                }
        }else{
            // No saved row: the fields still hold their initial values, and these are written as
            // the first row through an insert.
            m_FirstLaunch= true;
            SaveDataToBD();
        }
        // Closed on both paths once reading is done.
        if(resultSet!=null){
            resultSet.close();
        }
    }

    /**
     * Writes the four stored values of every track to the sciencesecond table in one transaction,
     * inserting on first launch and otherwise updating row id 1. Before writing, each track with
     * days left gets its start date reset to the current game date. The loader then subtracts only
     * the days after this save from the saved countdown.
     */
    public  void SaveDataToBD() {
        // Same date shape as the tap handlers: month plus one, so getAmountDay can compare it with
        // the current date.
        int mon = 1 + m_Science.m_MONTH;
        int day = m_Science.m_DAY;
        int year = m_Science.m_YEAR;
        // A track whose countdown is 0 keeps its stored start string, which is empty when the
        // track is idle.
        if(m_TIME_BULDING_electricity!= 0){
            m_TIME_START_electricity= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_fuelindustry!= 0){
            m_TIME_START_fuelindustry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_ferrousmetallurgy!= 0){
            m_TIME_START_ferrousmetallurgy= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_nonferrousmetallurgy!= 0){
            m_TIME_START_nonferrousmetallurgy= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_chemicalindustry!= 0){
            m_TIME_START_chemicalindustry= day + "." + mon + "." + year;
        }

        if(m_TIME_BULDING_engineering!= 0){
            m_TIME_START_engineering= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_forestindustry!= 0){
            m_TIME_START_forestindustry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_glassindustry!= 0){
            m_TIME_START_glassindustry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_foodindestry!= 0){
            m_TIME_START_foodindestry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_lightindustry!= 0){
            m_TIME_START_lightindustry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_militaryindustry!= 0){
            m_TIME_START_militaryindustry= day + "." + mon + "." + year;
        }
        if(m_TIME_BULDING_medicalindustry!= 0){
            m_TIME_START_medicalindustry= day + "." + mon + "." + year;
        }

        // Wall-clock start of the save, used for the logged duration.
        long t = System.currentTimeMillis();
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        // All columns are written together. Without setTransactionSuccessful, the endTransaction
        // in finally rolls the write back, so an exception leaves the previous row.
        database.beginTransaction();
        try {
            // Twelve tracks times four columns, 48 values in all. Cost, duration and effect are
            // not stored, since loading recomputes them from the level.
            ContentValues cv = new ContentValues();

            cv.put("levelelectricity", m_LEVEL_electricity);
            cv.put("levelfuelindustry", m_LEVEL_fuelindustry);
            cv.put("levelferrousmetallurgy", m_LEVEL_ferrousmetallurgy);
            cv.put("levelnonferrousmetallurgy", m_LEVEL_nonferrousmetallurgy);
            cv.put("levelchemicalindustry", m_LEVEL_chemicalindustry);

            cv.put("buildingelectricity", m_BULDING_electricity);
            cv.put("buildingfuelindustry", m_BULDING_fuelindustry);
            cv.put("buildingferrousmetallurgy", m_BULDING_ferrousmetallurgy);
            cv.put("buildingnonferrousmetallurgy", m_BULDING_nonferrousmetallurgy);
            cv.put("buildingchemicalindustry", m_BULDING_chemicalindustry);

            cv.put("timeelectricity", m_TIME_START_electricity);
            cv.put("timefuelindustry", m_TIME_START_fuelindustry);
            cv.put("timeferrousmetallurgy", m_TIME_START_ferrousmetallurgy);
            cv.put("timenonferrousmetallurgy", m_TIME_START_nonferrousmetallurgy);
            cv.put("timechemicalindustry", m_TIME_START_chemicalindustry);


            cv.put("timebuildingelectricity", m_TIME_BULDING_electricity);
            cv.put("timebuildingfuelindustry", m_TIME_BULDING_fuelindustry);
            cv.put("timebuildingferrousmetallurgy", m_TIME_BULDING_ferrousmetallurgy);
            cv.put("timebuildingnonferrousmetallurgy", m_TIME_BULDING_nonferrousmetallurgy);
            cv.put("timebuildingchemicalindustry", m_TIME_BULDING_chemicalindustry);

            cv.put("levelengineering", m_LEVEL_engineering);
            cv.put("levelforestindustry", m_LEVEL_forestindustry);
            cv.put("levelglassindustry", m_LEVEL_glassindustry);
            cv.put("levelfoodindestry", m_LEVEL_foodindestry);
            cv.put("levellightindustry", m_LEVEL_lightindustry);

            cv.put("buildingengineering", m_BULDING_engineering);
            cv.put("buildingforestindustry", m_BULDING_forestindustry);
            cv.put("buildingglassindustry", m_BULDING_glassindustry);
            cv.put("buildingfoodindestry", m_BULDING_foodindestry);
            cv.put("buildinglightindustry", m_BULDING_lightindustry);

            cv.put("timeengineering", m_TIME_START_engineering);
            cv.put("timeforestindustry", m_TIME_START_forestindustry);
            cv.put("timeglassindustry", m_TIME_START_glassindustry);
            cv.put("timefoodindestry", m_TIME_START_foodindestry);
            cv.put("timelightindustry", m_TIME_START_lightindustry);


            cv.put("timebuildingengineering", m_TIME_BULDING_engineering);
            cv.put("timebuildingforestindustry", m_TIME_BULDING_forestindustry);
            cv.put("timebuildingglassindustry", m_TIME_BULDING_glassindustry);
            cv.put("timebuildingfoodindestry", m_TIME_BULDING_foodindestry);
            cv.put("timebuildinglightindustry", m_TIME_BULDING_lightindustry);

            cv.put("levelmilitaryindustry", m_LEVEL_militaryindustry);
            cv.put("levelmedicalindustry", m_LEVEL_medicalindustry);

            cv.put("buildingmilitaryindustry", m_BULDING_militaryindustry);
            cv.put("buildingmedicalindustry", m_BULDING_medicalindustry);

            cv.put("timemilitaryindustry", m_TIME_START_militaryindustry);
            cv.put("timemedicalindustry", m_TIME_START_medicalindustry);


            cv.put("timebuildingmilitaryindustry", m_TIME_BULDING_militaryindustry);
            cv.put("timebuildingmedicalindustry", m_TIME_BULDING_medicalindustry);


            // On first launch the row is inserted; afterwards it is updated by id = 1.
            if (m_FirstLaunch) {
                database.insert("sciencesecond", null, cv);

                m_FirstLaunch = false;
            } else {
                database.update("sciencesecond", cv, "id = 1", null);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        t= System.currentTimeMillis() - t;
        // Logs the save duration in milliseconds at error level under TAG.
        Log.e(TAG, "time = " + t);
    }

    /**
     * Counts game days between a stored day.month.year string and the current date in Science,
     * treating every month as 30 days and every year as 365. For a start on day 25 of month 3 and
     * a current date of day 5 of month 5 in the same year, it returns 2*30 + (5-25) = 40.
     */
    private int getAmountDay(String s){
        // split takes a regular expression, so the dot is escaped; a bare dot would match every
        // character. An empty string gives one part and so 0 days.
        String[] parts = s.split("\\.");
        if(parts.length == 3){// expects day.month.year
            // Non-numeric parts make parseInt throw NumberFormatException, which this method does
            // not catch.
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);
            // The current month gets the same plus-one shift as the stored strings, so both sides
            // are compared the same way.
            month= 1 + m_Science.m_MONTH - month;
            year= m_Science.m_YEAR - year;

            // The day and month differences may be negative on their own; only their sum with the
            // year term is the elapsed count.
            return (year*365) + (month*30) + (m_Science.m_DAY- day);
        }else {
            // Any other shape counts as no time passed.
            return 0;
        }
    }
}
