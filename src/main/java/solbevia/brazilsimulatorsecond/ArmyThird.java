/*
 * Runs a screen of six army training branches. Each branch has a level from 0 to 3 shown as stars,
 * a cost or countdown label and a title. The constructor loads levels and start dates from the
 * armythirdnew table, inserting a default row when the table is empty. It then binds the views
 * inside the given ScrollView, installs click handlers, and paints the stars and cost labels.
 * Confirming a purchase deducts the cost from the Army's m_PLUSPLUS, raises the level at once and
 * stamps the current game date as the training start. UpdateTextView later turns each start date
 * into remaining days, and SaveDataToBD writes the shared level and date fields back.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Keeps six parallel sets of state, one per branch: an int level, a start-date string that is
 * empty while no training runs, three star ImageViews, a clickable LinearLayout, a cost TextView,
 * a title TextView and a cached default title. Every per-branch method repeats the same logic for
 * each set, so a rule changed for one branch has to be copied into the other five to keep them
 * alike.
 */
class ArmyThird {
    //===================================================
    private String TAG = "ArmyThird";
    /**
     * Serves both as the source of every resource string and image id, and as the parent for every
     * Dialog and AlertDialog built here.
     */
    private Context m_Context;
    /**
     * Root searched by every findViewById in GetLayoutTextView and getClickListener; an id that is
     * not under it leaves the field null, and the first setText or setVisibility on that field
     * then throws.
     */
    private ScrollView MainLayout;
    /**
     * Supplies the window used to size the purchase dialog, the spendable amount m_PLUSPLUS that
     * purchases reduce, and the game date fields m_DAY, m_MONTH and m_YEAR read when training
     * starts and when elapsed days are counted.
     */
    private Army m_Army;
    /**
     * Pattern #,### groups thousands and drops fractions, so 50000 is shown as 50,000 with the
     * locale's grouping separator; it also formats the target level and the day count in the
     * dialog.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,###");
    //===================================================
    private int m_Amount_groundtroops = 0;
    /**
     * The m_Amount_* counters hold each branch's level, 0 to 3. ReturnCost, the star images and
     * the 30-days-per-level training time all key on them. They are raised as soon as a purchase
     * is confirmed, not when its training ends.
     */
    private int m_Amount_aviation = 0;
    private int m_Amount_pvo = 0;
    private int m_Amount_sso = 0;
    private int m_Amount_vms = 0;
    private int m_Amount_hybrid = 0;
    /**
     * The *_Time_Start strings hold the game date a training began as day.month.year, for example
     * 5.3.2021. An empty string means the branch is idle, and that is the test UpdateTextView
     * makes before handing the string to getTime.
     */
    private String m_groundtroops_Time_Start = "";
    private String m_aviation_Time_Start = "";
    private String m_pvo_Time_Start = "";
    private String m_sso_Time_Start = "";
    private String m_vms_Time_Start = "";
    private String m_hybrid_Time_Start = "";
    /**
     * Set by getDataFromBD when the table has no row, so that the following SaveDataToBD inserts
     * instead of updating; SaveDataToBD clears it again after the insert.
     */
    private boolean m_FirstLaunch = false;
    //===================================================
    private ImageView m_groundtroops_IV1;
    /**
     * Three star slots per branch; the UpdateImageView_* methods show one to three of them
     * according to that branch's level.
     */
    private ImageView m_groundtroops_IV2;
    private ImageView m_groundtroops_IV3;
    private ImageView m_aviation_IV1;
    private ImageView m_aviation_IV2;
    private ImageView m_aviation_IV3;
    private ImageView m_pvo_IV1;
    private ImageView m_pvo_IV2;
    private ImageView m_pvo_IV3;
    private ImageView m_sso_IV1;
    private ImageView m_sso_IV2;
    private ImageView m_sso_IV3;
    private ImageView m_vms_IV1;
    private ImageView m_vms_IV2;
    private ImageView m_vms_IV3;
    private ImageView m_hybrid_IV1;
    private ImageView m_hybrid_IV2;
    private ImageView m_hybrid_IV3;


    /**
     * Rows that carry the click listeners. They are disabled while a branch trains and re-enabled
     * by UpdateTextView once its countdown ends.
     */
    private LinearLayout m_groundtroops_LL;
    private LinearLayout m_aviation_LL;
    private LinearLayout m_pvo_LL;
    private LinearLayout m_sso_LL;
    private LinearLayout m_vms_LL;
    private LinearLayout m_hybrid_LL;
    /**
     * Each shows one of three texts: the next level's cost followed by the day3 string, a
     * remaining-days countdown during training, or the scienceresearch2 text once the level
     * reaches 3.
     */
    private TextView m_groundtroops_Cost_TV;
    private TextView m_aviation_Cost_TV;
    private TextView m_pvo_Cost_TV;
    private TextView m_sso_Cost_TV;
    private TextView m_vms_Cost_TV;
    private TextView m_hybrid_Cost_TV;
    /**
     * Switched to the armyeducation8 text while a branch trains, and restored from the cached
     * m_*_Title strings when the training finishes.
     */
    private TextView m_groundtroops_Title_TV;
    private TextView m_aviation_Title_TV;
    private TextView m_pvo_Title_TV;
    private TextView m_sso_Title_TV;
    private TextView m_vms_Title_TV;
    private TextView m_hybrid_Title_TV;
    /**
     * Filled in the constructor from armyeducation1 to armyeducation6 so that UpdateTextView can
     * restore each title after a training.
     */
    private String m_groundtroops_Title;
    private String m_aviation_Title;
    private String m_pvo_Title;
    private String m_sso_Title;
    private String m_vms_Title;
    private String m_hybrid_Title;
    //===================================================

    ArmyThird(Context context, ScrollView laout, Army army) {
        // The collaborators are stored first because every later step reads m_Context, MainLayout
        // or m_Army.
        m_Context = context;
        MainLayout = laout;
        m_Army = army;
        //---------------------------------------------------
        getDataFromBD();
        // Order matters here. The database load just above must run first so the levels exist
        // before stars and costs are painted, and the view fields must be bound before any
        // UpdateImageView_* or InitCost call touches them.
        GetLayoutTextView();
        // The listeners read the levels when a row is tapped, not the values loaded at this point.
        getClickListener();
        // Stars for all six branches are painted from the levels just loaded from the database.
        UpdateImageView_groundtroops();
        UpdateImageView_aviation();
        UpdateImageView_pvo();
        UpdateImageView_sso();
        UpdateImageView_vms();
        UpdateImageView_hybrid();
        // Cost labels are written for every branch whatever its start date, so a branch still
        // training shows a cost until UpdateTextView replaces it with the countdown. The
        // constructor itself never calls UpdateTextView.
        InitCost();
        // Titles are loaded last because nothing before this point reads them; only UpdateTextView
        // uses the cached values.
        m_groundtroops_Title = context.getResources().getString(R.string.armyeducation1);
        m_aviation_Title = context.getResources().getString(R.string.armyeducation2);
        m_pvo_Title = context.getResources().getString(R.string.armyeducation3);
        m_sso_Title = context.getResources().getString(R.string.armyeducation4);
        m_vms_Title = context.getResources().getString(R.string.armyeducation5);
        m_hybrid_Title = context.getResources().getString(R.string.armyeducation6);
    }

    /**
     * Builds each label as a minus sign, the grouped cost of the next level, a slash and the day3
     * string; level 0 gives -1,000/ and level 2 gives -50,000/, each followed by day3. At level 3
     * the built string is discarded and the scienceresearch2 text is shown instead, so
     * ReturnCost's -1 for that level never reaches the screen.
     */
    private void InitCost() {
        String groundtroops_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_groundtroops)) +"/"+ m_Context.getResources().getString(R.string.day3);
        // Only levels 0 to 2 still have a next level to buy.
        if (m_Amount_groundtroops < 3)
            m_groundtroops_Cost_TV.setText(groundtroops_cost);
        else m_groundtroops_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

        String aviation_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_aviation))+"/"+ m_Context.getResources().getString(R.string.day3);
        // Same cost-or-maxed choice as for groundtroops, applied to the aviation label.
        if(m_Amount_aviation < 3)m_aviation_Cost_TV.setText(aviation_cost);else m_aviation_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

        String pvo_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_pvo)) + "/"+m_Context.getResources().getString(R.string.day3);
        if(m_Amount_pvo < 3) m_pvo_Cost_TV.setText(pvo_cost);else m_pvo_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

        String sso_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_sso)) +"/"+ m_Context.getResources().getString(R.string.day3);
        if(m_Amount_sso < 3) m_sso_Cost_TV.setText(sso_cost); else m_sso_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

        String vms_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_vms)) +"/"+ m_Context.getResources().getString(R.string.day3);
        if (m_Amount_vms < 3) m_vms_Cost_TV.setText(vms_cost); else m_vms_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

        String hybrid_cost = "-"+DF_For_Popularity.format(ReturnCost(m_Amount_hybrid)) +"/"+ m_Context.getResources().getString(R.string.day3);
        if (m_Amount_hybrid < 3) m_hybrid_Cost_TV.setText(hybrid_cost);else m_hybrid_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));

    }

    /**
     * All three stars are set visible first, so a slot hidden at a lower level reappears when the
     * level rises; the switch then hides the slots above the level. Level 0 shows one slot with
     * the stararmy_field image, and levels 1 to 3 show that many stararmy images. A level outside
     * 0 to 3 matches no case and leaves all three slots visible with their previous images.
     */
    private void UpdateImageView_groundtroops() {
        m_groundtroops_IV1.setVisibility(View.VISIBLE);
        m_groundtroops_IV2.setVisibility(View.VISIBLE);
        m_groundtroops_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_groundtroops) {
            case 0:
                // Images are looked up by name among this package's mipmap resources;
                // getIdentifier returns 0 when no resource has that name.
                m_groundtroops_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV2.setVisibility(View.GONE);
                m_groundtroops_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_groundtroops_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV2.setVisibility(View.GONE);
                m_groundtroops_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_groundtroops_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_groundtroops_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                m_groundtroops_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy", "mipmap", m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Same star logic as UpdateImageView_groundtroops, applied to the aviation level and its three
     * slots.
     */
    private void UpdateImageView_aviation(){
        m_aviation_IV1.setVisibility(View.VISIBLE);
        m_aviation_IV2.setVisibility(View.VISIBLE);
        m_aviation_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_aviation){
            case 0:
                m_aviation_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field","mipmap",m_Context.getPackageName()));
                m_aviation_IV2.setVisibility(View.GONE);
                m_aviation_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_aviation_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_aviation_IV2.setVisibility(View.GONE);
                m_aviation_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_aviation_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_aviation_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_aviation_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_aviation_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_aviation_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_aviation_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Same star logic, applied to the pvo level and its three slots.
     */
    private void UpdateImageView_pvo(){
        m_pvo_IV1.setVisibility(View.VISIBLE);
        m_pvo_IV2.setVisibility(View.VISIBLE);
        m_pvo_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_pvo){
            case 0:
                m_pvo_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field","mipmap",m_Context.getPackageName()));
                m_pvo_IV2.setVisibility(View.GONE);
                m_pvo_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_pvo_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_pvo_IV2.setVisibility(View.GONE);
                m_pvo_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_pvo_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_pvo_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_pvo_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_pvo_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_pvo_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_pvo_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Same star logic, applied to the sso level and its three slots.
     */
    private void UpdateImageView_sso(){
        m_sso_IV1.setVisibility(View.VISIBLE);
        m_sso_IV2.setVisibility(View.VISIBLE);
        m_sso_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_sso){
            case 0:
                m_sso_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field","mipmap",m_Context.getPackageName()));
                m_sso_IV2.setVisibility(View.GONE);
                m_sso_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_sso_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_sso_IV2.setVisibility(View.GONE);
                m_sso_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_sso_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_sso_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_sso_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_sso_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_sso_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_sso_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Same star logic, applied to the vms level and its three slots.
     */
    private void UpdateImageView_vms(){
        m_vms_IV1.setVisibility(View.VISIBLE);
        m_vms_IV2.setVisibility(View.VISIBLE);
        m_vms_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_vms){
            case 0:
                m_vms_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field","mipmap",m_Context.getPackageName()));
                m_vms_IV2.setVisibility(View.GONE);
                m_vms_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_vms_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_vms_IV2.setVisibility(View.GONE);
                m_vms_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_vms_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_vms_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_vms_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_vms_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_vms_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_vms_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Same star logic, applied to the hybrid level and its three slots.
     */
    private void UpdateImageView_hybrid(){
        m_hybrid_IV1.setVisibility(View.VISIBLE);
        m_hybrid_IV2.setVisibility(View.VISIBLE);
        m_hybrid_IV3.setVisibility(View.VISIBLE);
        switch (m_Amount_hybrid){
            case 0:
                m_hybrid_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy_field","mipmap",m_Context.getPackageName()));
                m_hybrid_IV2.setVisibility(View.GONE);
                m_hybrid_IV3.setVisibility(View.GONE);
                break;
            case 1:
                m_hybrid_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_hybrid_IV2.setVisibility(View.GONE);
                m_hybrid_IV3.setVisibility(View.GONE);
                break;
            case 2:
                m_hybrid_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_hybrid_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_hybrid_IV3.setVisibility(View.GONE);
                break;
            case 3:
                m_hybrid_IV1.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_hybrid_IV2.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                m_hybrid_IV3.setImageResource(m_Context.getResources().getIdentifier("stararmy","mipmap",m_Context.getPackageName()));
                break;
        }
    }

    /**
     * Binds every per-branch view by id under MainLayout: three stars, the row, the cost label and
     * the title label, in the branch order groundtroops, aviation, pvo, sso, vms, hybrid. The
     * numbered ids are matched to branches only by position: imageView69 to imageView71 go to
     * groundtroops, the next three to aviation, and so on.
     */
    private void GetLayoutTextView() {
        m_groundtroops_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView69);
        m_groundtroops_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView70);
        m_groundtroops_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView71);
        m_aviation_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView72);
        m_aviation_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView73);
        m_aviation_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView74);
        m_pvo_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView75);
        m_pvo_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView76);
        m_pvo_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView77);
        m_sso_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView78);
        m_sso_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView79);
        m_sso_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView80);
        m_vms_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView81);
        m_vms_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView82);
        m_vms_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView83);
        m_hybrid_IV1 = (ImageView) MainLayout.findViewById(R.id.imageView84);
        m_hybrid_IV2 = (ImageView) MainLayout.findViewById(R.id.imageView85);
        m_hybrid_IV3 = (ImageView) MainLayout.findViewById(R.id.imageView86);

        // The same row ids are looked up again in getClickListener to attach the listeners.
        m_groundtroops_LL = (LinearLayout)MainLayout.findViewById(R.id.groundtroops);
        m_aviation_LL = (LinearLayout)MainLayout.findViewById(R.id.aviation);
        m_pvo_LL = (LinearLayout)MainLayout.findViewById(R.id.pvo);
        m_sso_LL = (LinearLayout)MainLayout.findViewById(R.id.sso);
        m_vms_LL = (LinearLayout)MainLayout.findViewById(R.id.vms);
        m_hybrid_LL = (LinearLayout) MainLayout.findViewById(R.id.hybrid);

        m_groundtroops_Cost_TV = (TextView)MainLayout.findViewById(R.id.textcost1);
        m_aviation_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost2);
        m_pvo_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost3);
        m_sso_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost4);
        m_vms_Cost_TV = (TextView)MainLayout.findViewById(R.id.textcost5);
        m_hybrid_Cost_TV = (TextView)MainLayout.findViewById(R.id.textcost6);

        m_groundtroops_Title_TV = (TextView)MainLayout.findViewById(R.id.texttitle1);
        m_aviation_Title_TV = (TextView)MainLayout.findViewById(R.id.texttitle2);
        m_pvo_Title_TV = (TextView) MainLayout.findViewById(R.id.texttitle3);
        m_sso_Title_TV = (TextView)MainLayout.findViewById(R.id.texttitle4);
        m_vms_Title_TV = (TextView)MainLayout.findViewById(R.id.texttitle5);
        m_hybrid_Title_TV = (TextView)MainLayout.findViewById(R.id.texttitle6);

    }

    /**
     * Attaches one handler to each of the six branch rows. A handler opens a purchase dialog for
     * the next level or, at level 3, only an AlertDialog with the scienceresearch2 text. The level
     * is read at tap time, so a handler sees every purchase made since it was installed.
     */
    public void getClickListener() {

        LinearLayout b1 = (LinearLayout) MainLayout.findViewById(R.id.groundtroops);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"groundtroops");

                // Levels 0 to 2 can still be bought; the else branch handles a branch already at
                // level 3.
                if (m_Amount_groundtroops<3) {
                    // Training length grows by 30 days per level: reaching level 1 takes 30 days,
                    // level 2 takes 60 and level 3 takes 90. UpdateTextView gets the same number
                    // back as the new level times 30.
                    final int time = (m_Amount_groundtroops+1) * 30;                        //=================TIME
                    // Cost of the next level, for example 10000 when going from level 1 to 2. Both
                    // values are final, so the confirm listener uses the numbers computed when the
                    // dialog opened.
                    final int cost = ReturnCost(m_Amount_groundtroops);                        //=================MONEY

                    // A new Dialog is built on every tap, and either button dismisses it.
                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    // Measures the visible area of the Army's window so the dialog content can be
                    // sized relative to the screen.
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    // Minimum width is 60 percent of that width, truncated to int: a frame 1080
                    // pixels wide gives 648. The four texts set next show the heading, the level
                    // to be reached, the cost and the duration through the armytraine2 to
                    // armytraine4 format strings.
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation9));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_groundtroops+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));



                    // Confirm button. The amount left after paying must be above zero: with
                    // m_PLUSPLUS at 1000 and a cost of 1000 the difference is 0, so the money
                    // alert appears instead. On success it marks the title, records the start
                    // date, shows the full duration as a countdown, disables the row, deducts the
                    // cost and raises the level, then repaints the stars.
                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_groundtroops_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                // The month is written as m_MONTH plus one, and getTime adds the
                                // same one to the current month, so the offset cancels out when
                                // days are counted.
                                int month = m_Army.m_MONTH + 1;
                                // Written as day.month.year, for example 7.4.2022, which is the
                                // form getTime splits on dots.
                                m_groundtroops_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+" " + time +" "+ m_Context.getResources().getString(R.string.day2);
                                m_groundtroops_Cost_TV.setText(str);
                                // A disabled view does not deliver clicks, so this branch cannot
                                // be bought again until UpdateTextView re-enables the row.
                                m_groundtroops_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                // The level rises immediately, so the new star shows while
                                // training is still running, and the level times 30 in
                                // UpdateTextView equals the time shown here.
                                m_Amount_groundtroops+=1;
                                UpdateImageView_groundtroops();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            // The dialog closes on both outcomes, so after the money alert the
                            // user has to tap the row again to retry.
                            blankPolice.dismiss();
                        }
                    });

                    // Cancel button: closes the dialog without touching the money, the level or
                    // the date.
                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });



                    // The content is set before show so the sized layout is the dialog's whole
                    // view.
                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    // At level 3 no purchase dialog is built; a plain message with the
                    // scienceresearch2 text appears instead.
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }

            }
        });

        // Aviation row: same flow as groundtroops, with the armyeducation10 heading and the
        // aviation fields.
        LinearLayout b2 = (LinearLayout) MainLayout.findViewById(R.id.aviation);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"aviation");

                if (m_Amount_aviation<3) {
                    final int time = (m_Amount_aviation+1) * 30;                        //=================TIME
                    final int cost = ReturnCost(m_Amount_aviation);                         //=================MONEY

                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation10));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_aviation+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));

                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            // Same strict test as the groundtroops confirm: the amount left after
                            // paying must stay above zero.
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_aviation_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                int month = m_Army.m_MONTH + 1;
                                m_aviation_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+" " +time+" "+ m_Context.getResources().getString(R.string.day2);
                                m_aviation_Cost_TV.setText(str);
                                m_aviation_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                m_Amount_aviation+=1;
                                UpdateImageView_aviation();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            blankPolice.dismiss();
                        }
                    });

                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });

                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }
            }
        });

        // pvo row: same flow, with the armyeducation11 heading and the pvo fields.
        LinearLayout b3 = (LinearLayout) MainLayout.findViewById(R.id.pvo);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"pvo");

                if (m_Amount_pvo<3) {
                    final int time = (m_Amount_pvo+1) * 30;                         //=================TIME
                    final int cost = ReturnCost(m_Amount_pvo);                          //=================MONEY

                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation11));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_pvo+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));

                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_pvo_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                int month = m_Army.m_MONTH + 1;
                                m_pvo_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+" " + time+" "+ m_Context.getResources().getString(R.string.day2);
                                m_pvo_Cost_TV.setText(str);
                                m_pvo_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                m_Amount_pvo+=1;
                                UpdateImageView_pvo();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            blankPolice.dismiss();
                        }
                    });

                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });

                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }
            }
        });

        // sso row: same flow, with the armyeducation12 heading and the sso fields.
        LinearLayout b4 = (LinearLayout) MainLayout.findViewById(R.id.sso);
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"sso");

                if (m_Amount_sso<3) {
                    final int time = (m_Amount_sso+1) * 30;                        //=================TIME
                    final int cost = ReturnCost(m_Amount_sso);                         //=================MONEY

                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation12));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_sso+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));

                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_sso_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                int month = m_Army.m_MONTH + 1;
                                m_sso_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+" " +time+" "+ m_Context.getResources().getString(R.string.day2);
                                m_sso_Cost_TV.setText(str);
                                m_sso_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                m_Amount_sso+=1;
                                UpdateImageView_sso();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            blankPolice.dismiss();
                        }
                    });

                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });

                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }
            }
        });

        // vms row: same flow, with the armyeducation13 heading and the vms fields.
        LinearLayout b5 = (LinearLayout) MainLayout.findViewById(R.id.vms);
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_Amount_vms<3){
                    // Unlike in the other rows, the log call sits inside the level test, so taps
                    // at level 3 on this row are not logged.
                    Log.e(TAG, "vms");
                    final int time = (m_Amount_vms+1) * 30;                        //=================TIME
                    final int cost = ReturnCost(m_Amount_vms);                              //=================MONEY

                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation13));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_vms+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));

                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_vms_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                int month = m_Army.m_MONTH + 1;
                                m_vms_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+" " +time+" "+ m_Context.getResources().getString(R.string.day2);
                                m_vms_Cost_TV.setText(str);
                                m_vms_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                m_Amount_vms+=1;
                                UpdateImageView_vms();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            blankPolice.dismiss();
                        }
                    });

                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });

                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }
            }
        });

        // hybrid row: same flow, with the armyeducation14 heading and the hybrid fields.
        LinearLayout b6 = (LinearLayout) MainLayout.findViewById(R.id.hybrid);
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"hybrid");

                if (m_Amount_hybrid<3) {
                    final int time = (m_Amount_hybrid+1) * 30;                        //=================TIME
                    final int cost = ReturnCost(m_Amount_hybrid);                         //=================MONEY

                    final Dialog blankPolice = new Dialog(m_Context);
                    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = LayoutInflater.from(m_Context);
                    LinearLayout v = (LinearLayout) factory.inflate(R.layout.dialogeducationarmy, null, false);
                    Rect displayRectangle = new Rect();
                    m_Army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    v.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                    ((TextView) v.findViewById(R.id.textView224)).setText(m_Context.getResources().getString(R.string.armyeducation14));
                    ((TextView)v.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.armytraine2),DF_For_Popularity.format(m_Amount_hybrid+1)));
                    ((TextView)v.findViewById(R.id.textView250)).setText(String.format(m_Context.getResources().getString(R.string.armytraine3),DF_For_Popularity.format(cost)));
                    ((TextView)v.findViewById(R.id.textView374)).setText(String.format(m_Context.getResources().getString(R.string.armytraine4),DF_For_Popularity.format(time)));

                    v.findViewById(R.id.button22).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            if (m_Army.m_PLUSPLUS-cost > 0){
                                m_hybrid_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                                int month = m_Army.m_MONTH + 1;
                                m_hybrid_Time_Start = "" + m_Army.m_DAY + "." + month + "." + (m_Army.m_YEAR);
                                String str = m_Context.getResources().getString(R.string.culture13)+ " "+  time+" "+ m_Context.getResources().getString(R.string.day2);
                                m_hybrid_Cost_TV.setText(str);
                                m_hybrid_LL.setEnabled(false);
                                m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS - cost;
                                m_Amount_hybrid+=1;
                                UpdateImageView_hybrid();
                            }
                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            blankPolice.dismiss();
                        }
                    });

                    v.findViewById(R.id.button21).setOnClickListener( new View.OnClickListener(){
                        public void onClick(View view){
                            blankPolice.dismiss();
                        }
                    });

                    blankPolice.setContentView(v);
                    blankPolice.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.scienceresearch2));
                    builder.show();
                }
            }
        });

    }

    /**
     * Refreshes each branch that has a start date and skips idle ones. Remaining days are the
     * level times 30 minus getTime's elapsed days. Example: a start stored as 1.2.Y and a current
     * date of day 11 with month 3 after the plus-one offset give 30 + 10 = 40 elapsed. At level 2
     * that leaves 60 - 40 = 20 days, so the countdown stays. A result of 0 or below ends the
     * training.
     */
    void UpdateTextView(){
        if (!m_groundtroops_Time_Start.equals("")){
            int time;
            // The level already includes the level being trained, so this product equals the
            // duration shown when the purchase was made.
            time = m_Amount_groundtroops*30 - getTime(m_groundtroops_Time_Start);
            // Still training: the countdown is rewritten and the row stays disabled. This is also
            // where rows restored from the database get disabled, since the constructor never
            // disables them.
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " + time +" "+ m_Context.getResources().getString(R.string.day2);
                m_groundtroops_Cost_TV.setText(str);
                m_groundtroops_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_groundtroops_LL.setEnabled(false);
            }
            else{
                // Finished: the stars are repainted, then the cost of the following level is
                // shown, or the scienceresearch2 text if level 3 was just reached.
                UpdateImageView_groundtroops();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_groundtroops))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_groundtroops < 3)m_groundtroops_Cost_TV.setText(str);
                else m_groundtroops_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_groundtroops_Title_TV.setText(m_groundtroops_Title);
                // Clearing the start date makes later calls skip this branch until the next
                // purchase. Nothing in this class saves the cleared value; it reaches the database
                // only when SaveDataToBD is called.
                m_groundtroops_Time_Start = "";
                m_groundtroops_LL.setEnabled(true);
            }
        }
        // Same countdown and completion handling for aviation.
        if (!m_aviation_Time_Start.equals("")){
            int time;
            time = m_Amount_aviation*30 - getTime(m_aviation_Time_Start);
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " + time +" "+ m_Context.getResources().getString(R.string.day2);
                m_aviation_Cost_TV.setText(str);
                m_aviation_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_aviation_LL.setEnabled(false);
            }
            else {
                UpdateImageView_aviation();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_aviation))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_aviation < 3)m_aviation_Cost_TV.setText(str);
                else m_aviation_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_aviation_Title_TV.setText(m_aviation_Title);
                m_aviation_Time_Start = "";
                m_aviation_LL.setEnabled(true);
            }
        }
        // Same countdown and completion handling for pvo.
        if (!m_pvo_Time_Start.equals("")){
            int time;
            time = m_Amount_pvo*30 - getTime(m_pvo_Time_Start);
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " + time +" "+ m_Context.getResources().getString(R.string.day2);
                m_pvo_Cost_TV.setText(str);
                m_pvo_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_pvo_LL.setEnabled(false);
            }
            else {
                UpdateImageView_pvo();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_pvo))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_pvo < 3)m_pvo_Cost_TV.setText(str);
                else m_pvo_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_pvo_Title_TV.setText(m_pvo_Title);
                m_pvo_Time_Start = "";
                m_pvo_LL.setEnabled(true);
            }
        }
        // Same countdown and completion handling for sso.
        if (!m_sso_Time_Start.equals("")){
            int time;
            time = m_Amount_sso*30 - getTime(m_sso_Time_Start);
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " + time + " "+ m_Context.getResources().getString(R.string.day2);
                m_sso_Cost_TV.setText(str);
                m_sso_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_sso_LL.setEnabled(false);
            }
            else {
                UpdateImageView_sso();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_sso))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_sso < 3)m_sso_Cost_TV.setText(str);
                else m_sso_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_sso_Title_TV.setText(m_sso_Title);
                m_sso_Time_Start = "";
                m_sso_LL.setEnabled(true);
            }
        }
        // Same countdown and completion handling for vms.
        if (!m_vms_Time_Start.equals("")){
            int time;
            time = m_Amount_vms*30 - getTime(m_vms_Time_Start);
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " +time +" "+ m_Context.getResources().getString(R.string.day2);
                m_vms_Cost_TV.setText(str);
                m_vms_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_vms_LL.setEnabled(false);
            }
            else{
                UpdateImageView_vms();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_vms))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_vms < 3)m_vms_Cost_TV.setText(str);
                else m_vms_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_vms_Title_TV.setText(m_vms_Title);
                m_vms_Time_Start = "";
                m_vms_LL.setEnabled(true);
            }
        }
        // Same countdown and completion handling for hybrid.
        if (!m_hybrid_Time_Start.equals("")){
            int time;
            time = m_Amount_hybrid*30 - getTime(m_hybrid_Time_Start);
            if (time>0){
                String str = m_Context.getResources().getString(R.string.culture13)+" " + time +" "+ m_Context.getResources().getString(R.string.day2);
                m_hybrid_Cost_TV.setText(str);
                m_hybrid_Title_TV.setText(m_Context.getResources().getString(R.string.armyeducation8));
                m_hybrid_LL.setEnabled(false);
            }
            else {
                UpdateImageView_hybrid();
                String str = "-"+(DF_For_Popularity.format(ReturnCost(m_Amount_hybrid))+"/"+ m_Context.getResources().getString(R.string.day3));
                if (m_Amount_hybrid < 3)m_hybrid_Cost_TV.setText(str);
                else m_hybrid_Cost_TV.setText(m_Context.getResources().getString(R.string.scienceresearch2));
                m_hybrid_Title_TV.setText(m_hybrid_Title);
                m_hybrid_Time_Start = "";
                m_hybrid_LL.setEnabled(true);
            }
        }
    }

    /**
     * Reads the first row of armythirdnew into the six start dates and the six levels. When the
     * query returns no row, the fields keep their defaults (empty dates and level 0),
     * m_FirstLaunch is set, and SaveDataToBD inserts those defaults so later saves update the row
     * instead.
     */
    private void getDataFromBD(){
        Cursor cursor = null;
        // A writable database is opened because the empty-table path inserts a row.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // No selection or order is given, so every row comes back and only the first is used.
        cursor = db.query("armythirdnew",null,null,null,null,null,null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()){

            // Start dates come back as the strings SaveDataToBD stored, where empty means idle.
            m_groundtroops_Time_Start = cursor.getString(cursor.getColumnIndex("groundtroops"));
            m_aviation_Time_Start = cursor.getString(cursor.getColumnIndex("aviation"));
            m_pvo_Time_Start = cursor.getString(cursor.getColumnIndex("pvo"));
            m_sso_Time_Start = cursor.getString(cursor.getColumnIndex("sso"));
            m_vms_Time_Start = cursor.getString(cursor.getColumnIndex("vms"));
            m_hybrid_Time_Start = cursor.getString(cursor.getColumnIndex("hybrid"));

            // Levels come from the amount columns and are used straight away by the constructor
            // for stars and costs.
            m_Amount_groundtroops = cursor.getInt(cursor.getColumnIndex("amountgroundtroops"));
            m_Amount_aviation = cursor.getInt(cursor.getColumnIndex("amountaviation"));
            m_Amount_pvo = cursor.getInt(cursor.getColumnIndex("amountpvo"));
            m_Amount_sso = cursor.getInt(cursor.getColumnIndex("amountsso"));
            m_Amount_vms = cursor.getInt(cursor.getColumnIndex("amountvms"));
            m_Amount_hybrid = cursor.getInt(cursor.getColumnIndex("amounthybrid"));
        }
        else{
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // The cursor is closed on both paths.
        if (cursor!=null)cursor.close();
    }

    /**
     * Writes all twelve fields in one transaction: as a new row on first launch, otherwise as an
     * update of the row whose id is 1. Nothing in this class calls it after a purchase or a
     * completion, so only the first-launch insert happens without an outside call.
     */
    public void SaveDataToBD(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try{
            ContentValues val = new ContentValues();

            val.put("groundtroops",m_groundtroops_Time_Start);
            val.put("aviation",m_aviation_Time_Start);
            val.put("pvo",m_pvo_Time_Start);
            val.put("sso",m_sso_Time_Start);
            val.put("vms",m_vms_Time_Start);
            val.put("hybrid",m_hybrid_Time_Start);

            val.put("amountgroundtroops", m_Amount_groundtroops);
            val.put("amountaviation", m_Amount_aviation);
            val.put("amountpvo", m_Amount_pvo);
            val.put("amountsso", m_Amount_sso);
            val.put("amountvms", m_Amount_vms);
            val.put("amounthybrid", m_Amount_hybrid);

            // The flag is cleared right after the insert, so one instance inserts at most once.
            if (m_FirstLaunch) {
                db.insert("armythirdnew", null, val);
                m_FirstLaunch = false;
            }
            else{
                db.update("armythirdnew", val, "id = 1", null);
            }

            // Without this mark endTransaction rolls the writes back; if anything throws before
            // it, the finally block ends the transaction unmarked.
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the game days elapsed since a day.month.year string, counting every year as 365 days
     * and every month as 30. Example: a start of 28.1.2021 and a current date of m_DAY 3, m_MONTH
     * 2 (3 after the offset), m_YEAR 2021 gives 0 + 2*30 + (3 - 28) = 35. A string that does not
     * split into exactly three parts gives 0, and a non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private Integer getTime(String time_start) {
        Integer days = 0;
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        String[] s = time_start.split("\\.");
        if (s.length == 3) {
            int d1 = Integer.parseInt(s[0]);
            int m1 = Integer.parseInt(s[1]);
            int y1 = Integer.parseInt(s[2]);
            // Applies the same plus-one offset that was used when the start date was written.
            int m2 = m_Army.m_MONTH + 1;
            days = (m_Army.m_YEAR - y1) * 365 + (m2 - m1) * 30 + (m_Army.m_DAY - d1);
        }
        return days;
    }

    /**
     * Cost of the level after val: 1000 from level 0, 10000 from level 1 and 50000 from level 2.
     * Any other value, including level 3, returns -1, and at level 3 every caller shows the
     * scienceresearch2 text instead of that number.
     */
    private  int ReturnCost(int val){
        switch (val){
            case 0:
                return 1000;
            case 1:
                return 10000;
            case 2:
                return 50000;
            default:
                return -1;
        }
    }

}
