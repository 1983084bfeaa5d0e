/*
 * Picks a random piece of in-game advice, checks it against the saved game state and, if it
 * applies, shows it in a dialog whose button opens the related screen. A caller uses
 * GetProbability as a rare trigger, then calls SearchId, which draws one of 70 ids and asks
 * GetAdvice whether that advice holds, storing -1 when it does not. GetDialogAdvice then builds
 * and shows the dialog for any id other than -1. GetAdvice reads the first row of game tables
 * through DBHelper, partly through the GetData helpers that copy values into shared fields, and
 * scales most targets by the population passed to the constructor. Fields start with defaults that
 * the helpers keep whenever a table has no row.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;

/**
 * One instance holds a population, a context and an activity, plus many fields shared between
 * GetAdvice and its loader methods. The loaders overwrite those fields in place, so a value left
 * by one evaluation can still be there when the next one starts.
 */
public class Adviser  {
    /**
     * Index of the chosen advice, 0 to 69, or -1 when its condition did not hold. Both GetAdvice
     * and GetDialogAdvice switch on it, so it must be set before either one runs. It holds the int
     * default 0 until SearchId runs for the first time.
     */
    private int id;
    /**
     * House counts that GetDataHousing reads from housingsecond. Each one keeps its previous
     * value, 0 at first, when that table has no row. A count of 0 makes the housing checks in
     * GetAdvice treat the whole target as missing.
     */
    private int m_AMOUNT_doma = 0;
    private int m_AMOUNT_mnogoetazhka = 0;
    private int m_AMOUNT_capremont = 0;

    //Константы МЧС
    private int m_AmountSotrudnikov_GSCHS = 4500;
    /**
     * Salary and ideal salary feed Salary_Dev in the emergency cases as 100*salary/ideal, with no
     * cap. The defaults 2700 and 7000 give about 38.57. GetDataGSCHS can overwrite the salary but
     * never the ideal.
     */
    private int m_Salary_GSCHS = 2700;
    private int m_Salary_Ideal_GSCHS = 7000;
    /**
     * Coverage percentages for ten facility types. Each is 100*count/target, capped at 100, and
     * only GetDataSport writes them. They are 0 until that method runs, and every sport case in
     * GetAdvice calls it before reading them.
     */
    private float Procentspeedway;
    private float Procentcycling;
    private float Procentbasketballarena;
    private float Procentracecourse;
    private float Procentshootingrange;
    private float Procentchessclub;
    private float Procentstadium;
    private float Procentrink;
    private float Procentpalacesports;
    private float Procentpool;


    /**
     * Ideal emergency staff, set by GetDataGSCHS to the population divided by 615, rounded half
     * up. It is 0 before that call. It divides the staff count when Amount_Sotr is formed.
     */
    private int m_AmountSotrudnikov_Ideal_GSCHS;
    /**
     * Seven ratings that the emergency cases sum and scale as sum*100/35, so seven fives give
     * exactly 100. The defaults sum to 19, about 54.29 after scaling. GetDataGSCHS replaces them
     * from emergsitrating when that table has a row.
     */
    private float m_Rating_spasatelnipodr = 3.0f;
    private float m_Rating_matobespech = 3.0f;
    private float m_Rating_svyaz = 3.0f;
    private float m_Rating_inzhpodr = 2.5f;
    private float m_Rating_chimpodr = 2.5f;
    private float m_Rating_piropodr = 2.0f;
    private float m_Rating_pozharpodr = 3.0f;

    /**
     * Current equipment and building counts. The emergency cases turn each one into
     * 100*count/ideal, capped at 100. Each default is half of its ideal below, so each share is 50
     * until GetDataGSCHS reads emergencbuild.
     */
    private int m_AMOUNT_pozharninstr = 40000;
    private int m_AMOUNT_pozharncar = 5500;
    private int m_AMOUNT_pozharka = 2000;
    private int m_AMOUNT_inspecciyamchs = 15;
    private int m_AMOUNT_shtabmchs = 6;

    /**
     * Ideal counts, used only as divisors of the counts above. No code in the class reassigns
     * them, so a share reaches its cap of 100 once the count reaches its ideal.
     */
    private int m_AMOUNT_Ideal_pozharninstr = 80000;
    private int m_AMOUNT_Ideal_pozharncar = 11000;
    private int m_AMOUNT_Ideal_pozharka = 4000;
    private int m_AMOUNT_Ideal_inspecciyamchs = 30;
    private int m_AMOUNT_Ideal_shtabmchs = 12;
    //Константы МЧС

    //Константы Ecology
    private int m_AmountSotrudnikov_Ecology = 4500;
    /**
     * Ecology salary, compared with m_Salary_Ideal_Ecology as 100*salary/ideal and capped at 100.
     * The default 2700 over 7000 gives about 38.57. GetDataEcology may overwrite the salary; the
     * ideal stays fixed.
     */
    private int m_Salary_Ecology = 2700;
    private int m_Salary_Ideal_Ecology = 7000;
    /**
     * Ideal ecology staff, set by GetDataEcology to the population divided by 2000, rounded half
     * up. A population below 1000 rounds it to 0. The ecology cases divide by it in float
     * arithmetic, so 0 gives Infinity, and the cap then turns that into 100.
     */
    private int m_AmountSotrudnikov_Ideal_Ecology;

    /**
     * Nine ecology ratings, summed in the ecology cases as 100*sum/45, so nine fives give 100.
     * These defaults sum to 23, about 51.11 after scaling, and GetDataEcology replaces them from
     * ecologyrating.
     */
    private float m_Rating_vidchody = 2.0f;
    private float m_Rating_licenziya = 3.0f;
    private float m_Rating_zabrudnenyaair = 2.5f;
    private float m_Rating_roslyny = 2.0f;
    private float m_Rating_tvaryny = 3.0f;
    private float m_Rating_zapovidnyky = 3.5f;
    private float m_Rating_vidtvorenyavody = 2.5f;
    private float m_Rating_rozvytokvody = 2.5f;
    private float m_Rating_nadry = 2.0f;

    //Константы Ecology

    //Константы полиция
    private float m_HooliganismProcent = 0.0005f;
    /**
     * Per-person rates that the police cases multiply by the population. Float.toString writes
     * values below 0.001 in exponent form, for example 2.8E-4 for 0.00028f, and the BigDecimal
     * string constructor accepts that form. So the product is built from an exact decimal rather
     * than from the binary float.
     */
    private float m_UgonyProcent = 0.00028f;
    private float m_GrabezhyProcent = 0.005f;
    private float m_WillfulKillingProcent = 0.00005f;
    private float m_TyazhkiProcent = 0.000008f;
    private float m_AmountAvariiProcent = 0.0006f;
    /**
     * Commander factors that scale crime counts in the police cases. GetDataForStat always
     * replaces all four with (100 - percent)/100 before any case reads them, so these initial
     * values never reach a formula.
     */
    private float m_POLICE_COMMANDER_TYAZHKI_RESULT = 5f;
    private float m_POLICE_COMMANDER_KRADIZHKY_RESULT = 8f;
    private float m_POLICE_COMMANDER_UBYISTVA_RESULT = 0f;
    private float m_POLICE_COMMANDER_HULIHANSTVA_RESULT = 0f;

    /**
     * Eight police ratings that the police cases sum. A sum of 40 earns the full 25 points of
     * Rate_Modif_Summ_Audits, and each point below 40 costs 0.625. GetDataForStat overwrites them
     * from the police table when it has a row.
     */
    private float m_Rating_Crime = 1.5f;
    private float m_Rating_Patrol = 3.0f;
    private float m_Rating_PreTrial = 2.0f;
    private float m_Rating_Security = 2.5f;
    private float m_Rating_Special = 3.0f;
    private float m_Rating_SpecialPurpose = 3.0f;
    private float m_Rating_President = 4.0f;
    private float m_Rating_Proprietary = 3.0f;

    /**
     * Police office figures, which GetDataForStat replaces from policeoffice when that table has a
     * row. The constructor derives m_idealShtab and m_idealOtdel from the initial values of
     * m_numberOtdel and m_numberPolice, and nothing recomputes those ideals after later reads.
     */
    private int m_numberPolice = 478000;
    private int m_numberGuard = 100000;
    private int m_salaryPolice = 3500;
    private int m_salaryGuard = 4000;
    private int m_numberShtab = 10;
    private int m_numberOtdel = 3300;
    private int m_numberCamera = 3000;
    private int m_speedMagistral = 130;
    private int m_speedCity = 60;

    /**
     * Ideals that cap the police bonuses. The salary ideal is 7000. The amount ideal of 230 is
     * compared with Amount_Police_Chiefs_Coef, which counts officers per 100000 inhabitants. The
     * two speed ideals divide the configured speed limits in the accident case.
     */
    private float m_idealSalary = 7000;
    private float m_idealAmount = 230;
    private float m_idealSpeedMagistral = 120;
    private float m_idealSpeedCity = 60;
    private float m_idealAlcogol = 0f;
    /**
     * Set in the constructor. m_idealShtab and m_idealOtdel are one hundredth of the starting
     * department and police counts, 33 and 4780. m_idealCamera is the population divided by 1000.
     * They divide the station and camera counts in the police bonuses.
     */
    private float m_idealShtab;
    private float m_idealOtdel;
    private float m_idealCamera;

    /**
     * A preparedness level of 1 adds 7.5 points and 2 adds 15 in every police case; any other
     * value adds nothing. The accident case divides m_levelAlcogol by m_idealAlcogol to get its
     * alcohol bonus.
     */
    private int m_levelPreparedness = 0;
    private float m_levelAlcogol = 0.2f;
    //Константы полиция

    //Константы Sport
    private float m_Rating_football = 4.5f;
    /**
     * Twenty sport ratings. The matching sport case turns each into 100*rating/5, capped at 100,
     * so a rating of 5 earns the full share. GetDataSport refreshes them from sportrating and
     * leaves them unchanged when that table is empty.
     */
    private float m_Rating_tenis = 3f;
    private float m_Rating_hockey = 1f;
    private float m_Rating_basketball = 2.5f;
    private float m_Rating_biatlon = 2f;
    private float m_Rating_karate = 2f;
    private float m_Rating_legkaatletyka = 3.5f;
    private float m_Rating_chess = 2f;
    private float m_Rating_ganball = 3f;
    private float m_Rating_voleyball = 3f;
    private float m_Rating_box = 2.5f;
    private float m_Rating_swimming = 2.5f;
    private float m_Rating_automoto = 3f;
    private float m_Rating_bilyard = 3f;
    private float m_Rating_velosport = 3f;
    private float m_Rating_golf = 3f;
    private float m_Rating_cybersport = 2.5f;
    private float m_Rating_nasttenis = 2.5f;
    private float m_Rating_parussport = 3.5f;
    private float m_Rating_regby = 1.5f;
    //Константы Sport

    private Context m_Context;
    /**
     * The activity's window supplies the visible frame that sizes the dialog. m_Context builds the
     * dialog, inflates its layout, loads the advice strings, starts the target screens and opens
     * the database.
     */
    private Activity m_Activity;
    /**
     * Population that scales almost every target. Most targets are population*k/196075347, rounded
     * half up. With a population equal to that divisor, a target equals k, which is the population
     * used in the worked numbers of this class.
     */
    private BigDecimal m_POPULATION;




    /**
     * One static generator shared by every instance. GetProbability and SearchId both draw from
     * it.
     */
    private static final Random rand = new Random();


    /**
     * Stores the population, context and activity, then derives three ideals from the current
     * field values. BigDecimal.divide with a rounding mode keeps the dividend's scale, so an
     * integer population gives a whole quotient. For 196075347, the population divided by 1000 is
     * 196075.347, which rounds to 196075 cameras.
     */
    public Adviser(BigDecimal POPULATION, Context context, Activity _Activity){

        m_POPULATION = POPULATION;
        m_Context = context;
        m_Activity = _Activity;
        // Integer division: 3300/100 gives 33 and 478000/100 gives 4780. Both use the declared
        // defaults, because GetDataForStat has not yet run when the constructor executes.
        m_idealShtab = m_numberOtdel/100;
        m_idealOtdel = m_numberPolice/100;

        //Для камер за гражданами
        BigDecimal temp = POPULATION.divide(new BigDecimal("1000"),BigDecimal.ROUND_HALF_UP);
        // The rounded quotient is parsed as a float and truncated to an int. It later divides the
        // camera count, so 3000 cameras against 196075 give a camera bonus of about 0.15.
        m_idealCamera = (int) Float.parseFloat(temp.toString());
        //Для камер за гражданами
    }

    /**
     * nextInt(5000) returns 0 to 4999 and only 0 to 9 pass the test. So each call returns true
     * with probability 10/5000, or 0.2 percent, independent of earlier calls.
     */
    public boolean GetProbability() {

        //проверяем вероятность, получаем вероятность от 0 до 5000 и если сработала, то возвращаем true
        if(rand.nextInt(5000) < 10){
            return true;
        }
        return false;
    }


    /**
     * Draws an advice id and keeps it only if its condition holds now. GetAdvice reads one or more
     * tables for most ids, so this call does database work. Afterwards id is either 0 to 69 or -1,
     * which is what GetDialogAdvice expects.
     */
    public void SearchId(){
        // nextInt(70) covers exactly cases 0 to 69 in both switches. Adding an advice entry means
        // raising this bound and adding a case to both GetAdvice and GetDialogAdvice.
        id = rand.nextInt(70);
        // GetAdvice reads id, so the assignment above must come first. On false, -1 marks the draw
        // as rejected, so the next dialog call shows nothing.
        if (!GetAdvice()) id = -1;
    }

    /**
     * Builds and shows the dialog for the current id. It creates a title-less Dialog on m_Context,
     * inflates the dialogadviser layout, fills the text view with the advice string and wires the
     * button to one screen. When id is -1 nothing is created.
     */
    public void GetDialogAdvice(){

        if (id != -1){
            LayoutInflater mInflater;
            LinearLayout mLinearLayout;
            Button but;
            TextView tex230;

            final Dialog dialog = new Dialog(m_Context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mInflater = LayoutInflater.from(m_Context);
            mLinearLayout = (LinearLayout)mInflater.inflate(R.layout.
                    dialogadviser, null, false);

            Rect rectangle = new Rect();
            Window window = m_Activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // Sixty percent of the visible frame of the activity window becomes the layout's
            // minimum width, truncated to an int. A frame 1080 pixels wide gives 648.
            int widthDialog = (int) (rectangle.width() * 0.6f);
            mLinearLayout.setMinimumWidth(widthDialog);

            tex230 = (TextView) mLinearLayout.findViewById(R.id.textView230);
            but = (Button)mLinearLayout.findViewById(R.id.button22);

            // Each case loads string adviserN with N = id + 1 and wires the button to one screen
            // class. The screen groups follow the same id ranges as the groups in GetAdvice, so a
            // case added here needs a matching case there.
            switch (id) {
                // Ids 0 to 2 open Housing. Each listener builds an explicit Intent on m_Context
                // and starts it. The dialog itself is left to the user.
                case 0:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser1));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Housing.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 1:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser2));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Housing.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 2:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser3));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Housing.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Ids 3 to 8 open Army. GetAdvice kept each of them because its own troop column
                // in armythirdnew was below 5.
                case 3:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser4));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 4:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser5));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 5:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser6));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 6:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser7));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 7:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser8));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 8:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser9));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Army.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Id 9 opens Culture after the combined rating and facility score in GetAdvice
                // came out above 10.
                case 9:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser10));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Culture.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Ids 10 to 18 all open Ecology. They share one data load in GetAdvice but use
                // different weightings.
                case 10:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser11));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 11:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser12));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 12:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser13));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 13:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser14));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 14:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser15));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 15:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser16));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 16:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser17));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 17:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser18));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 18:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser19));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Ecology.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Id 19 is the only id that opens Education. It follows the education score test
                // in GetAdvice.
                case 19:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser20));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Education.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Ids 20 to 28 open EmergencySituations. In GetAdvice they share one equipment and
                // staffing score and differ only in the norm factor.
                case 20:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser21));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 21:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser22));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 22:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser23));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 23:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser24));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 24:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser25));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 25:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser26));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 26:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser27));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 27:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser28));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 28:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser29));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, EmergencySituations.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                // Ids 29 and 30 open Energetics. The first follows the energy rating test and the
                // second the staff and salary test.
                case 29:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser30));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Energetics.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 30:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser31));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Energetics.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                // Ids 31 to 33 open ForeignAffairs. Each also needed the war status check in
                // GetAdvice to find a 0 before its own list was examined.
                case 31:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser32));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, ForeignAffairs.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 32:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser33));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, ForeignAffairs.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 33:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser34));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, ForeignAffairs.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 34:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser35));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Health.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    // Id 34 opens Health after the health score in GetAdvice came out above 10.
                    break;
                case 35:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser36));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Infrastructure.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    // Ids 35 to 39 open Infrastructure. GetAdvice returns true for them without
                    // reading any data.
                    break;
                case 36:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser37));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Infrastructure.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 37:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser38));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Infrastructure.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 38:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser39));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Infrastructure.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 39:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser40));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Infrastructure.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Id 40 opens Justice, and id 41 below opens NationalBank, which GetAdvice always
                // accepts.
                case 40:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser41));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Justice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 41:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser42));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, NationalBank.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                // Ids 42 to 47 open PoliceOffice. In GetAdvice each tests a different crime count
                // built from the same protection score.
                case 42:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser43));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 43:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser44));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 44:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser45));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 45:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser46));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 46:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser47));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 47:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser48));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, PoliceOffice.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                // Id 48 opens SecurityService, kept when any of the six status columns in
                // securitysecond was 0.
                case 48:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser49));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, SecurityService.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                // Ids 49 to 68 open Sport. Each one corresponds to a facility or discipline
                // deficit test in GetAdvice.
                case 49:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser50));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 50:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser51));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 51:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser52));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 52:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser53));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 53:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser54));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 54:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser55));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 55:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser56));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 56:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser57));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 57:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser58));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 58:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser59));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 59:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser60));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
                case 60:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser61));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 61:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser62));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 62:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser63));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 63:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser64));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 64:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser65));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 65:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser66));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 66:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser67));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 67:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser68));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                case 68:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser69));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Sport.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;

                // Id 69 opens Trade and passes GetAdvice unconditionally.
                case 69:
                    tex230.setText(m_Context.getResources().getString(R.string.adviser70));
                    but.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent myIntent = new Intent(m_Context, Trade.class);
                            m_Context.startActivity(myIntent);
                        }
                    });
                    break;
            }



            // ColorDrawable(0) is fully transparent, so only the inflated layout draws on screen.
            // The layout must be set as content before show is called.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(mLinearLayout);
            try{

                // The context is cast to Activity so the dialog is not shown while the activity is
                // finishing. Any exception here, including a ClassCastException for a context that
                // is not an Activity, is caught, and the dialog simply does not appear.
                if(!((Activity)m_Context).isFinishing())
                {
                    dialog.show();
                }
            }
            catch (Exception e){
            }

        }
    }

    /**
     * Decides whether the advice for id fits the current game state. Most cases read the first row
     * of one or two tables, keep local or field defaults when a table is empty, compute a score
     * and compare it with a threshold. Some ids return true with no check. Any id outside 0 to 69
     * falls through to false.
     */
    private boolean GetAdvice() {
        Cursor c;
        switch (id) {
            // Each housing case computes target = population*k/196075347, rounded half up,
            // subtracts the saved count and clamps a negative remainder to 0. A positive remainder
            // means advice. With population 196075347 and k = 220000, a count of 200000 leaves
            // 20000 and returns true, while 230000 clamps to 0 and returns false.
            case 0:


                //жилье
                GetDataHousing();

                // The remainder is rebuilt through String.valueOf before the final comparison.
                // Together, the clamp and the comparison with zero reduce to one question: is the
                // count below the target?
                return ((new BigDecimal(String.valueOf(m_POPULATION.multiply(new BigDecimal("220000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_doma))).compareTo(BigDecimal.ZERO) < 0 ?
                        new BigDecimal("0") : m_POPULATION.multiply(new BigDecimal("220000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_doma))))))).compareTo(BigDecimal.ZERO) > 0;

            // Same rule with k = 95000 against m_AMOUNT_mnogoetazhka. GetDataHousing reloads all
            // three counts on each call, so the values are current for whichever housing id was
            // drawn.
            case 1:


                //жилье

                GetDataHousing();

                return ((new BigDecimal(String.valueOf(m_POPULATION.multiply(new BigDecimal("95000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_mnogoetazhka))).compareTo(BigDecimal.ZERO) < 0 ?
                        new BigDecimal("0") : m_POPULATION.multiply(new BigDecimal("95000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_mnogoetazhka))))))).compareTo(BigDecimal.ZERO) > 0;



            // Same rule with k = 210000 against m_AMOUNT_capremont.
            case 2:

                //жилье
                GetDataHousing();
                return ((new BigDecimal(String.valueOf(m_POPULATION.multiply(new BigDecimal("210000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_capremont))).compareTo(BigDecimal.ZERO) < 0 ?
                        new BigDecimal("0") : m_POPULATION.multiply(new BigDecimal("210000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(String.valueOf(m_AMOUNT_capremont))))))).compareTo(BigDecimal.ZERO) > 0;

            // Each army case reads one int column from armythirdnew and advises when it is below
            // 5. An empty table leaves the local 0, so it advises. Each case opens and closes its
            // own cursor.
            case 3:


                //сухопутные войска
                int ARMY_AMOUNT_GROUND_TROOP = 0;

                // A query whose arguments are all null returns every column of every row. Only the
                // first row is read.
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                // The getCount and moveToFirst checks keep the default on an empty cursor. The
                // cursor is closed on the next line on both paths.
                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_GROUND_TROOP = c.getInt(c.getColumnIndex("amountgroundtroops"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_GROUND_TROOP < 5) return true;

                return false;

            case 4:


                //авиация
                int ARMY_AMOUNT_AVIATION = 0;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_AVIATION = c.getInt(c.getColumnIndex("amountaviation"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_AVIATION < 5) return true;

                return false;

            case 5:


                //ПВО
                int ARMY_AMOUNT_PVO = 0;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_PVO = c.getInt(c.getColumnIndex("amountpvo"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_PVO < 5) return true;

                return false;

            case 6:


                //силы специальных операций
                int ARMY_AMOUNT_SSO = 0;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_SSO = c.getInt(c.getColumnIndex("amountsso"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_SSO < 5) return true;

                return false;

            case 7:


                //ВМС

                int ARMY_AMOUNT_VMS = 0;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_VMS = c.getInt(c.getColumnIndex("amountvms"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_VMS < 5) return true;

                return false;

            // Same threshold of 5, applied to column amounthybrid.
            case 8:


                //Пехота, авиация
                int ARMY_AMOUNT_HYBRID = 0;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armythirdnew", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    ARMY_AMOUNT_HYBRID = c.getInt(c.getColumnIndex("amounthybrid"));
                }
                if(c != null)c.close();

                if (ARMY_AMOUNT_HYBRID < 5) return true;

                return false;


            // Culture combines a rating percentage and facility coverage into value = 200 -
            // (rate_common/1.5 + amount_cult). The value is clamped to 1..200 and advice is given
            // above 10. The local defaults are used only when their table has no row.
            case 9:


                //Культура


                float rate_theatre = 2.5f;
                float rate_cinema = 2.0f;
                float rate_tvorsouz = 2.0f;
                float rate_library = 2.5f;
                float rate_museum = 2.5f;
                float rate_smi = 3.0f;
                float rate_izdaniye = 3.0f;

                int amount_library = 45000;
                int amount_izdatelstva = 1500;
                int amount_museum = 580;
                int amount_cinema = 2300;
                int amount_teater = 350;

                float rate_common;

                // Reads seven ratings from culturerating. Each keeps its local default when the
                // table is empty.
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {


                    rate_theatre = c.getFloat(c.getColumnIndex("theatre"));
                    rate_cinema = c.getFloat(c.getColumnIndex("cinema"));
                    rate_tvorsouz = c.getFloat(c.getColumnIndex("tvorsouz"));
                    rate_library = c.getFloat(c.getColumnIndex("library"));
                    rate_museum = c.getFloat(c.getColumnIndex("museum"));
                    rate_smi = c.getFloat(c.getColumnIndex("smi"));
                    rate_izdaniye = c.getFloat(c.getColumnIndex("izdaniye"));
                }
                if(c != null)c.close();

                // The seven ratings as a percentage of 35. Seven fives give 100, and the defaults,
                // which sum to 17.5, give 50.
                rate_common = (100f*(rate_theatre+rate_cinema+rate_tvorsouz+rate_library+rate_museum+rate_smi+rate_izdaniye))/35f;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("culturesecond", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {

                    amount_library = c.getInt(c.getColumnIndex("amountlibrary"));
                    amount_izdatelstva = c.getInt(c.getColumnIndex("amountizdatelstva"));
                    amount_museum = c.getInt(c.getColumnIndex("amountmuseum"));
                    amount_cinema = c.getInt(c.getColumnIndex("amountcinema"));
                    amount_teater = c.getInt(c.getColumnIndex("amountteater"));
                }
                if(c != null)c.close();

                float amount_cult;

                // Each facility adds 30*count/target, with target = population*k/196075347. With
                // population equal to the divisor, the defaults give 15 + 15 + 17.4 + 17.25 + 15 =
                // 79.65. A target that rounds to 0 for a tiny population makes the float division
                // give Infinity rather than throw.
                amount_cult = 30f*(float)amount_library / Float.parseFloat(m_POPULATION.multiply(new BigDecimal("90000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());

                amount_cult += 30f*(float)amount_izdatelstva / Float.parseFloat(m_POPULATION.multiply(new BigDecimal("3000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());


                amount_cult += 30f*(float)amount_museum / Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());

                amount_cult += 30f*(float)amount_cinema / Float.parseFloat(m_POPULATION.multiply(new BigDecimal("4000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());

                amount_cult += 30f*(float)amount_teater / Float.parseFloat(m_POPULATION.multiply(new BigDecimal("700")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());

                // Trace with the defaults: 200 - (50/1.5 + 79.65) = about 87.0. That is inside
                // 1..200 and above 10, so advice is given. Getting to 10 or below needs ratings
                // and counts close to their targets.
                float value = 200f - (rate_common /1.5f + amount_cult);
                if (value < 1f){
                    value = 1f;
                }
                else if (value > 200f){
                    value = 200f;
                }

                if (value > 10) return true;

                return false;

            // Ids 10 to 18 share one data load and three percentages. An inner switch on the same
            // id then picks the weighting and threshold.
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:

                GetDataEcology();
                // Float division of staff by the ideal, as a percentage capped at 100. An ideal of
                // 0 gives Infinity, which the cap turns into 100.
                float Amount_Sotr_Ecology = (m_AmountSotrudnikov_Ecology*100f) / m_AmountSotrudnikov_Ideal_Ecology;
                if (Amount_Sotr_Ecology > 100) Amount_Sotr_Ecology = 100f;
                // Salary over 7000 as a percentage, capped at 100. The default 2700 gives about
                // 38.57.
                float Salary_Ecology = (m_Salary_Ecology * 100f) / m_Salary_Ideal_Ecology;
                if (Salary_Ecology > 100) Salary_Ecology = 100f;
                // The nine ratings as a percentage of 45. The defaults sum to 23, which gives
                // about 51.11.
                float RatingCriti = m_Rating_vidchody + m_Rating_licenziya + m_Rating_zabrudnenyaair + m_Rating_roslyny + m_Rating_tvaryny + m_Rating_zapovidnyky +
                        m_Rating_vidtvorenyavody + m_Rating_rozvytokvody + m_Rating_nadry;
                RatingCriti = (100f*RatingCriti)/45f;
                int norm = 0;
                float Result_Ecology = 0f;

                switch(id){
                    case 10:

                        Result_Ecology = 101f-(Amount_Sotr_Ecology/4f+Salary_Ecology/2f+RatingCriti/4f);
                        norm = 50;
                        if(Result_Ecology*2.6f/50f > 0.8f){
                            return true;
                        }

                        return true;
                    case 11:

                        Result_Ecology = 101f-(Amount_Sotr_Ecology/4f+Salary_Ecology/4f+RatingCriti/2f);
                        norm = 50;
                        if(Result_Ecology*6f/50f > 1f){
                            return true;
                        }

                        return true;
                    case 12:

                        Result_Ecology = 101f-(Amount_Sotr_Ecology/4f+Salary_Ecology/2f+RatingCriti/4f);
                        norm = 50;
                        if(Result_Ecology*2.6f/50f > 0.8f){
                            return true;
                        }
                        return true;

                    case 13:
                        Result_Ecology = 101f-(Amount_Sotr_Ecology/3f+Salary_Ecology/3f+RatingCriti/3f);
                        norm = 50;
                        if(Result_Ecology*8.7f/50f > 1.5f){
                            return true;
                        }

                        return true;
                    case 14:
                        // Weighted score staff/4 + salary/4 + ratings/2, with advice below 50.
                        // With staff at its cap, salary at 38.57 and ratings at 51.11, the score
                        // is 25 + 9.64 + 25.56 = 60.2, so no advice.
                        Result_Ecology = Amount_Sotr_Ecology/4f+Salary_Ecology/4f+RatingCriti/2f;
                        norm = 50;
                        if(Result_Ecology < norm){
                            return true;
                        }

                        return false;

                    case 15:
                        // Same weights as case 14 but with a bar of 30. The same values score 60.2
                        // and give no advice.
                        Result_Ecology = Amount_Sotr_Ecology/4f+Salary_Ecology/4f+RatingCriti/2f;
                        norm = 30;
                        if(Result_Ecology < norm){
                            return true;
                        }

                        return false;
                    case 16:
                        // Equal thirds. With the same values the score is 33.33 + 12.86 + 17.04 =
                        // 63.2, above the bar of 30.
                        Result_Ecology = Amount_Sotr_Ecology/3f+Salary_Ecology/3f+RatingCriti/3f;
                        norm = 30;
                        if(Result_Ecology < norm){
                            return true;
                        }

                        return false;
                    case 17:
                        // Staff weighted by one half. With the same values the score is 50 + 9.64
                        // + 12.78 = 72.4, above 30.
                        Result_Ecology = Amount_Sotr_Ecology/2f+Salary_Ecology/4f+RatingCriti/4f;
                        norm = 30;
                        if(Result_Ecology < norm){
                            return true;
                        }

                        return false;

                    case 18:



                        return false;
                }
                return false;


            // Education follows the culture pattern: value1 = 200 - (rate_domain/1.5 +
            // rate_population), clamped to 1..200, with advice above 10. The rating defaults sum
            // to 16, so rate_domain is about 45.71.
            case 19:
                float rating_vnz = 2.5f;
                float rating_zagalne = 2.5f;
                float rating_seredne = 2f;
                float rating_doshkolne = 2f;
                float rating_stypendii = 2f;
                float rating_vneshkolnoe = 3f;
                float rating_books = 2f;

                int amount_detsad = 6500;
                int amount_school = 15000;
                int amount_licej = 850;
                int amount_suvorovskoe = 3;
                int amount_vuz = 250;

                float rate_domain, rate_population;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {

                    rating_vnz = c.getFloat(c.getColumnIndex("vnz"));
                    rating_seredne = c.getFloat(c.getColumnIndex("seredne"));
                    rating_zagalne = c.getFloat(c.getColumnIndex("zagalne"));
                    rating_doshkolne = c.getFloat(c.getColumnIndex("doshkolne"));
                    rating_stypendii = c.getFloat(c.getColumnIndex("stypendii"));
                    rating_books = c.getFloat(c.getColumnIndex("books"));
                    rating_vneshkolnoe = c.getFloat(c.getColumnIndex("vneshkolnoe"));
                }
                if(c != null)c.close();

                // The columns are read in a different order than the locals are declared, but each
                // goes into its own variable. Only their sum matters here.
                rate_domain = (100f*(rating_vnz+rating_seredne+rating_zagalne+rating_doshkolne+rating_stypendii+rating_vneshkolnoe+rating_books))/35f;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationsecond", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    amount_detsad = c.getInt(c.getColumnIndex("amountdetsad"));
                    amount_school = c.getInt(c.getColumnIndex("amountschool"));
                    amount_licej = c.getInt(c.getColumnIndex("amountlicej"));
                    amount_vuz = c.getInt(c.getColumnIndex("amountvuz"));
                    amount_suvorovskoe = c.getInt(c.getColumnIndex("amountsuvorovskoe"));
                }
                if(c != null)c.close();


                // Five terms of 40*count/target plus a flat 20. With population equal to the
                // divisor, the defaults give 20 + 20 + 20 + 12 + 20 + 20 = 112.
                rate_population = (40f*(float)amount_detsad/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("13000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())
                        +40f*(float)amount_school/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("30000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+40f*(float)amount_licej/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1700")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+40f*(float)amount_suvorovskoe/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("10")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+40f*(float)amount_vuz/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("500")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString()))+20f;



                // Trace: 200 - (45.71/1.5 + 112) = about 57.5, so the default state gives advice.
                float value1 = 200f - (rate_domain/1.5f + rate_population);
                if (value1 < 1f){
                    value1 = 1f;
                }
                else if (value1 > 200f){
                    value1 = 200f;
                }

                if (value1 > 10) return true;

                return false;



            // Emergency cases 20 to 28 share one score and differ only in norm_MCHS. Each first
            // calls GetDataGSCHS, which reloads ratings, staff, salary and building counts and
            // resets the ideal staff to the population divided by 615.
            case 20:
                //Мчс
                GetDataGSCHS();
                // Five equipment shares, each 100*count/ideal capped at 100. The defaults are half
                // their ideals, so each share is 50.
                float Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                float Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                float Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                float Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                float Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                // Unlike the five shares above, the salary and staff shares have no cap. High
                // values can push the combined score past 101, which makes Crimes negative, and
                // the case then returns false.
                float Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                float Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;


                // norm_MCHS multiplies the deficit. Case 20 uses 18500/50 = 370.
                float norm_MCHS = 18500f/50f;
                // Each of the eight shares is divided by 12.5, so a share of 100 adds 8. With the
                // defaults and population 196075347: equipment 5 * 4 = 20; ratings 19*100/35/12.5
                // = 4.34; salary 38.57/12.5 = 3.09; staff 4500*100/318822/12.5 = 0.11. The sum is
                // 27.54, so Crimes = 370 * 73.46, about 27180.
                float Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));


                // Float.toString gives BigDecimal an exact decimal. The quotient keeps the
                // product's scale, so it is positive whenever the population and Crimes are both
                // positive and the product is too large to round to zero. In the trace above it is
                // about 27180, so advice is given.
                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            // Same score as case 20. Only the sign of the result is tested, so norm_MCHS changes
            // the outcome only when the population is small enough for the product to round to 0.
            case 21:
                //Мчс
                GetDataGSCHS();
                 Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                 Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                 Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                 // Norm is 47508/50 = 950.16. The default deficit of about 73.46 gives about
                 // 69800.
                 norm_MCHS = 47508f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));


                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;

            case 22:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                // Norm is 30/50 = 0.6. The default deficit gives about 44.1, still positive, so
                // advice is given.
                norm_MCHS = 30f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));


                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            case 23:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;


                 // Norm is 2/50 = 0.04. The default deficit gives about 2.94, which is still
                 // positive at population 196075347.
                 norm_MCHS = 2f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));

                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            case 24:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                // Norm is 28/50 = 0.56, giving about 41.1 for the default deficit.
                norm_MCHS = 28f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));


                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            case 25:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                // Norm is 120/50 = 2.4, giving about 176.3 for the default deficit.
                norm_MCHS = 120f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));



                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            case 26:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                 // Norm is 35700/50 = 714, giving about 52450 for the default deficit.
                 norm_MCHS = 35700f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));

                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            case 27:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                // Norm is 87/50 = 1.74, giving about 127.8 for the default deficit.
                norm_MCHS = 87f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));

                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;

            case 28:
                //Мчс
                GetDataGSCHS();
                Amount_Pozh_Instrument = (100f*m_AMOUNT_pozharninstr)/m_AMOUNT_Ideal_pozharninstr;
                if (Amount_Pozh_Instrument > 100) Amount_Pozh_Instrument = 100f;
                Amount_Pozh_Car = (100f*m_AMOUNT_pozharncar)/ m_AMOUNT_Ideal_pozharncar;
                if (Amount_Pozh_Car > 100) Amount_Pozh_Car = 100f;
                Amount_PozhKa = (100f*m_AMOUNT_pozharka)/ m_AMOUNT_Ideal_pozharka;
                if (Amount_PozhKa > 100) Amount_PozhKa = 100f;
                Amount_Inspect = (100f*m_AMOUNT_inspecciyamchs)/ m_AMOUNT_Ideal_inspecciyamchs;
                if (Amount_Inspect > 100) Amount_Inspect = 100f;
                Amount_Shtab = (100f*m_AMOUNT_shtabmchs)/ m_AMOUNT_Ideal_shtabmchs;
                if (Amount_Shtab > 100) Amount_Shtab = 100f;

                Salary_Dev = (100f*m_Salary_GSCHS)/m_Salary_Ideal_GSCHS;
                Amount_Sotr = (100f*m_AmountSotrudnikov_GSCHS)/m_AmountSotrudnikov_Ideal_GSCHS;
                // Norm is 12/50 = 0.24, giving about 17.6 for the default deficit.
                norm_MCHS = 12f/50f;
                Crimes = norm_MCHS*(101f-((Amount_Pozh_Instrument/12.5f+Amount_Pozh_Car/12.5f+Amount_PozhKa/12.5f+Amount_Inspect/12.5f+Amount_Shtab/12.5f+(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*100f/35/12.5f+(Salary_Dev/12.5f)+(Amount_Sotr/12.5f))));


                if (m_POPULATION.multiply(new BigDecimal(Float.toString(Crimes))).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) > 0) return true;

                return false;


            // Energy advice is given unless the seven energy ratings together reach 35. The
            // defaults sum to 19.5, which scales to about 55.7.
            case 29:
                //энергетика

                float aes_energy = 3f;
                float ges_energy = 3.5f;
                float tes_energy = 2f;
                float ses_energy = 2.5f;
                float ves_energy = 3f;
                float securityenergevno = 3f;
                float securityobjest = 2.5f;

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {

                    aes_energy = c.getFloat(c.getColumnIndex("aes"));
                    ges_energy = c.getFloat(c.getColumnIndex("ges"));
                    tes_energy = c.getFloat(c.getColumnIndex("tes"));
                    ses_energy = c.getFloat(c.getColumnIndex("ses"));
                    ves_energy = c.getFloat(c.getColumnIndex("ves"));
                    securityenergevno = c.getFloat(c.getColumnIndex("securityproizvodstvo"));
                    securityobjest = c.getFloat(c.getColumnIndex("securityobjest"));
                }
                if(c != null)c.close();


                // The seven ratings as a percentage of 35. It reaches 100, and so suppresses this
                // advice, only when their sum reaches 35.
                float rate_energy = (100f*(aes_energy+ges_energy+tes_energy+ses_energy+ves_energy+securityenergevno+securityobjest))/35f;

                if (rate_energy < 100f) return true;

                return false;




            // Staff and salary each earn up to 50 points. Advice is given unless both reach their
            // caps.
            case 30:
                //Энергетика
                float norma_energy;
                int sotr_energy = 14500;
                int salary_energy = 4000;


                // The staff norm is the population divided by 2000, rounded half up, then
                // truncated to an int value. For 196075347 it is 98038.
                norma_energy = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("2000"), BigDecimal.ROUND_HALF_UP).toString());


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {

                    sotr_energy = c.getInt(c.getColumnIndex("sotrudniky"));
                    salary_energy = c.getInt(c.getColumnIndex("salary"));

                }
                if(c != null)c.close();


                // With the defaults, 50*14500/98038 = 7.39. This is float division, so a norm of 0
                // gives Infinity, and the cap then sets 50.
                float rate_sotr_energy = (50f*sotr_energy)/norma_energy;
                if (rate_sotr_energy > 50f)rate_sotr_energy = 50f;

                // Salary is measured against a fixed 8000. The default 4000 gives 25, so the
                // default total of 32.4 gives advice.
                float rate_salary_energy = (50f*salary_energy)/8000f;
                if (rate_salary_energy > 50f)rate_salary_energy = 50f;


                float rate_energy_common = rate_sotr_energy + rate_salary_energy;
                if (rate_energy_common < 100f) return true;

                return false;




            // Foreign-affairs cases 31 to 33 first need InitDBDataWAR to find a 0 in
            // armywar.statuswar. If there is none, they return false before reading anything else.
            // After that, any 0 in a comma list from forreignaffairssecond gives advice.
            case 31:
                //Госвнешслужба
                if(!InitDBDataWAR()) return false;
                // This fallback list is used only when the table has no row. It contains zeros, so
                // the fallback gives advice. If the stored column is null, the null check skips
                // the loop and the case returns false.
                String result = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
                if(c != null && c.moveToFirst())
                    result = c.getString(c.getColumnIndex("statusposolstva"));
                if(c != null)c.close();

                if (result != null)
                {
                    String [] splitResult = result.split(",");

                    for(String spl:splitResult)
                    {
                        // Elements must be plain integers with no surrounding spaces, because
                        // Integer.parseInt throws on anything else. The loop stops at the first 0
                        // it finds.
                        if (Integer.parseInt(spl) == 0) return  true;
                    }
                }

                return false;


            case 32:
                // Same pattern on column tradecontract, with the same fallback list as case 31 and
                // the same war check first.
                if(!InitDBDataWAR()) return false;
                //Торговые договоры
                 result = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
                if(c != null && c.moveToFirst())
                    result = c.getString(c.getColumnIndex("tradecontract"));
                if(c != null)c.close();

                if (result != null)
                {
                    String [] splitResult = result.split(",");

                    for(String spl:splitResult)
                    {
                        if (Integer.parseInt(spl) == 0) return  true;
                    }
                }

                return false;


            case 33:
                // Same pattern on column warcontract. Its fallback is all zeros, so an empty table
                // gives advice whenever the war check passes.
                if(!InitDBDataWAR()) return false;
                //Военный статус
                 result = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";

                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
                if(c != null && c.moveToFirst())
                    result = c.getString(c.getColumnIndex("warcontract"));
                if(c != null)c.close();

                if (result != null)
                {
                    String [] splitResult = result.split(",");

                    for(String spl:splitResult)
                    {
                        if (Integer.parseInt(spl) == 0) return  true;
                    }
                }

                return false;


            // Health follows the same shape: value2 = 200 - (rate_health_domain/2.5 +
            // rate_health_population), clamped to 1..200, with advice above 10.
            case 34:
                //Health
                // liky poliklinika bolnitsa sanatorii vakcyny

                float rate_health_liky = 1.5f;
                float rate_health_poliklinika = 2.5f;
                float rate_health_bolnitsa = 3.0f;
                float rate_health_sanatorii = 2.0f;
                float rate_health_vakcyny = 2.5f;
                float rate_health_rak = 2.5f;
                float rate_health_tuberkuloz = 2.5f;
                float rate_health_tools = 3.0f;

                float rate_health_domain, rate_health_population;

                int amount_health_Klinika = 520;
                int amount_health_dispanser = 210;
                int amount_health_Polikliniki = 1300;
                int amount_health_rodildom = 180;
                int amount_health_sanatorii = 20;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {

                    rate_health_liky = c.getFloat(c.getColumnIndex("liky"));
                    rate_health_poliklinika = c.getFloat(c.getColumnIndex("poliklinika"));
                    rate_health_bolnitsa = c.getFloat(c.getColumnIndex("bolnitsa"));
                    rate_health_sanatorii = c.getFloat(c.getColumnIndex("sanatorii"));
                    rate_health_vakcyny = c.getFloat(c.getColumnIndex("vakcyny"));
                    rate_health_rak = c.getFloat(c.getColumnIndex("rak"));
                    rate_health_tuberkuloz = c.getFloat(c.getColumnIndex("tuberkuloz"));
                    rate_health_tools = c.getFloat(c.getColumnIndex("tools"));
                }
                if(c != null)c.close();


                // The eight ratings as a percentage of 40, with the int 40 promoted to float. The
                // defaults sum to 19.5, which gives 48.75.
                rate_health_domain = (100f*(rate_health_liky+rate_health_poliklinika+rate_health_bolnitsa+rate_health_sanatorii+rate_health_vakcyny+rate_health_rak+rate_health_tuberkuloz+rate_health_tools))/40;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthsecond", null, null, null, null, null, null);


                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    amount_health_Klinika = c.getInt(c.getColumnIndex("amountclinic"));
                    amount_health_dispanser = c.getInt(c.getColumnIndex("amountdispanser"));
                    amount_health_Polikliniki = c.getInt(c.getColumnIndex("amountpolikliniki"));
                    amount_health_rodildom = c.getInt(c.getColumnIndex("amountrodildom"));
                    amount_health_sanatorii = c.getInt(c.getColumnIndex("amountsanatorii"));
                }
                if(c != null)c.close();

                // Five terms of 20*count/target, plus 80, all inside the parentheses. With
                // population equal to the divisor the defaults give 3.47 + 2.1 + 5.2 + 2.4 + 0.4 +
                // 80 = 93.57.
                rate_health_population = (20f*(float)amount_health_Klinika/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("3000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())
                        +20f*(float)amount_health_dispanser/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("2000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_health_Polikliniki/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("5000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_health_rodildom/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1500")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_health_sanatorii/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1000")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+80f);



                // Trace: 200 - (48.75/2.5 + 93.57) = 200 - 113.07 = 86.93, so the defaults give
                // advice.
                float value2 = 200f - (rate_health_domain/2.5f + rate_health_population);
                if (value2 < 1f){
                    value2 = 1f;
                }
                else if (value2 > 200f){
                    value2 = 200f;
                }

                if (value2 > 10) return true;

                return false;


            // Infrastructure ids 35 to 39 give advice with no check, so any draw among them
            // reaches the dialog.
            case 35:
                //Инфраструктура
                return true;
            case 36:
                //Инфраструктура
                return true;

            case 37:
                //Инфраструктура
                return true;

            case 38:
                //Инфраструктура
                return true;

            case 39:
                //Инфраструктура
                return true;

            // Justice uses value3 = 200 - (rate_justice_domain/3 + rate_justice_population),
            // clamped to 1..200, with advice above 10.
            case 40:
                //Justice
                // sud turma notariat procuratura pravgram control otchet freehelp


                float rate_justice_sud = 2.5f;
                float rate_justice_turma = 2.5f;
                float rate_justice_notariat = 3f;
                float rate_justice_procuratura = 2.5f;
                float rate_justice_pravgram = 2.0f;
                float rate_justice_control = 3.0f;
                float rate_justice_otchet = 3.0f;
                float rate_justice_freehelp = 1.0f;

                float rate_justice_domain, rate_justice_population;

                int amount_justice_Sud = 800;
                int amount_justice_Turma = 250;
                int amount_justice_Prokuratura = 1300;
                int amount_justice_centrperep = 12;
                int amount_justice_bezoplatna = 60;



                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    rate_justice_sud = c.getFloat(c.getColumnIndex("sud"));
                    rate_justice_turma = c.getFloat(c.getColumnIndex("turma"));
                    rate_justice_notariat = c.getFloat(c.getColumnIndex("notariat"));
                    rate_justice_procuratura = c.getFloat(c.getColumnIndex("procuratura"));
                    rate_justice_pravgram = c.getFloat(c.getColumnIndex("pravgram"));
                    rate_justice_control = c.getFloat(c.getColumnIndex("control"));
                    rate_justice_otchet = c.getFloat(c.getColumnIndex("otchet"));
                    rate_justice_freehelp = c.getFloat(c.getColumnIndex("freehelp"));
                }
                if(c != null)c.close();




                // The eight ratings are summed, multiplied by 100 and divided by 35. The defaults
                // sum to 19.5, which gives about 55.71.
                rate_justice_domain = (100f*(rate_justice_sud+rate_justice_turma+rate_justice_notariat+rate_justice_procuratura+rate_justice_pravgram+rate_justice_control+rate_justice_otchet+rate_justice_freehelp))/35;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("justicesecond", null, null, null, null, null, null);

                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    amount_justice_Sud = c.getInt(c.getColumnIndex("amountsud"));
                    amount_justice_Turma = c.getInt(c.getColumnIndex("amountturma"));
                    amount_justice_Prokuratura = c.getInt(c.getColumnIndex("amountprokuratura"));
                    amount_justice_centrperep = c.getInt(c.getColumnIndex("amountcentrperep"));
                    amount_justice_bezoplatna = c.getInt(c.getColumnIndex("amountbezoplatna"));
                }
                if(c != null)c.close();


                // Five terms of 20*count/target, plus 80. With population equal to the divisor the
                // defaults give 10 + 10 + 10 + 6.86 + 10 + 80 = 126.86.
                rate_justice_population = (20f*(float)amount_justice_Sud/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1600")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())
                        +20f*(float)amount_justice_Turma/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("500")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_justice_Prokuratura/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("2600")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_justice_centrperep/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("35")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+20f*(float)amount_justice_bezoplatna/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("120")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString())+80f);


                // Trace: 200 - (55.71/3 + 126.86) = about 54.57, so advice is given.
                float value3 = 200f - (rate_justice_domain/3f + rate_justice_population);
                if (value3 < 1f){
                    value3 = 1f;
                }
                else if (value3 > 200f){
                    value3 = 200f;
                }

                if (value3 > 10) return true;

                return false;


            // National bank advice has no condition.
            case 41:
                //Нацбанк
                return true;
            // Police cases 42 to 47 each rebuild one protection score, Rate_common, from ratings
            // and capped bonuses. They then scale a crime count by (100 - Rate_common)/50. A count
            // that truncates to 0 means no advice.
            case 42:
                //Police
                // НАраст преступлений         хулиганство
                GetDataForStat();

                // Officers per 100000 inhabitants, truncated. For population 196075347 the divisor
                // is 1961 (1960.75 rounded half up), and 478000/1961 gives 243.
                int Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                float rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                // Maps the rating sum onto at most 25 points. A sum of 40 gives 25, and the
                // default sum of 22 gives 25 - 18*0.625 = 13.75.
                float Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                float bonus_preparedness = 0f;
                // Only levels 1 and 2 earn a bonus. Level 0, or any other value, leaves it at 0.
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                // An int product over a float ideal: 243*25/230 = 26.4, capped to 25. The salary
                // bonus is then 3500*15/7000 = 7.5.
                float bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                float bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                // Measured against the constructor ideals: stations give 10*5/33 = 1.52,
                // departments 3300*5/4780 = 3.45 and cameras 3000*10/196075 = 0.15 for population
                // 196075347.
                float bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                float bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                float bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                // With the defaults the sum is 13.75 + 0 + 25 + 7.5 + 1.52 + 3.45 + 0.15 = 51.37,
                // so Odds_of_Crimes is 48.63.
                float Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;

                float Odds_of_Crimes = 100f - Rate_common;



                // Population times the hooliganism rate, truncated to an int, then scaled by
                // odds/50 and by the commander factor. Trace: 98037 * 48.63/50 * 1.0 = about
                // 95350, which is positive, so advice is given. A commander value of 100 makes the
                // factor 0 and suppresses it.
                int Amount_Crimes = (int)((int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_HooliganismProcent))).toString())*Odds_of_Crimes/50f*m_POLICE_COMMANDER_HULIHANSTVA_RESULT);


                if (Amount_Crimes > 0) return true;

                return false;

            // Vehicle thefts use no commander factor. With the defaults, 54901 * 0.9726 = about
            // 53400.
            case 43:
                //угоны
                GetDataForStat();

                Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                bonus_preparedness = 0f;
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                 Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;

                 Odds_of_Crimes = 100f - Rate_common;



                 Amount_Crimes = (int)((int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_UgonyProcent))).toString())*Odds_of_Crimes/50f);


                if (Amount_Crimes > 0) return true;

                return false;

            // Robberies use the KRADIZHKY factor. The default commander value of 8 makes it 0.92,
            // so 980376 * 0.9726 * 0.92 = about 877200.
            case 44:
                //Грабежы
                GetDataForStat();

                Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                bonus_preparedness = 0f;
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;

                Odds_of_Crimes = 100f - Rate_common;



                Amount_Crimes = (int)((int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_GrabezhyProcent))).toString())*Odds_of_Crimes/50f*m_POLICE_COMMANDER_KRADIZHKY_RESULT);


                if (Amount_Crimes > 0) return true;

                return false;

            // Willful killings use the UBYISTVA factor, which is 1.0 with the default commander
            // value of 0. The count is 9803 * 0.9726 = about 9535.
            case 45:
                //насильственная смерть
                GetDataForStat();

                Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                bonus_preparedness = 0f;
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;

                Odds_of_Crimes = 100f - Rate_common;



                Amount_Crimes = (int)((int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_WillfulKillingProcent))).toString())*Odds_of_Crimes/50f*m_POLICE_COMMANDER_UBYISTVA_RESULT);


                if (Amount_Crimes > 0) return true;

                return false;

            // Grave crimes use the TYAZHKI factor, 0.95 with the default commander value of 5. The
            // count is 1568 * 0.9726 * 0.95 = about 1449.
            case 46:
                //Тяжкие
                GetDataForStat();

                Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                bonus_preparedness = 0f;
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;

                Odds_of_Crimes = 100f - Rate_common;



                Amount_Crimes = (int)((int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_TyazhkiProcent))).toString())*Odds_of_Crimes/50f*m_POLICE_COMMANDER_TYAZHKI_RESULT);


                if (Amount_Crimes > 0) return true;

                return false;

            // Accidents combine the same protection score with a traffic factor built from alcohol
            // and speed bonuses.
            case 47:
                //Аварии
                GetDataForStat();

                Amount_Police_Chiefs_Coef = (int) (m_numberPolice/Float.parseFloat(m_POPULATION.divide(new BigDecimal("100000"), BigDecimal.ROUND_HALF_UP).toString()));
                rate_summ_audits = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
                Rate_Modif_Summ_Audits = 25f - ((40f - rate_summ_audits)*0.625f);
                bonus_preparedness = 0f;
                switch (m_levelPreparedness)
                {
                    case 1:
                        bonus_preparedness = 7.5f;
                        break;
                    case 2:
                        bonus_preparedness = 15f;
                        break;

                }
                bonus_amount_police = (Amount_Police_Chiefs_Coef*25)/m_idealAmount;
                if (bonus_amount_police > 25) bonus_amount_police = 25f;

                bonus_police_salary = (m_salaryPolice*15)/m_idealSalary;
                if (bonus_police_salary > 15) bonus_police_salary = 15f;

                bonus_fire_stations = (m_numberShtab*5)/m_idealShtab;
                if (bonus_fire_stations > 5f) bonus_fire_stations = 5f;

                bonus_police_stations = (m_numberOtdel*5)/m_idealOtdel;
                if (bonus_police_stations > 5f) bonus_police_stations = 5f;

                bonus_cameras = (m_numberCamera*10)/m_idealCamera;
                if (bonus_cameras > 10f) bonus_cameras = 10f;


                Rate_common = Rate_Modif_Summ_Audits + bonus_preparedness + bonus_amount_police + bonus_police_salary + bonus_fire_stations + bonus_police_stations +bonus_cameras ;


                // Base accident count: the population times 0.0006, truncated. For 196075347 it is
                // 117645.
                int m_numberETDef = (int)Float.parseFloat(m_POPULATION.multiply(new BigDecimal(Float.toString(m_AmountAvariiProcent))).toString());

                // This is a float division by m_idealAlcogol, which is 0. A positive level such as
                // the default 0.2 therefore gives Infinity, and the cap sets 20.
                float bonus_Alkigol = (m_levelAlcogol*20f)/m_idealAlcogol;
                if (bonus_Alkigol > 20f) bonus_Alkigol = 20f;

                // Each speed limit is divided by its ideal and capped at 10. The defaults give
                // 130*10/120 = 10.8, which becomes 10, and 60*10/60 = 10.
                float bonus_Speed_Magist = (m_speedMagistral*10)/m_idealSpeedMagistral;
                if (bonus_Speed_Magist > 10f) bonus_Speed_Magist = 10f;

                float bonus_Speed_Gorod = (m_speedCity*10)/m_idealSpeedCity;
                if (bonus_Speed_Gorod > 10f) bonus_Speed_Gorod = 10f;

                // The three bonuses total at most 40 and are turned into a fraction. The defaults
                // give 40/100 = 0.4.
                float bonus_common = bonus_Alkigol+bonus_Speed_Magist+bonus_Speed_Gorod;
                bonus_common = bonus_common/100f;


                // Trace: 117645 * 48.63/50 * 0.4 = about 45770, which stays positive after the int
                // cast, so advice is given.
                float def = ((float)m_numberETDef*(100f - Rate_common)/50f);
                def = def*bonus_common;
                if ((int)def > 0)  return true;



                return false;


            // Advice is given when any of six status columns in securitysecond is 0. An empty
            // table leaves all six at 0, so it gives advice.
            case 48:
                //Терроризм
                int shabaabstatus = 0;
                int nusrastatus = 0;
                int talibanstatus = 0;
                int bokoharamstatus = 0;
                int alqaedastatus = 0;
                int igilstatus = 0;


                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("securitysecond", null, null, null, null, null, null);
                if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                    shabaabstatus = c.getInt(c.getColumnIndex("shabaabstatus"));
                    nusrastatus = c.getInt(c.getColumnIndex("nusrastatus"));
                    talibanstatus = c.getInt(c.getColumnIndex("talibanstatus"));
                    bokoharamstatus = c.getInt(c.getColumnIndex("bokoharamstatus"));
                    alqaedastatus = c.getInt(c.getColumnIndex("alqaedastatus"));
                    igilstatus = c.getInt(c.getColumnIndex("igilstatus"));
                }
                if(c != null)c.close();

                if ((shabaabstatus == 0) || (nusrastatus == 0) || (talibanstatus == 0) || (bokoharamstatus == 0) || (alqaedastatus == 0) || (igilstatus == 0)) return true;


                return false;



            // Sport cases 49 to 68 call GetDataSport for fresh coverage percentages and ratings.
            // Each computes an int deficit from 101 and gives advice when it exceeds 10.
            case 49:
                //Стадионы:
                GetDataSport();

                // Converts the rating to a percentage out of 5. Football's default of 4.5 gives
                // 90.
                float rate_Stadium2_2proc = (100f*m_Rating_football)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                // The average of coverage and rating is subtracted from 101 and truncated. With
                // population 196075347, the default 85 stadiums against a target of 70 cap
                // coverage at 100, so 101 - 95 = 6 and there is no advice. Perfect values give 1.
                int Stadium2_2proc = (int)(101f - (Procentstadium + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;

            // Shooting range uses the biathlon rating. Its default of 2 gives 40, and range
            // coverage is 50 by default, so 101 - 45 = 56 and advice is given.
            case 50:


                //Тир

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_biatlon)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentshootingrange + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            // Cases 51 to 62 use a mixed weighting. Palace coverage divided by 2.5 gives up to 40,
            // the rating divided by 2 gives up to 50 and a second facility divided by 10 gives up
            // to 10, so perfect values give 1. Tennis by default scores 101 - (20 + 30 + 5) = 46.
            case 51:


                //Теннис

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_tenis)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentracecourse/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 52:


                //Карате

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_karate)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentpool/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 53:


                //Гандбол

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_ganball)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentstadium/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 54:


                //Волейбол

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_voleyball)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentstadium/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 55:


                //Бокс

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_box)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentstadium/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            // For billiards the second facility is the chess club. By default the score is 101 -
            // (20 + 30 + 5) = 46, so advice is given.
            case 56:


                //Бильярд

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_bilyard)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentchessclub/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 57:


                //Лёгкая атлетика

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_legkaatletyka)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentcycling/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 58:


                //Гольф

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_golf)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentcycling/10f));

                if (Stadium2_2proc > 10) return true;

                return false;

            case 59:


                //Киберспорт

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_cybersport)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentshootingrange/10f));

                if (Stadium2_2proc > 10) return true;

                return false;

            case 60:


                //Настольный теннис

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_nasttenis)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentshootingrange/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 61:

                //Парусный спорт

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_parussport)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentracecourse/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            case 62:


                //Регби

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_regby)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpalacesports/2.5f + rate_Stadium2_2proc/2f + Procentracecourse/10f));

                if (Stadium2_2proc > 10) return true;

                return false;


            // Hockey uses rink coverage and the hockey rating, whose default of 1 gives 20
            // percent. The score is 101 - (50 + 20)/2 = 66.
            case 63:


                //Хоккей

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_hockey)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentrink + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            case 64:


                //Баскетбол

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_basketball)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentbasketballarena + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            case 65:


                //Шахматы

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_chess)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentchessclub + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            case 66:


                //Плавание

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_swimming)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentpool + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            case 67:


                //Автомотоспорт

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_automoto)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentspeedway + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;


            case 68:


                //Велоспорт

                GetDataSport();

                rate_Stadium2_2proc = (100f*m_Rating_velosport)/5f;
                if (rate_Stadium2_2proc >100) rate_Stadium2_2proc = 100f;

                Stadium2_2proc = (int)(101f - (Procentcycling + rate_Stadium2_2proc)/2f);

                if (Stadium2_2proc > 10) return true;

                return false;

            // Id 69 gives advice with no check.
            case 69:
                return true;
        }

        // Reached only for an id outside 0 to 69, such as -1.
        return false;
    }

    /**
     * Refreshes facility counts and sport ratings, then recomputes the ten Procent fields. Counts
     * come from sportsecond or from fixed fallbacks. Ratings come from sportrating or keep their
     * current values.
     */
    private void GetDataSport() {
        Cursor c;
        int amountchessclub,amountcycling,amountrink,amountbasketballarena,amountpool,amountshootingrange
                ,amountracecourse,amountspeedway,amountpalacesports,amountstadium;

        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportsecond", null, null, null, null, null, null);

        // Every local is assigned in both branches, so all of them are defined before the
        // percentages are computed.
        if(c != null && c.getCount() > 0 && c.moveToFirst()) {

            amountchessclub = c.getInt(c.getColumnIndex("amountchessclub"));
            amountcycling = c.getInt(c.getColumnIndex("amountcycling"));
            amountrink = c.getInt(c.getColumnIndex("amountrink"));
            amountbasketballarena = c.getInt(c.getColumnIndex("amountbasketballarena"));
            amountpool = c.getInt(c.getColumnIndex("amountpool"));
            amountshootingrange = c.getInt(c.getColumnIndex("amountshootingrange"));
            amountracecourse = c.getInt(c.getColumnIndex("amountracecourse"));
            amountspeedway = c.getInt(c.getColumnIndex("amountspeedway"));
            amountpalacesports = c.getInt(c.getColumnIndex("amountpalacesports"));
            amountstadium = c.getInt(c.getColumnIndex("amountstadium"));

        }
        else{
            // Fallbacks used when sportsecond is empty. With population 196075347 each gives 50
            // percent of its target, except stadiums, whose 85 against a target of 70 cap at 100.
            amountchessclub = 550;
            amountcycling = 600;
            amountrink = 50;
            amountbasketballarena = 100;
            amountpool = 800;
            amountshootingrange = 80;
            amountracecourse = 5;
            amountspeedway = 3;
            amountpalacesports = 10;
            amountstadium = 85;


        }
        if(c != null)c.close();

        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating", null, null, null, null, null, null);

        // There is no else branch here. An empty sportrating leaves the rating fields as they
        // were, either their declared defaults or values from an earlier call.
        if(c != null && c.getCount() > 0 && c.moveToFirst()) {

            m_Rating_football = c.getFloat(c.getColumnIndex("football"));
            m_Rating_tenis = c.getFloat(c.getColumnIndex("tenis"));
            m_Rating_hockey = c.getFloat(c.getColumnIndex("hockey"));
            m_Rating_basketball = c.getFloat(c.getColumnIndex("basketball"));
            m_Rating_biatlon = c.getFloat(c.getColumnIndex("biatlon"));
            m_Rating_karate = c.getFloat(c.getColumnIndex("karate"));
            m_Rating_legkaatletyka = c.getFloat(c.getColumnIndex("legkaatletyka"));
            m_Rating_chess = c.getFloat(c.getColumnIndex("chess"));
            m_Rating_ganball = c.getFloat(c.getColumnIndex("ganball"));
            m_Rating_voleyball = c.getFloat(c.getColumnIndex("voleyball"));
            m_Rating_box = c.getFloat(c.getColumnIndex("box"));
            m_Rating_swimming = c.getFloat(c.getColumnIndex("swimming"));
            m_Rating_automoto = c.getFloat(c.getColumnIndex("automoto"));
            m_Rating_bilyard = c.getFloat(c.getColumnIndex("bilyard"));
            m_Rating_velosport = c.getFloat(c.getColumnIndex("velosport"));
            m_Rating_golf = c.getFloat(c.getColumnIndex("golf"));
            m_Rating_cybersport = c.getFloat(c.getColumnIndex("cybersport"));
            m_Rating_nasttenis = c.getFloat(c.getColumnIndex("nasttenis"));
            m_Rating_parussport = c.getFloat(c.getColumnIndex("parussport"));
            m_Rating_regby = c.getFloat(c.getColumnIndex("regby"));

        }
        if(c != null)c.close();
        //Стадион
        float problem = 100f*(float)amountstadium/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("70")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        // Each percentage is 100*count/target, with target = population*k/196075347 rounded half
        // up. A target of 0 makes the float division give Infinity for a positive count, and the
        // cap turns that into 100.
        Procentstadium = problem;
        if (Procentstadium > 100) Procentstadium = 100;

        //Дворец спорта
        problem = 100f*(float)amountpalacesports/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("20")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        // The palace target uses k = 20. Cases 51 to 62 reuse this percentage with weight 1/2.5.
        Procentpalacesports = problem;
        if (Procentpalacesports > 100) Procentpalacesports = 100;

        //Тир
        problem = 100f*(float)amountshootingrange/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("160")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentshootingrange = problem;
        if (Procentshootingrange > 100) Procentshootingrange = 100;

        //Каток
        problem = 100f*(float)amountrink/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("100")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentrink = problem;
        if (Procentrink > 100) Procentrink = 100;

        //БаскетАрена
        problem = 100f*(float)amountbasketballarena/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("200")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentbasketballarena = problem;
        if (Procentbasketballarena > 100) Procentbasketballarena = 100;

        //ШахматыКлуб
        problem = 100f*(float)amountchessclub/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1100")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentchessclub = problem;
        if (Procentchessclub > 100) Procentchessclub = 100;

        //Бассейн
        problem = 100f*(float)amountpool/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1600")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentpool = problem;
        if (Procentpool > 100) Procentpool = 100;

        //Автетрек
        problem = 100f*(float)amountspeedway/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("6")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentspeedway = problem;
        if (Procentspeedway > 100) Procentspeedway = 100;


        //Велодром
        problem = 100f*(float)amountcycling/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("1200")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentcycling = problem;
        if (Procentcycling > 100) Procentcycling = 100;


        //Ипподром
        problem = 100f*(float)amountracecourse/ Float.parseFloat(m_POPULATION.multiply(new BigDecimal("10")).divide(new BigDecimal("196075347"), BigDecimal.ROUND_HALF_UP).toString());
        Procentracecourse = problem;
        if (Procentracecourse > 100) Procentracecourse = 100;

    }

    /**
     * Loads everything the police cases read: eight ratings, four commander percentages and the
     * police office figures. Ratings and office figures keep their current values when a table is
     * empty. The commander factors are recomputed on every call.
     */
    private void GetDataForStat()
    {

        // The police table supplies the eight ratings, and each column maps onto one field.
        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("police", null, null, null, null, null, null);

        if(c != null && c.getCount() > 0 && c.moveToFirst()) {


            m_Rating_Crime = c.getFloat(c.getColumnIndex("crime"));
            m_Rating_Patrol = c.getFloat(c.getColumnIndex("patrol"));
            m_Rating_PreTrial = c.getFloat(c.getColumnIndex("pretrial"));
            m_Rating_Special = c.getFloat(c.getColumnIndex("special"));
            m_Rating_SpecialPurpose = c.getFloat(c.getColumnIndex("specialpurpose"));
            m_Rating_Security = c.getFloat(c.getColumnIndex("security"));
            m_Rating_President = c.getFloat(c.getColumnIndex("president"));
            m_Rating_Proprietary = c.getFloat(c.getColumnIndex("proprietary"));

        }
        if(c != null)c.close();

        //Chiefs
        int Tyazhki = 5;
        int Kradozhki = 8;
        int Uzbystva = 0;
        int Hulihanstvo = 0;

        // Commander percentages. When currentpolicecomm has no row, the local defaults 5, 8, 0 and
        // 0 are used.
        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentpolicecomm", null, null, null, null, null, null);

        if(c != null && c.moveToFirst()) {

            Tyazhki = c.getInt(c.getColumnIndex("tyazhkizlochyny"));
            Kradozhki = c.getInt(c.getColumnIndex("kradizhok"));
            Uzbystva = c.getInt(c.getColumnIndex("umysnychvbyvstv"));
            Hulihanstvo = c.getInt(c.getColumnIndex("hulihanstv"));

        }
        if(c != null)c.close();
        // Each percentage becomes a remaining factor: 8 gives 0.92 and 100 gives 0. A value above
        // 100 gives a negative factor, which makes the crime count negative and suppresses advice.
        m_POLICE_COMMANDER_TYAZHKI_RESULT =  (100f - Tyazhki)/100f;
        m_POLICE_COMMANDER_KRADIZHKY_RESULT =  (100f - Kradozhki)/100f;
        m_POLICE_COMMANDER_UBYISTVA_RESULT =  (100f - Uzbystva)/100f;
        m_POLICE_COMMANDER_HULIHANSTVA_RESULT =  (100f - Hulihanstvo)/100f;



        //Departments and Police stations

        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("policeoffice", null, null, null, null, null, null);

        // The office figures replace the police defaults. m_idealShtab and m_idealOtdel are not
        // recomputed from them.
        if(c != null && c.moveToFirst()) {

            m_numberPolice = c.getInt(c.getColumnIndex("numberpolice"));
            m_numberGuard = c.getInt(c.getColumnIndex("numberguard"));
            m_salaryPolice = c.getInt(c.getColumnIndex("salarypolice"));
            m_salaryGuard = c.getInt(c.getColumnIndex("salaryguard"));
            m_numberShtab = c.getInt(c.getColumnIndex("numbershtab"));
            m_numberOtdel = c.getInt(c.getColumnIndex("numberotdel"));
            m_numberCamera = c.getInt(c.getColumnIndex("numbercamera"));
            m_speedMagistral = c.getInt(c.getColumnIndex("speedmagistral"));
            m_speedCity = c.getInt(c.getColumnIndex("speedcity"));
            m_levelPreparedness = c.getInt(c.getColumnIndex("levelpreparedness"));
            m_levelAlcogol = c.getFloat(c.getColumnIndex("levelalcogol"));
        }
        if(c != null)c.close();



    }
    /**
     * Returns true when statuswar in armywar contains at least one 0. The all-zero fallback covers
     * an empty table and returns true. A null column value skips the loop and returns false.
     */
    private boolean InitDBDataWAR() {

        Cursor c;
        String result = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";

        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armywar", null, null, null, null, null, null);
        if(c != null && c.moveToFirst()) {

            result = c.getString(c.getColumnIndex("statuswar"));
        }
        if(c != null)c.close();

        if (result != null)
        {
            String [] splitResult = result.split(",");

            for(String spl:splitResult)
            {
                // The parsing rule is the same as in the foreign-affairs cases: every element up
                // to the first 0 must be a plain integer.
                if (Integer.parseInt(spl) == 0) return  true;
            }
        }

        return false;
    }
    /**
     * Sets the ideal staff to the population divided by 2000, then reloads nine ratings, staff and
     * salary from ecologyrating. The fields keep their current values when the table is empty.
     */
    private void GetDataEcology()
    {
        // For 196075347, the quotient 98037.67 rounds half up to 98038.
        BigDecimal temp = m_POPULATION.divide(new BigDecimal("2000"), BigDecimal.ROUND_HALF_UP);
        m_AmountSotrudnikov_Ideal_Ecology = (int) Float.parseFloat(temp.toString());

        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);

        if(c != null && c.getCount() > 0 && c.moveToFirst()) {


            m_Rating_vidchody = c.getFloat(c.getColumnIndex("vidchody"));
            m_Rating_licenziya = c.getFloat(c.getColumnIndex("licenziya"));
            m_Rating_zabrudnenyaair = c.getFloat(c.getColumnIndex("zabrudnenyaair"));
            m_Rating_roslyny = c.getFloat(c.getColumnIndex("roslyny"));
            m_Rating_tvaryny = c.getFloat(c.getColumnIndex("tvaryny"));
            m_Rating_zapovidnyky = c.getFloat(c.getColumnIndex("zapovidnyky"));
            m_Rating_vidtvorenyavody = c.getFloat(c.getColumnIndex("vidtvorenyavody"));
            m_Rating_rozvytokvody = c.getFloat(c.getColumnIndex("rozvytokvody"));
            m_Rating_nadry = c.getFloat(c.getColumnIndex("nadry"));

            m_AmountSotrudnikov_Ecology = c.getInt(c.getColumnIndex("sotrudniky"));
            m_Salary_Ecology = c.getInt(c.getColumnIndex("salary"));
        }
        if(c != null)c.close();
    }
    /**
     * Reloads the three housing counts from the first row of housingsecond. With no row, the
     * fields keep their previous values, which are 0 at first.
     */
    private void GetDataHousing()
    {


        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("housingsecond", null, null, null, null, null, null);

        if(c != null && c.getCount() > 0 && c.moveToFirst()) {


            m_AMOUNT_doma = c.getInt(c.getColumnIndex("amountdoma"));
            m_AMOUNT_mnogoetazhka = c.getInt(c.getColumnIndex("amountmnogoetazhka"));
            m_AMOUNT_capremont = c.getInt(c.getColumnIndex("amountcapremont"));
        }
        if(c != null)c.close();
    }
    /**
     * Sets the ideal staff to the population divided by 615, then reloads emergency ratings, staff
     * and salary from emergsitrating and five building counts from emergencbuild. An empty table
     * leaves its own fields unchanged.
     */
    private void GetDataGSCHS()
    {
        // For 196075347, the quotient 318821.7 rounds half up to 318822.
        BigDecimal temp = m_POPULATION.divide(new BigDecimal("615"), BigDecimal.ROUND_HALF_UP);
        m_AmountSotrudnikov_Ideal_GSCHS = (int) Float.parseFloat(temp.toString());

        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);

        if(c != null && c.getCount() > 0 && c.moveToFirst()) {


            m_Rating_spasatelnipodr = c.getFloat(c.getColumnIndex("spasatelnipodr"));
            m_Rating_inzhpodr = c.getFloat(c.getColumnIndex("inzhpodr"));
            m_Rating_chimpodr = c.getFloat(c.getColumnIndex("chimpodr"));
            m_Rating_piropodr = c.getFloat(c.getColumnIndex("piropodr"));
            m_Rating_pozharpodr = c.getFloat(c.getColumnIndex("pozharpodr"));
            m_Rating_svyaz = c.getFloat(c.getColumnIndex("svyaz"));
            m_Rating_matobespech = c.getFloat(c.getColumnIndex("matobespech"));

            m_AmountSotrudnikov_GSCHS = c.getInt(c.getColumnIndex("sotrudniky"));
            m_Salary_GSCHS = c.getInt(c.getColumnIndex("salary"));
        }
        if(c != null)c.close();


        // The second query reuses c after the first cursor is closed. Its five counts feed the
        // capped equipment shares of the emergency cases.
        c = DBHelper.getInstance(m_Context).getWritableDatabase().query("emergencbuild", null, null, null, null, null, null);

        if(c != null && c.getCount() > 0 && c.moveToFirst()) {


            m_AMOUNT_pozharninstr = c.getInt(c.getColumnIndex("amountpozharninstr"));
            m_AMOUNT_pozharncar = c.getInt(c.getColumnIndex("amountpozharncar"));
            m_AMOUNT_pozharka = c.getInt(c.getColumnIndex("amountpozharka"));
            m_AMOUNT_inspecciyamchs = c.getInt(c.getColumnIndex("amountinspecciyamchs"));
            m_AMOUNT_shtabmchs = c.getInt(c.getColumnIndex("amountshtabmchs"));


        }
        if(c != null)c.close();
    }
}
