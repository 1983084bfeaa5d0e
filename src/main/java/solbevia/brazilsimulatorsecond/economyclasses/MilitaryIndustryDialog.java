/*
 * Tracks stock and production queues for ten kinds of military equipment, keeps them in one row of
 * the militaryindustry table, and shows a dialog when builds finish. The constructor stores the
 * current game date and a set of screen objects. It then loads the row and credits the production
 * days that have passed since the row was last saved. UpdateDataBuilding advances every queue by
 * one day, delivers units, and adds their value, scaled by the ideology coefficient, to the
 * m_PLUSPLUS of the first non-null screen object. Deliveries set per-kind flags that DialogInform
 * turns into a message and clears. SaveDataToBD stamps a save date on each running timer so that
 * the next load can work out how many days have passed.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.Army;
import solbevia.brazilsimulatorsecond.Culture;
import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Ecology;
import solbevia.brazilsimulatorsecond.Education;
import solbevia.brazilsimulatorsecond.EmergencySituations;
import solbevia.brazilsimulatorsecond.Energetics;
import solbevia.brazilsimulatorsecond.Family;
import solbevia.brazilsimulatorsecond.ForeignAffairs;
import solbevia.brazilsimulatorsecond.Generalstaff;
import solbevia.brazilsimulatorsecond.Health;
import solbevia.brazilsimulatorsecond.Help;
import solbevia.brazilsimulatorsecond.Housing;
import solbevia.brazilsimulatorsecond.Ideology;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.Infrastructure;
import solbevia.brazilsimulatorsecond.Justice;
import solbevia.brazilsimulatorsecond.MainActivity;
import solbevia.brazilsimulatorsecond.Map;
import solbevia.brazilsimulatorsecond.NationalBank;
import solbevia.brazilsimulatorsecond.Police;
import solbevia.brazilsimulatorsecond.PoliceOffice;
import solbevia.brazilsimulatorsecond.PoliceWeapon;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Science;
import solbevia.brazilsimulatorsecond.SecurityService;
import solbevia.brazilsimulatorsecond.Shop;
import solbevia.brazilsimulatorsecond.Sport;
import solbevia.brazilsimulatorsecond.Taxes;
import solbevia.brazilsimulatorsecond.Trade;
import solbevia.brazilsimulatorsecond.Work;

/**
 * Each kind of equipment has one parallel set of fields: a fixed days-per-unit cost, units owned,
 * units queued, days left for the whole queue, a save-date string, a finish flag and a per-unit
 * value. The first five kinds and the last five are declared in two groups but handled the same
 * way.
 */
public class MilitaryIndustryDialog {

   private String TAG = "MilitaryIndustryDialog";
   /**
    * Days needed to produce one unit. The daily rule multiplies by these and the catch-up in
    * getDataFromBD divides by them, so they must stay positive.
    */
   private final int m_TIME_car = 1041, m_TIME_pistols = 321, m_TIME_automata = 624, m_TIME_pzrk = 820, m_TIME_ptur = 735;
   /**
    * Starting stock, kept only when no saved row exists, in which case SaveDataToBD inserts these
    * values as the first row. When a row exists, the stored values replace them.
    */
   private int m_AMOUNT_car = 865, m_AMOUNT_pistols = 31, m_AMOUNT_automata = 433, m_AMOUNT_pzrk = 0, m_AMOUNT_ptur = 0;
   /**
    * Units still queued. Each single delivery decrements the count, and the last units are handed
    * over together once the timer reaches zero.
    */
   private int m_BULDING_car = 0, m_BULDING_pistols = 0, m_BULDING_automata = 0, m_BULDING_pzrk = 0, m_BULDING_ptur = 0;
   /**
    * Days left until the whole queue is done. The daily rule assumes this is at most queued ×
    * days-per-unit, so that one unit drops out every days-per-unit days.
    */
   private int m_TIME_BULDING_car = 0, m_TIME_BULDING_pistols = 0, m_TIME_BULDING_automata = 0, m_TIME_BULDING_pzrk = 0, m_TIME_BULDING_ptur = 0;
   /**
    * Day.month.year of the last save made while the timer was running. An empty string means there
    * is nothing to catch up, and getDataFromBD subtracts the days since this date from the timer.
    */
   private String m_TIME_START_car = "", m_TIME_START_pistols = "", m_TIME_START_automata = "", m_TIME_START_pzrk = "", m_TIME_START_ptur = "";
   /**
    * Second group of five kinds, with the same roles as the five above: cost, stock, queue, timer
    * and save date.
    */
   private final int m_TIME_armvehicles = 911, m_TIME_armored = 1355, m_TIME_tank = 2111, m_TIME_fighters = 3650, m_TIME_avia = 1624;
   private int m_AMOUNT_armvehicles = 10, m_AMOUNT_armored = 100, m_AMOUNT_tank = 1, m_AMOUNT_fighters = 0, m_AMOUNT_avia = 5;
   private int m_BULDING_armvehicles = 0, m_BULDING_armored = 0, m_BULDING_tank = 0, m_BULDING_fighters = 0, m_BULDING_avia = 0;
   private int m_TIME_BULDING_armvehicles = 0, m_TIME_BULDING_armored = 0, m_TIME_BULDING_tank = 0, m_TIME_BULDING_fighters = 0, m_TIME_BULDING_avia = 0;
   private String m_TIME_START_armvehicles = "", m_TIME_START_armored = "", m_TIME_START_tank = "", m_TIME_START_fighters = "", m_TIME_START_avia = "";

   /**
    * m_FirstLaunch is set only when no row could be read, so the next SaveDataToBD inserts instead
    * of updating. Each check flag marks a kind that delivered since DialogInform last ran.
    */
   private boolean m_FirstLaunch = false, m_CHECK_car = false, m_CHECK_pistols = false, m_CHECK_automata = false, m_CHECK_pzrk = false, m_CHECK_ptur = false;
   private boolean m_CHECK_armvehicles = false, m_CHECK_armored = false, m_CHECK_tank = false, m_CHECK_fighters = false, m_CHECK_avia = false;

   /**
    * Must be an Activity, because DialogInform casts it to read the window frame and to check
    * isFinishing.
    */
   private Context m_Context;
   private Dialog infoDialog = null;
   /**
    * Of these screen objects, only the first non-null one in AddDataToPlusPlus order ever receives
    * value. Here they are otherwise only stored.
    */
   private MainActivity m_MainActivity;
   private Army m_Army;
   private Culture m_Culture;
   private Ecology m_Ecology;
   private Education m_Education;
   private EmergencySituations m_EmergencySituations;
   private Energetics m_Energetics;
   private Family m_Family;
   private ForeignAffairs m_ForeignAffairs;
   private Generalstaff m_Generalstaff;
   private Health m_Health;
   private Help m_Help;
   private Housing m_Housing;
   private Ideology m_Ideology;
   private Infrastructure m_Infrastructure;
   private Justice m_Justice;
   private Map m_Map;
   private NationalBank m_NationalBank;
   private Police m_Police;
   private PoliceOffice m_PoliceOffice;
   private PoliceWeapon m_PoliceWeapon;
   private Science m_Science;
   private SecurityService m_SecurityService;
   private Shop m_Shop;
   private Sport m_Sport;
   private Taxes m_Taxes;
   private Trade m_Trade;
   private Work m_Work;
   /**
    * Current game date, set by the constructor and by each UpdateDataBuilding call. It is used
    * both to stamp saves and as today in getAmountDay.
    */
   private int m_Day, m_Month, m_Year;

   /**
    * Supplies the coefficient that scales every value credited on delivery, including bulk credits
    * during the load-time catch-up.
    */
   private IdeologyGetData m_IdeologyGetData;
   /**
    * Value per delivered unit before scaling by the ideology coefficient. A kind with 0 still
    * updates stock and flags but adds nothing to m_PLUSPLUS.
    */
   private float m_PLUSPLUS_car = 78, m_PLUSPLUS_pistols = 0, m_PLUSPLUS_automata = 0, m_PLUSPLUS_pzrk = 4, m_PLUSPLUS_ptur = 1;
   private float m_PLUSPLUS_armvehicles = 30, m_PLUSPLUS_armored = 123, m_PLUSPLUS_tank = 1232, m_PLUSPLUS_fighters = 9863, m_PLUSPLUS_avia = 273;

   /**
    * Inflated once, together with infoDialog, and reused by every later DialogInform call.
    */
   private LinearLayout MainLayout;

  /* ********************************************
    *                   CLASS INIT                *
    ******************************************** */
   public MilitaryIndustryDialog(Context context, int Day, int Month, int Year,
                             MainActivity MainActivity, Army Army, Culture Culture, Ecology Ecology, Education Education, EmergencySituations EmergencySituations,
                             Energetics Energetics, Family Family, ForeignAffairs ForeignAffairs, Generalstaff Generalstaff, Health Health, Help Help,
                             Housing Housing, Ideology Ideology, Infrastructure Infrastructure, Justice Justice, Map Map, NationalBank NationalBank,
                             Police Police, PoliceOffice PoliceOffice, PoliceWeapon PoliceWeapon, Science Science, SecurityService SecurityService,
                             Shop Shop, Sport Sport, Taxes Taxes, Trade Trade, Work Work)  {

      // Null screen objects are accepted, because AddDataToPlusPlus skips them and credits the
      // first non-null one.
      m_Context = context;
      m_MainActivity = MainActivity;

      m_Army = Army;
      m_Culture = Culture;
      m_Ecology = Ecology;
      m_Education = Education;
      m_EmergencySituations = EmergencySituations;
      m_Energetics = Energetics;
      m_Family = Family;
      m_ForeignAffairs = ForeignAffairs;
      m_Generalstaff = Generalstaff;
      m_Health = Health;
      m_Help = Help;
      m_Housing = Housing;
      m_Ideology = Ideology;
      m_Infrastructure = Infrastructure;
      m_Justice = Justice;
      m_Map = Map;
      m_NationalBank = NationalBank;
      m_Police = Police;
      m_PoliceOffice = PoliceOffice;
      m_PoliceWeapon = PoliceWeapon;
      m_Science = Science;
      m_SecurityService = SecurityService;
      m_Shop = Shop;
      m_Sport = Sport;
      m_Taxes = Taxes;
      m_Trade = Trade;
      m_Work = Work;

      // The date has to be set before loading, because the catch-up measures elapsed days against
      // it and a first-launch save stamps it.
      m_Day = Day;
      m_Month = Month;
      m_Year = Year;

      // Created before getDataFromBD, because the catch-up needs GetCurrentCoff when it credits
      // completed units.
      m_IdeologyGetData = new IdeologyGetData(m_Context);

      // Loading comes last so that the date and coefficient source set above are ready. On an
      // empty table this call also inserts the default row.
      getDataFromBD();
   }


/* ********************************************
 *                    Init Dialog                *
 ******************************************** */
   @SuppressLint("InflateParams")
   public void DialogInform() {
      // The dialog and layout are built only on the first call. Later calls only refresh the
      // message and show the same dialog again.
      if (infoDialog == null) {
         infoDialog = new Dialog(m_Context);
         infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);

         // The minimum width is half the width of the visible display frame; for example, a frame
         // 1080 pixels wide gives 540.
         Rect rectangle = new Rect();
         Window window = ((Activity) m_Context).getWindow();
         window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
         MainLayout.setMinimumWidth((int) (rectangle.width() * 0.5f));
      }

      TextView textView375 = MainLayout.findViewById(R.id.textView375);

      // The flags are checked in a fixed order and each match overwrites the text. If several
      // kinds finished together, only the last one in this order is shown (avia beats all), but
      // every flag is cleared. With no flag set, the text keeps whatever it showed before.
      if (m_CHECK_car) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarycar) + "\"");
         m_CHECK_car = false;
      }
      if (m_CHECK_pistols) {
         // Pistols message; like every branch below, it replaces any message set by an earlier
         // branch.
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarypistols) + "\"");
         m_CHECK_pistols = false;
      }
      if (m_CHECK_automata) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryautomata) + "\"");
         m_CHECK_automata = false;
      }
      if (m_CHECK_pzrk) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarypzrk) + "\"");
         m_CHECK_pzrk = false;
      }
      if (m_CHECK_ptur) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryptur) + "\"");
         m_CHECK_ptur = false;
      }
      if (m_CHECK_armvehicles) {
         // The armvehicles kind uses the militarybron string resource for its name.
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarybron) + "\"");
         m_CHECK_armvehicles = false;
      }
      if (m_CHECK_armored) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryarmored) + "\"");
         m_CHECK_armored = false;
      }
      if (m_CHECK_tank) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarytank) + "\"");
         m_CHECK_tank = false;
      }
      if (m_CHECK_fighters) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryfighters) + "\"");
         m_CHECK_fighters = false;
      }
      if (m_CHECK_avia) {
         textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryavia) + "\"");
         m_CHECK_avia = false;
      }

      // The content view is set again on every call, including when the cached dialog is reused.
      infoDialog.setContentView(MainLayout);
      // Nothing is shown while the activity is finishing. The flags were already cleared above, so
      // that notice will not appear on a later call.
      if (!((Activity) m_Context).isFinishing()) {
         infoDialog.show();
      }
   }


/* ********************************************
 *                    UPDATE DATA               *
 ******************************************** */
   private void AddDataToPlusPlus(float data) {
      // Credits the value to exactly one object: the first non-null reference in this fixed order,
      // starting with MainActivity. If every reference is null, the value is dropped.
      if (m_MainActivity !=null) {
         m_MainActivity.m_PLUSPLUS += data;
      } else if (m_Army !=null) {
         m_Army.m_PLUSPLUS += data;
      } else if (m_Culture !=null) {
         m_Culture.m_PLUSPLUS += data;
      } else if (m_Ecology !=null) {
         m_Ecology.m_PLUSPLUS += data;
      } else if (m_Education !=null) {
         m_Education.m_PLUSPLUS += data;
      } else if (m_EmergencySituations !=null) {
         m_EmergencySituations.m_PLUSPLUS += data;
      } else if (m_Energetics !=null) {
         m_Energetics.m_PLUSPLUS += data;
      } else if (m_Family != null) {
         m_Family.m_PLUSPLUS += data;
      } else if (m_ForeignAffairs != null) {
         m_ForeignAffairs.m_PLUSPLUS += data;
      } else if (m_Generalstaff != null) {
         m_Generalstaff.m_PLUSPLUS += data;
      } else if (m_Health != null) {
         m_Health.m_PLUSPLUS += data;
      } else if (m_Help != null) {
         m_Help.m_PLUSPLUS += data;
      } else if (m_Housing != null) {
         m_Housing.m_PLUSPLUS += data;
      } else if (m_Ideology != null) {
         m_Ideology.m_PLUSPLUS += data;
      } else if (m_Infrastructure != null) {
         m_Infrastructure.m_PLUSPLUS += data;
      } else if (m_Justice != null) {
         m_Justice.m_PLUSPLUS += data;
      } else if (m_Map != null) {
         m_Map.m_PLUSPLUS += data;
      } else if (m_NationalBank != null) {
         m_NationalBank.m_PLUSPLUS += data;
      } else if (m_Police != null) {
         m_Police.m_PLUSPLUS += data;
      } else if (m_PoliceOffice != null) {
         m_PoliceOffice.m_PLUSPLUS += data;
      } else if (m_PoliceWeapon != null) {
         m_PoliceWeapon.m_PLUSPLUS += data;
      } else if (m_Science != null) {
         m_Science.m_PLUSPLUS += data;
      } else if (m_SecurityService != null) {
         m_SecurityService.m_PLUSPLUS += data;
      } else if (m_Shop != null) {
         m_Shop.m_PLUSPLUS += data;
      } else if (m_Sport != null) {
         m_Sport.m_PLUSPLUS += data;
      } else if (m_Taxes != null) {
         m_Taxes.m_PLUSPLUS += data;
      } else if (m_Trade != null) {
         m_Trade.m_PLUSPLUS += data;
      } else if (m_Work != null) {
         m_Work.m_PLUSPLUS += data;
      }
   }



   // Ход строительства за один день; true, если что-то достроено
   public boolean UpdateDataBuilding(int Day, int Month, int Year) {
      // Becomes true if any kind delivered at least one unit in this call.
      boolean finished = false;
      // Storing today's date means the next SaveDataToBD stamps this day on the running timers.
      m_Day = Day;
      m_Month = Month;
      m_Year = Year;

      // СТРОИМ МАШИНЫ
      if (m_TIME_BULDING_car > 0) {
         // A running timer loses one day per call.
         m_TIME_BULDING_car--;
         // A unit is delivered when the timer drops below (queued − 1) × days-per-unit. Example:
         // with 3 cars queued at 1041 days each, the timer going from 2082 to 2081 passes 2082 >
         // 2081, so a car is added and 2 stay queued, which moves the threshold to 1041. With 1
         // queued the threshold is 0, which the timer never goes below, so the last unit waits for
         // the branch below.
         if ((m_BULDING_car * m_TIME_car - m_TIME_car) > m_TIME_BULDING_car) {
            m_AMOUNT_car++;
            m_BULDING_car--;

            // Credits one unit's value multiplied by the current ideology coefficient.
            AddDataToPlusPlus((m_PLUSPLUS_car * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_car = true;
            finished = true;
         }
      } else if (m_BULDING_car > 0) {
         // Runs when the timer is zero but units are still queued, for example the call after the
         // timer reached zero, or after a load clamped it. All remaining units arrive at once, and
         // the save date is cleared so that later loads skip the catch-up.
         m_AMOUNT_car = m_AMOUNT_car + m_BULDING_car;
         m_TIME_START_car = "";

         // Value is credited per unit handed over. For example, 2 cars at coefficient 1.0 add 2 ×
         // 78 = 156.
         AddDataToPlusPlus(((m_PLUSPLUS_car * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_car));
         m_BULDING_car = 0;
         m_CHECK_car = true;
         finished = true;
      }
      // СТРОИМ ПИСТОЛЕТЫ
      if (m_TIME_BULDING_pistols > 0) {
         // Pistols follow the same daily rule, at 321 days per unit. Their per-unit value is 0, so
         // deliveries set the flag and stock but credit nothing.
         m_TIME_BULDING_pistols--;
         if ((m_BULDING_pistols * m_TIME_pistols - m_TIME_pistols) > m_TIME_BULDING_pistols) {
            m_AMOUNT_pistols++;
            m_BULDING_pistols--;

            AddDataToPlusPlus((m_PLUSPLUS_pistols * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_pistols = true;
            finished = true;
         }
      } else if (m_BULDING_pistols > 0) {
         // Hands over every queued pistol once the timer is zero, then clears the save date.
         m_AMOUNT_pistols = m_AMOUNT_pistols + m_BULDING_pistols;
         m_TIME_START_pistols = "";

         AddDataToPlusPlus(((m_PLUSPLUS_pistols * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_pistols));
         m_BULDING_pistols = 0;
         m_CHECK_pistols = true;
         finished = true;
      }
      // СТРОИМ АВТОМАТЫ
      if (m_TIME_BULDING_automata > 0) {
         // Automata follow the same rule at 624 days per unit, and also carry a per-unit value of
         // 0.
         m_TIME_BULDING_automata--;
         if ((m_BULDING_automata * m_TIME_automata - m_TIME_automata) > m_TIME_BULDING_automata) {
            m_AMOUNT_automata++;
            m_BULDING_automata--;

            AddDataToPlusPlus((m_PLUSPLUS_automata * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_automata = true;
            finished = true;
         }
      } else if (m_BULDING_automata > 0) {
         // Hands over every queued automaton at once and clears its save date.
         m_AMOUNT_automata = m_AMOUNT_automata + m_BULDING_automata;
         m_TIME_START_automata = "";

         AddDataToPlusPlus(((m_PLUSPLUS_automata * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_automata));
         m_BULDING_automata = 0;
         m_CHECK_automata = true;
         finished = true;
      }
      // СТРОИМ ПЗРК
      if (m_TIME_BULDING_pzrk > 0) {
         // pzrk follows the same rule at 820 days per unit and credits 4 per unit before scaling.
         m_TIME_BULDING_pzrk--;
         if ((m_BULDING_pzrk * m_TIME_pzrk - m_TIME_pzrk) > m_TIME_BULDING_pzrk) {
            m_AMOUNT_pzrk++;
            m_BULDING_pzrk--;

            AddDataToPlusPlus((m_PLUSPLUS_pzrk * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_pzrk = true;
            finished = true;
         }
      } else if (m_BULDING_pzrk > 0) {
         // Hands over every queued pzrk at once and clears its save date.
         m_AMOUNT_pzrk = m_AMOUNT_pzrk + m_BULDING_pzrk;
         m_TIME_START_pzrk = "";

         AddDataToPlusPlus(((m_PLUSPLUS_pzrk * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_pzrk));
         m_BULDING_pzrk = 0;
         m_CHECK_pzrk = true;
         finished = true;
      }
      // СТРОИМ ПТУР
      if (m_TIME_BULDING_ptur > 0) {
         // ptur follows the same rule at 735 days per unit.
         m_TIME_BULDING_ptur--;
         if ((m_BULDING_ptur * m_TIME_ptur - m_TIME_ptur) > m_TIME_BULDING_ptur) {
            m_AMOUNT_ptur++;
            m_BULDING_ptur--;

            AddDataToPlusPlus((m_PLUSPLUS_ptur * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_ptur = true;
            finished = true;
         }
      } else if (m_BULDING_ptur > 0) {
         // Hands over every queued ptur at once and clears its save date.
         m_AMOUNT_ptur = m_AMOUNT_ptur + m_BULDING_ptur;
         m_TIME_START_ptur = "";

         AddDataToPlusPlus(((m_PLUSPLUS_ptur * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_ptur));
         m_BULDING_ptur = 0;
         m_CHECK_ptur = true;
         finished = true;
      }

      // БРОНА1
      if (m_TIME_BULDING_armvehicles > 0) {
         // The second group uses the same one-day step. armvehicles takes 911 days per unit.
         m_TIME_BULDING_armvehicles--;
         if ((m_BULDING_armvehicles * m_TIME_armvehicles - m_TIME_armvehicles) > m_TIME_BULDING_armvehicles) {
            m_AMOUNT_armvehicles++;
            m_BULDING_armvehicles--;

            AddDataToPlusPlus((m_PLUSPLUS_armvehicles * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_armvehicles = true;
            finished = true;
         }
      } else if (m_BULDING_armvehicles > 0) {
         // Hands over every queued armvehicles unit at once and clears its save date.
         m_AMOUNT_armvehicles = m_AMOUNT_armvehicles + m_BULDING_armvehicles;
         m_TIME_START_armvehicles = "";

         AddDataToPlusPlus(((m_PLUSPLUS_armvehicles * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_armvehicles));
         m_BULDING_armvehicles = 0;
         m_CHECK_armvehicles = true;
         finished = true;
      }
      // БРОНА2
      if (m_TIME_BULDING_armored > 0) {
         // armored follows the same rule at 1355 days per unit.
         m_TIME_BULDING_armored--;
         if ((m_BULDING_armored * m_TIME_armored - m_TIME_armored) > m_TIME_BULDING_armored) {
            m_AMOUNT_armored++;
            m_BULDING_armored--;

            AddDataToPlusPlus((m_PLUSPLUS_armored * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_armored = true;
            finished = true;
         }
      } else if (m_BULDING_armored > 0) {
         // Hands over every queued armored unit at once and clears its save date.
         m_AMOUNT_armored = m_AMOUNT_armored + m_BULDING_armored;
         m_TIME_START_armored = "";

         AddDataToPlusPlus(((m_PLUSPLUS_armored * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_armored));
         m_BULDING_armored = 0;
         m_CHECK_armored = true;
         finished = true;
      }
      // ТАНКИ
      if (m_TIME_BULDING_tank > 0) {
         // tank follows the same rule at 2111 days per unit. For example, with 2 queued, the first
         // one arrives once the timer drops below 2111.
         m_TIME_BULDING_tank--;
         if ((m_BULDING_tank * m_TIME_tank - m_TIME_tank) > m_TIME_BULDING_tank) {
            m_AMOUNT_tank++;
            m_BULDING_tank--;

            AddDataToPlusPlus((m_PLUSPLUS_tank * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_tank = true;
            finished = true;
         }
      } else if (m_BULDING_tank > 0) {
         // Hands over every queued tank at once and clears its save date.
         m_AMOUNT_tank = m_AMOUNT_tank + m_BULDING_tank;
         m_TIME_START_tank = "";

         AddDataToPlusPlus(((m_PLUSPLUS_tank * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_tank));
         m_BULDING_tank = 0;
         m_CHECK_tank = true;
         finished = true;
      }
      // САМОЛЕТЫ БОЙЦЫ
      if (m_TIME_BULDING_fighters > 0) {
         // fighters has the longest cost, 3650 days per unit, and the largest per-unit value,
         // 9863.
         m_TIME_BULDING_fighters--;
         if ((m_BULDING_fighters * m_TIME_fighters - m_TIME_fighters) > m_TIME_BULDING_fighters) {
            m_AMOUNT_fighters++;
            m_BULDING_fighters--;

            AddDataToPlusPlus((m_PLUSPLUS_fighters * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_fighters= true;
            finished = true;
         }
      } else if (m_BULDING_fighters > 0) {
         // Hands over every queued fighter at once and clears its save date.
         m_AMOUNT_fighters = m_AMOUNT_fighters + m_BULDING_fighters;
         m_TIME_START_fighters = "";

         AddDataToPlusPlus(((m_PLUSPLUS_fighters * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_fighters));
         m_BULDING_fighters = 0;
         m_CHECK_fighters = true;
         finished = true;
      }
      // САМОЛЕТЫ
      if (m_TIME_BULDING_avia > 0) {
         // avia follows the same rule at 1624 days per unit.
         m_TIME_BULDING_avia--;
         if ((m_BULDING_avia * m_TIME_avia - m_TIME_avia) > m_TIME_BULDING_avia) {
            m_AMOUNT_avia++;
            m_BULDING_avia--;

            AddDataToPlusPlus((m_PLUSPLUS_avia * m_IdeologyGetData.GetCurrentCoff()));
            m_CHECK_avia = true;
            finished = true;
         }
      } else if (m_BULDING_avia > 0) {
         // Hands over every queued avia unit at once and clears its save date.
         m_AMOUNT_avia = m_AMOUNT_avia + m_BULDING_avia;
         m_TIME_START_avia = "";

         AddDataToPlusPlus(((m_PLUSPLUS_avia * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_avia));
         m_BULDING_avia = 0;
         m_CHECK_avia = true;
         finished = true;
      }

      // False means no kind delivered anything today; queued timers may still have been decremented.
      return finished;
   }


   /* ********************************************
    *                   DATABASE                 *
    ******************************************** */
   private void getDataFromBD() {
      // Uses the shared DBHelper instance. The query reads the whole table, but only the first row
      // is used.
      DBHelper dbHelper = DBHelper.getInstance(m_Context);
      SQLiteDatabase db = dbHelper.getWritableDatabase();

      Cursor c = db.query("militaryindustry", null, null, null, null, null, null);
      // A null cursor, an empty table or a failed move all fall through to the first-launch branch
      // below.
      if (c != null && c.getCount() > 0 && c.moveToFirst()) {

            // Stock counts of the first group, read by column name.
            m_AMOUNT_car = c.getInt(c.getColumnIndex("amountcar"));
            m_AMOUNT_pistols = c.getInt(c.getColumnIndex("amountpistols"));
            m_AMOUNT_automata = c.getInt(c.getColumnIndex("amountautomata"));
            m_AMOUNT_pzrk = c.getInt(c.getColumnIndex("amountpzrk"));
            m_AMOUNT_ptur = c.getInt(c.getColumnIndex("amountptur"));

            // Queue sizes of the first group.
            m_BULDING_car = c.getInt(c.getColumnIndex("buildingcar"));
            m_BULDING_pistols = c.getInt(c.getColumnIndex("buildingpistols"));
            m_BULDING_automata = c.getInt(c.getColumnIndex("buildingautomata"));
            m_BULDING_pzrk = c.getInt(c.getColumnIndex("buildingpzrk"));
            m_BULDING_ptur = c.getInt(c.getColumnIndex("buildingptur"));

            // Save-date strings. They decide below whether any catch-up runs for each kind.
            m_TIME_START_car = c.getString(c.getColumnIndex("timecar"));
            m_TIME_START_pistols = c.getString(c.getColumnIndex("timepistols"));
            m_TIME_START_automata = c.getString(c.getColumnIndex("timeautomata"));
            m_TIME_START_pzrk = c.getString(c.getColumnIndex("timepzrk"));
            m_TIME_START_ptur = c.getString(c.getColumnIndex("timeptur"));

            // Stored timers, still counted from the save date until they are reduced below.
            m_TIME_BULDING_car = c.getInt(c.getColumnIndex("timebuildingcar"));
            m_TIME_BULDING_pistols = c.getInt(c.getColumnIndex("timebuildingpistols"));
            m_TIME_BULDING_automata = c.getInt(c.getColumnIndex("timebuildingautomata"));
            m_TIME_BULDING_pzrk = c.getInt(c.getColumnIndex("timebuildingpzrk"));
            m_TIME_BULDING_ptur = c.getInt(c.getColumnIndex("timebuildingptur"));

            // The second group's stock, queues, dates and timers are loaded the same way.
            m_AMOUNT_armvehicles = c.getInt(c.getColumnIndex("amountarmvehicles"));
            m_AMOUNT_armored = c.getInt(c.getColumnIndex("amountarmored"));
            m_AMOUNT_tank = c.getInt(c.getColumnIndex("amounttank"));
            m_AMOUNT_fighters = c.getInt(c.getColumnIndex("amountfighters"));
            m_AMOUNT_avia = c.getInt(c.getColumnIndex("amountavia"));

            m_BULDING_armvehicles = c.getInt(c.getColumnIndex("buildingarmvehicles"));
            m_BULDING_armored = c.getInt(c.getColumnIndex("buildingarmored"));
            m_BULDING_tank = c.getInt(c.getColumnIndex("buildingtank"));
            m_BULDING_fighters = c.getInt(c.getColumnIndex("buildingfighters"));
            m_BULDING_avia = c.getInt(c.getColumnIndex("buildingavia"));

            m_TIME_START_armvehicles = c.getString(c.getColumnIndex("timearmvehicles"));
            m_TIME_START_armored = c.getString(c.getColumnIndex("timearmored"));
            m_TIME_START_tank = c.getString(c.getColumnIndex("timetank"));
            m_TIME_START_fighters = c.getString(c.getColumnIndex("timefighters"));
            m_TIME_START_avia = c.getString(c.getColumnIndex("timeavia"));

            m_TIME_BULDING_armvehicles = c.getInt(c.getColumnIndex("timebuildingarmvehicles"));
            m_TIME_BULDING_armored = c.getInt(c.getColumnIndex("timebuildingarmored"));
            m_TIME_BULDING_tank = c.getInt(c.getColumnIndex("timebuildingtank"));
            m_TIME_BULDING_fighters = c.getInt(c.getColumnIndex("timebuildingfighters"));
            m_TIME_BULDING_avia = c.getInt(c.getColumnIndex("timebuildingavia"));

            //НАЧАЛО  РАСЧЕТА
            if (!m_TIME_START_car.equals("")) {
               // Catch-up for the days since the last save: the elapsed days, counted by
               // getAmountDay, are taken off the stored timer.
               m_TIME_BULDING_car = m_TIME_BULDING_car - getAmountDay(m_TIME_START_car);

               // When more days passed than were left, the timer is clamped to 0 and nothing is
               // delivered here, because the next UpdateDataBuilding call hands over every queued
               // unit in its zero-timer branch. A timer of exactly 0 takes neither branch.
               if (m_TIME_BULDING_car < 0) {
                  m_TIME_BULDING_car = 0;
               } else if (m_TIME_BULDING_car > 0) {
                  // Units whose time has passed, found by integer division. Example: 3 cars queued
                  // with 3123 days stored and 1500 days elapsed leave 1623; (3 × 1041 − 1623) /
                  // 1041 = 1500 / 1041 = 1, so one car is added and 2 stay queued.
                  int Amount = ((m_BULDING_car * m_TIME_car) - m_TIME_BULDING_car) / m_TIME_car;

                  m_AMOUNT_car += Amount;
                  // Value is credited and the finish flag set only when at least one unit was
                  // completed. The flag is not shown until DialogInform runs.
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_car * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_car = true;
                  }

                  // The queue shrinks by the same count that was added to stock, so the timer left
                  // over covers only the units still queued.
                  m_BULDING_car -= Amount;
               }
            }

            if (!m_TIME_START_pistols.equals("")) {
               // Pistols get the same catch-up, at 321 days per unit.
               m_TIME_BULDING_pistols = m_TIME_BULDING_pistols - getAmountDay(m_TIME_START_pistols);

               if (m_TIME_BULDING_pistols < 0) {
                  m_TIME_BULDING_pistols = 0;
               } else if (m_TIME_BULDING_pistols > 0) {
                  int Amount = ((m_BULDING_pistols * m_TIME_pistols) - m_TIME_BULDING_pistols) / m_TIME_pistols;
                  m_AMOUNT_pistols += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_pistols * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_pistols = true;
                  }

                  m_BULDING_pistols -= Amount;
               }
            }

            if (!m_TIME_START_automata.equals("")) {
               // Automata get the same catch-up, at 624 days per unit.
               m_TIME_BULDING_automata = m_TIME_BULDING_automata - getAmountDay(m_TIME_START_automata);
               if (m_TIME_BULDING_automata < 0) {
                  m_TIME_BULDING_automata = 0;
               } else if (m_TIME_BULDING_automata > 0) {
                  int Amount = ((m_BULDING_automata * m_TIME_automata) - m_TIME_BULDING_automata) / m_TIME_automata;
                  m_AMOUNT_automata += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_automata * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_automata = true;
                  }

                  m_BULDING_automata -= Amount;
               }
            }

            if (!m_TIME_START_pzrk.equals("")) {
               // pzrk gets the same catch-up, at 820 days per unit.
               m_TIME_BULDING_pzrk = m_TIME_BULDING_pzrk - getAmountDay(m_TIME_START_pzrk);

               if (m_TIME_BULDING_pzrk < 0) {
                  m_TIME_BULDING_pzrk = 0;
               } else if (m_TIME_BULDING_pzrk > 0) {
                  int Amount = ((m_BULDING_pzrk * m_TIME_pzrk) - m_TIME_BULDING_pzrk) / m_TIME_pzrk;
                  m_AMOUNT_pzrk += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_pzrk * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_pzrk = true;
                  }

                  m_BULDING_pzrk -= Amount;
               }
            }

            if (!m_TIME_START_ptur.equals("")) {
               // ptur gets the same catch-up, at 735 days per unit.
               m_TIME_BULDING_ptur = m_TIME_BULDING_ptur - getAmountDay(m_TIME_START_ptur);

               if (m_TIME_BULDING_ptur < 0) {
                  m_TIME_BULDING_ptur = 0;
               } else if (m_TIME_BULDING_ptur > 0) {
                  int Amount = ((m_BULDING_ptur * m_TIME_ptur) - m_TIME_BULDING_ptur) / m_TIME_ptur;
                  m_AMOUNT_ptur += Amount;

                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_ptur * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_ptur = true;
                  }
                  m_BULDING_ptur -= Amount;
               }
            }

            if (!m_TIME_START_armvehicles.equals("")) {
               // armvehicles gets the same catch-up, at 911 days per unit.
               m_TIME_BULDING_armvehicles = m_TIME_BULDING_armvehicles - getAmountDay(m_TIME_START_armvehicles);

               if (m_TIME_BULDING_armvehicles < 0) {
                  m_TIME_BULDING_armvehicles = 0;
               } else if (m_TIME_BULDING_armvehicles > 0) {
                  int Amount = ((m_BULDING_armvehicles * m_TIME_armvehicles) - m_TIME_BULDING_armvehicles) / m_TIME_armvehicles;
                  m_AMOUNT_armvehicles += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_armvehicles * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_armvehicles = true;
                  }

                  m_BULDING_armvehicles -= Amount;
               }
            }

            if (!m_TIME_START_armored.equals("")) {
               // armored gets the same catch-up, at 1355 days per unit.
               m_TIME_BULDING_armored = m_TIME_BULDING_armored - getAmountDay(m_TIME_START_armored);

               if (m_TIME_BULDING_armored < 0) {
                  m_TIME_BULDING_armored = 0;
               } else if (m_TIME_BULDING_armored > 0) {
                  int Amount = ((m_BULDING_armored * m_TIME_armored) - m_TIME_BULDING_armored) / m_TIME_armored;
                  m_AMOUNT_armored += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_armored * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_armored = true;
                  }

                  m_BULDING_armored -= Amount;
               }
            }

            if (!m_TIME_START_tank.equals("")) {
               // tank gets the same catch-up, at 2111 days per unit.
               m_TIME_BULDING_tank = m_TIME_BULDING_tank - getAmountDay(m_TIME_START_tank);

               if (m_TIME_BULDING_tank < 0) {
                  m_TIME_BULDING_tank = 0;
               } else if (m_TIME_BULDING_tank > 0) {
                  int Amount = ((m_BULDING_tank * m_TIME_tank) - m_TIME_BULDING_tank) / m_TIME_tank;
                  m_AMOUNT_tank += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_tank * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_tank = true;
                  }

                  m_BULDING_tank -= Amount;
               }
            }

            if (!m_TIME_START_fighters.equals("")) {
               // fighters gets the same catch-up, at 3650 days per unit.
               m_TIME_BULDING_fighters = m_TIME_BULDING_fighters - getAmountDay(m_TIME_START_fighters);

               if (m_TIME_BULDING_fighters < 0) {
                  m_TIME_BULDING_fighters = 0;
               } else if (m_TIME_BULDING_fighters > 0) {
                  int Amount = ((m_BULDING_fighters * m_TIME_fighters) - m_TIME_BULDING_fighters) / m_TIME_fighters;
                  m_AMOUNT_fighters += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_fighters * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_fighters = true;
                  }

                  m_BULDING_fighters -= Amount;
               }
            }

            if (!m_TIME_START_avia.equals("")) {
               // avia gets the same catch-up, at 1624 days per unit.
               m_TIME_BULDING_avia = m_TIME_BULDING_avia - getAmountDay(m_TIME_START_avia);

               if (m_TIME_BULDING_avia < 0) {
                  m_TIME_BULDING_avia = 0;
               } else if (m_TIME_BULDING_avia > 0) {
                  int Amount = ((m_BULDING_avia * m_TIME_avia) - m_TIME_BULDING_avia) / m_TIME_avia;
                  m_AMOUNT_avia += Amount;
                  if (Amount > 0) {
                     AddDataToPlusPlus(((m_PLUSPLUS_avia * m_IdeologyGetData.GetCurrentCoff()) * Amount));
                     m_CHECK_avia = true;
                  }

                  m_BULDING_avia -= Amount;
               }
            }
      } else {
         // With no row yet, the field defaults are written as the first row, and m_FirstLaunch
         // tells SaveDataToBD to insert rather than update.
         m_FirstLaunch = true;
         SaveDataToBD();
      }

      // The cursor is closed on both paths, after any first-launch save.
      if (c != null) {
         c.close();
      }
   }


   public void SaveDataToBD() {

      // Each running timer gets today as its save date, so a later load subtracts only the days
      // since this save. The month is written as m_Month + 1, the same shift getAmountDay applies
      // to the current month. A zero timer keeps its old string.
      if (m_TIME_BULDING_car != 0) {
         m_TIME_START_car = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_pistols != 0) {
         m_TIME_START_pistols = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_automata != 0) {
         m_TIME_START_automata = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_pzrk != 0) {
         m_TIME_START_pzrk = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_ptur != 0) {
         m_TIME_START_ptur = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_armvehicles != 0) {
         m_TIME_START_armvehicles = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_armored != 0) {
         m_TIME_START_armored = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_tank != 0) {
         m_TIME_START_tank = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_fighters != 0) {
         m_TIME_START_fighters = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }
      if (m_TIME_BULDING_avia != 0) {
         m_TIME_START_avia = String.valueOf(m_Day) + "." + String.valueOf(m_Month + 1) + "." + String.valueOf(m_Year);
      }

      // The same shared DBHelper instance as the load.
      DBHelper dbHelper = DBHelper.getInstance(m_Context);
      SQLiteDatabase db = dbHelper.getWritableDatabase();

      // All columns are written in one transaction. If anything throws before
      // setTransactionSuccessful, endTransaction in the finally block rolls the write back.
      db.beginTransaction();
      try {
         // Column names must match those read in getDataFromBD, because the two methods share one
         // row layout.
         ContentValues values = new ContentValues();

         values.put("amountcar", m_AMOUNT_car);
         values.put("amountpistols", m_AMOUNT_pistols);
         values.put("amountautomata", m_AMOUNT_automata);
         values.put("amountpzrk", m_AMOUNT_pzrk);
         values.put("amountptur", m_AMOUNT_ptur);

         values.put("buildingcar", m_BULDING_car);
         values.put("buildingpistols", m_BULDING_pistols);
         values.put("buildingautomata", m_BULDING_automata);
         values.put("buildingpzrk", m_BULDING_pzrk);
         values.put("buildingptur", m_BULDING_ptur);

         values.put("timecar", m_TIME_START_car);
         values.put("timepistols", m_TIME_START_pistols);
         values.put("timeautomata", m_TIME_START_automata);
         values.put("timepzrk", m_TIME_START_pzrk);
         values.put("timeptur", m_TIME_START_ptur);

         values.put("amountarmvehicles", m_AMOUNT_armvehicles);
         values.put("amountarmored", m_AMOUNT_armored);
         values.put("amounttank", m_AMOUNT_tank);
         values.put("amountfighters", m_AMOUNT_fighters);
         values.put("amountavia", m_AMOUNT_avia);

         values.put("buildingarmvehicles", m_BULDING_armvehicles);
         values.put("buildingarmored", m_BULDING_armored);
         values.put("buildingtank", m_BULDING_tank);
         values.put("buildingfighters", m_BULDING_fighters);
         values.put("buildingavia", m_BULDING_avia);

         values.put("timearmvehicles", m_TIME_START_armvehicles);
         values.put("timearmored", m_TIME_START_armored);
         values.put("timetank", m_TIME_START_tank);
         values.put("timefighters", m_TIME_START_fighters);
         values.put("timeavia", m_TIME_START_avia);

         values.put("timebuildingcar", m_TIME_BULDING_car);
         values.put("timebuildingpistols", m_TIME_BULDING_pistols);
         values.put("timebuildingautomata", m_TIME_BULDING_automata);
         values.put("timebuildingpzrk", m_TIME_BULDING_pzrk);
         values.put("timebuildingptur", m_TIME_BULDING_ptur);

         values.put("timebuildingarmvehicles", m_TIME_BULDING_armvehicles);
         values.put("timebuildingarmored", m_TIME_BULDING_armored);
         values.put("timebuildingtank", m_TIME_BULDING_tank);
         values.put("timebuildingfighters", m_TIME_BULDING_fighters);
         values.put("timebuildingavia", m_TIME_BULDING_avia);
         
         // The first launch inserts and clears the flag so that later saves update. Otherwise the
         // row with id 1 is updated, so the inserted row is expected to get that id.
         if (m_FirstLaunch) { db.insert("militaryindustry", null, values); m_FirstLaunch = false;} 
         else { db.update("militaryindustry", values, "id = 1", null); }

         db.setTransactionSuccessful();
      } finally { db.endTransaction(); }
   }


   // возвращает кол-во дней
   private int getAmountDay (String data) {
      // Splits on literal dots, matching the day.month.year strings written by SaveDataToBD.
      String parts[] = data.split("\\.");
      if (parts.length == 3) {
         int Day = Integer.parseInt(parts[0]);
         int Month = Integer.parseInt(parts[1]);
         int Year = Integer.parseInt(parts[2]);
         // An approximate day count using 365-day years and 30-day months. Example: a save on day
         // 28 of stored month 2, and today day 3 with m_Month + 1 = 3 in the same year, gives 0 +
         // 30 − 25 = 5. A save date later than today gives a negative count, which makes the timer
         // larger at the subtraction.
         return ((m_Year - Year) * 365) + ((m_Month + 1 - Month) * 30) + (m_Day - Day);
      }
      // A string without exactly three parts counts as 0 days. A non-numeric part makes parseInt
      // throw instead.
      return 0;
   }

}
