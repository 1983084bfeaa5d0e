/*
 * Keeps the state of ten kinds of food-industry plants, each kind held in a parallel family of
 * fields: finished count, count under construction, remaining construction days, the date of the
 * last save, a per-plant reward and a finished flag. The constructor loads the single row of table
 * "foodindustry" and catches up on the days passed since the last save. UpdateDataBuilding then
 * advances every kind by one day per call, adds finished plants to the counts and credits a scaled
 * reward to the first non-null screen object. DialogInform reports what the finished flags record,
 * and SaveDataToBD writes everything back, stamping the date last passed in.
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
 * The same steps are repeated for each of the ten kinds in every method that walks the kinds, so a
 * change to one kind's rule must be copied to the other nine, and a new kind needs its own fields,
 * database columns, a branch in each of those methods and a string resource.
 */
public class FoodIndestryDialog
{
   /**
    * Used for the dialog, the string resources and the database helper; DialogInform casts it to
    * Activity, so it must be an Activity whenever that method runs.
    */
   private Context m_Context;
   private String TAG = "FoodIndestryDialog";

   /**
    * Current game date, set by the constructor and replaced on each UpdateDataBuilding call;
    * SaveDataToBD stamps it into the start strings and getAmountDay measures elapsed days up to
    * it. Both of those methods add one to the month, so the field holds a month one lower than the
    * month written to the database.
    */
   private int m_Day, m_Month, m_Year;

   /**
    * Screen objects whose public m_PLUSPLUS field receives rewards. AddDataToPlusPlus credits only
    * the first non-null one in this declaration order, so when several are non-null the later ones
    * receive nothing.
    */
   private MainActivity     m_MainActivity;
   private Army             m_Army;
   private Culture          m_Culture;
   private Ecology          m_Ecology;
   private Education        m_Education;
   private EmergencySituations m_EmergencySituations;
   private Energetics       m_Energetics;
   private Family           m_Family;
   private ForeignAffairs   m_ForeignAffairs;
   private Generalstaff     m_Generalstaff;
   private Health           m_Health;
   private Help             m_Help;
   private Housing          m_Housing;
   private Ideology         m_Ideology;
   private IdeologyGetData  m_IdeologyGetData;
   private Infrastructure   m_Infrastructure;
   private Justice          m_Justice;
   private Map              m_Map;
   private NationalBank     m_NationalBank;
   private Police           m_Police;
   private PoliceOffice     m_PoliceOffice;
   private PoliceWeapon     m_PoliceWeapon;
   private Science          m_Science;
   private SecurityService  m_SecurityService;
   private Shop             m_Shop;
   private Sport            m_Sport;
   private Taxes            m_Taxes;
   private Trade            m_Trade;
   private Work             m_Work;

   /**
    * Field initialisers have already set the default counts when this body runs, so getDataFromBD
    * can either overwrite them with the saved row or, when there is no row, save the defaults as
    * the first row.
    */
   public FoodIndestryDialog(Context context, int Day, int Month, int Year, MainActivity main_act, Army army, Culture cult, Ecology ecol, Education educ,
      EmergencySituations emerg, Energetics engr, Family fam, ForeignAffairs foraf, Generalstaff gensta, Health health, Help help, Housing house,
      Ideology idelc, Infrastructure infstr, Justice justice, Map map, NationalBank nbank, Police pol, PoliceOffice polof, PoliceWeapon polwea,
      Science scienc, SecurityService secser, Shop oshop, Sport spor, Taxes tax, Trade tra, Work wor)
   {
      this.m_Context = context;

      this.m_MainActivity = main_act;
      this.m_Army = army;
      this.m_Culture = cult;
      this.m_Ecology = ecol;
      this.m_Education = educ;
      this.m_EmergencySituations = emerg;
      this.m_Energetics = engr;
      this.m_Family = fam;
      this.m_ForeignAffairs = foraf;
      this.m_Generalstaff = gensta;
      this.m_Health = health;
      this.m_Help = help;
      this.m_Housing = house;
      this.m_Ideology = idelc;
      this.m_Infrastructure = infstr;
      this.m_Justice = justice;
      this.m_Map = map;
      this.m_NationalBank = nbank;
      this.m_Police = pol;
      this.m_PoliceOffice = polof;
      this.m_PoliceWeapon = polwea;
      this.m_Science = scienc;
      this.m_SecurityService = secser;
      this.m_Shop = oshop;
      this.m_Sport = spor;
      this.m_Taxes = tax;
      this.m_Trade = tra;
      this.m_Work = wor;

      // The date must be stored before getDataFromBD, which measures offline days up to it and, on
      // first launch, passes it to SaveDataToBD.
      this.m_Day = Day;
      this.m_Month = Month;
      this.m_Year = Year;

      // Created before loading because the offline catch-up in getDataFromBD already scales
      // rewards by the coefficient from GetCurrentCoff.
      m_IdeologyGetData = new IdeologyGetData(context);

      // Per-plant rewards are set here, before getDataFromBD, so that plants completed during the
      // offline catch-up are credited with these values rather than with the float default of
      // zero.
      m_PLUSPLUS_bakery = 8;
      m_PLUSPLUS_sugarplant = 276;
      m_PLUSPLUS_cannery = 14;
      m_PLUSPLUS_pastaplant = 22;
      m_PLUSPLUS_dairy = 106;
      m_PLUSPLUS_creamery = 38;
      m_PLUSPLUS_winery = 1972;
      m_PLUSPLUS_farm = 3;
      m_PLUSPLUS_brewery = 328;
      m_PLUSPLUS_cigplant = 1328;

      // Loading can already raise finished flags, so DialogInform may have something to report
      // before the first daily update.
      getDataFromBD();
   }

   /**
    * Days one plant of each kind takes; a batch of n plants is paced so that one completes each
    * time another full span of this many days has passed.
    */
   private final int m_TIME_bakery        = 326;  //Хлебозавод        // Время постройки
   private final int m_TIME_sugarplant    = 2204; //Сахарный завод
   private final int m_TIME_cannery       = 542;  //Консервный завод
   private final int m_TIME_pastaplant    = 736;  //Завод макаронных изделий
   private final int m_TIME_dairy         = 1136; //Молочный комбинат
   /**
    * Default finished counts; they only take effect when the table has no row yet, and then they
    * are written as the first row.
    */
   private int m_AMOUNT_bakery            = 2560;     //Заводов в игре
   private int m_AMOUNT_sugarplant        = 317;
   private int m_AMOUNT_cannery           = 1070;
   private int m_AMOUNT_pastaplant        = 316;
   private int m_AMOUNT_dairy             = 1233;
   /**
    * Plants of each kind still under construction; reduced by one for each plant that completes
    * during the countdown, or zeroed when the rest complete at once.
    */
   private int m_BULDING_bakery           = 0;     //Строится заводов
   private int m_BULDING_sugarplant       = 0;
   private int m_BULDING_cannery          = 0;
   private int m_BULDING_pastaplant       = 0;
   private int m_BULDING_dairy            = 0;
   /**
    * Remaining construction days for the whole batch of each kind, reduced by one per
    * UpdateDataBuilding call. Zero while plants are still under construction means the rest
    * complete on the next call.
    */
   private int m_TIME_BULDING_bakery      = 0;
   private int m_TIME_BULDING_sugarplant  = 0;
   private int m_TIME_BULDING_cannery     = 0;
   private int m_TIME_BULDING_pastaplant  = 0;
   private int m_TIME_BULDING_dairy       = 0;
   /**
    * Day.month.year string written by SaveDataToBD while construction days remain. Each save
    * overwrites it, so it marks the last save rather than the start, and getDataFromBD subtracts
    * only the days since then; an empty string means there is nothing to catch up.
    */
   private String m_TIME_START_bakery     = "";//дата когда началась постройка
   private String m_TIME_START_sugarplant = "";
   private String m_TIME_START_cannery    = "";
   private String m_TIME_START_pastaplant = "";
   private String m_TIME_START_dairy      = "";
   /**
    * Reward per completed plant; each completion multiplies it by the coefficient from
    * m_IdeologyGetData and passes the result to AddDataToPlusPlus.
    */
   private float m_PLUSPLUS_bakery;
   private float m_PLUSPLUS_sugarplant;
   private float m_PLUSPLUS_cannery;
   private float m_PLUSPLUS_pastaplant;
   private float m_PLUSPLUS_dairy;


   private final int m_TIME_creamery      = 936;  //Сырзавод           // Время постройки
   private final int m_TIME_winery        = 1460; //Винзавод
   private final int m_TIME_farm          = 125;  //ФермерскоеХозяйство
   private final int m_TIME_brewery       = 2507; //Пивоварня
   private final int m_TIME_cigplant      = 2809; //Сигаретный завод
   /**
    * As with the first group, these defaults only matter when no saved row exists.
    */
   private int m_AMOUNT_creamery          = 5766;     //Заводов в игре
   private int m_AMOUNT_winery            = 3;
   private int m_AMOUNT_farm              = 3937007;
   private int m_AMOUNT_brewery           = 10;
   private int m_AMOUNT_cigplant          = 25;
   private int m_BULDING_creamery         = 0;     //Строится заводов
   private int m_BULDING_winery           = 0;
   private int m_BULDING_farm             = 0;
   private int m_BULDING_brewery          = 0;
   private int m_BULDING_cigplant         = 0;
   private int m_TIME_BULDING_creamery    = 0;
   private int m_TIME_BULDING_winery      = 0;
   private int m_TIME_BULDING_farm        = 0;
   private int m_TIME_BULDING_brewery     = 0;
   private int m_TIME_BULDING_cigplant    = 0;
   private String m_TIME_START_creamery   = "";//дата когда началась постройка
   private String m_TIME_START_winery     = "";
   private String m_TIME_START_farm       = "";
   private String m_TIME_START_brewery    = "";
   private String m_TIME_START_cigplant   = "";
   private float m_PLUSPLUS_creamery;
   private float m_PLUSPLUS_winery;
   private float m_PLUSPLUS_farm;
   private float m_PLUSPLUS_brewery;
   private float m_PLUSPLUS_cigplant;

   /**
    * Chooses insert over update in SaveDataToBD. It is set when the load finds no row and cleared
    * after the first insert, so every later save updates the existing row.
    */
   private boolean m_FirstLaunch = false;

   /**
    * Raised when at least one plant of that kind completed, either during loading or in an update;
    * DialogInform reads and clears them.
    */
   private boolean m_CHECK_bakery = false;
   private boolean m_CHECK_sugarplant = false;
   private boolean m_CHECK_cannery = false;
   private boolean m_CHECK_pastaplant = false;
   private boolean m_CHECK_dairy = false;

   private boolean m_CHECK_creamery = false;
   private boolean m_CHECK_winery = false;
   private boolean m_CHECK_farm = false;
   private boolean m_CHECK_brewery = false;
   private boolean m_CHECK_cigplant = false;


   /**
    * Built on the first DialogInform call and reused, together with its inflated layout, on later
    * calls.
    */
   private Dialog infoDialog = null;
   private LinearLayout MainLayout;
   /**
    * Shows a one-line notice that a kind finished building. Each raised flag overwrites the same
    * text view in the fixed order below and is then cleared, so when several kinds finished
    * together only the last one in that order is named, yet every flag is consumed. With no flag
    * raised, the text keeps whatever it showed before.
    */
   @SuppressLint("InflateParams")
   public void DialogInform()
   {
      // Only the first call creates the dialog and measures the screen; later calls reuse both and
      // only change the text.
      if(infoDialog == null)
      {
         infoDialog = new Dialog(m_Context);
         infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate
            (R.layout.dialogeconomybuild, null, false);

         // The minimum width is half the width of the host window's visible display frame,
         // measured once when the dialog is created.
         Rect rectgle = new Rect();
         Window window = ((Activity)m_Context).getWindow();
         window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

         MainLayout.setMinimumWidth((int)(rectgle.width() * 0.5f));
      }

      TextView m_Text = MainLayout.findViewById(R.id.textView375);
      if(m_CHECK_bakery)
      {
         // The text is the finishbuild string followed by the kind's name in quotes.
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodbakery) + "\"");
         m_CHECK_bakery = false;
      }
      if(m_CHECK_sugarplant)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodsugar) + "\"");
         m_CHECK_sugarplant = false;
      }
      if(m_CHECK_cannery)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodcannery) + "\"");
         m_CHECK_cannery = false;
      }
      if(m_CHECK_pastaplant)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodpasta) + "\"");
         m_CHECK_pastaplant = false;
      }
      if(m_CHECK_dairy)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.fooddairy) + "\"");
         m_CHECK_dairy = false;
      }

      if(m_CHECK_creamery)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodcreamery) + "\"");
         m_CHECK_creamery = false;
      }
      if(m_CHECK_winery)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodwinery) + "\"");
         m_CHECK_winery = false;
      }
      if(m_CHECK_farm)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodfarm) + "\"");
         m_CHECK_farm = false;
      }

      if(m_CHECK_brewery)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodbrewery) + "\"");
         m_CHECK_brewery = false;
      }
      if(m_CHECK_cigplant)
      {
         m_Text.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodcig) + "\"");
         m_CHECK_cigplant = false;
      }

      // The same layout instance is set as content on every call, so the view found above is the
      // one shown.
      infoDialog.setContentView(MainLayout);

      // The dialog is not shown while the activity is finishing; the flags were already cleared
      // above, so that notice is not repeated later.
      if(!((Activity)m_Context).isFinishing())
      {
         infoDialog.show();
      }
   }

   /**
    * Credits the amount to at most one receiver: the first non-null screen object in declaration
    * order. If all are null, the amount is dropped. Example: with m_MainActivity null and m_Army
    * set, only m_Army.m_PLUSPLUS grows, and every later field is ignored even if it is non-null.
    */
   private void AddDataToPlusPlus(float amount)
   {
      // The else-if chain stops at its first match, so one addition happens at most per call.
      if(m_MainActivity != null)                     m_MainActivity.m_PLUSPLUS += amount;
      else if(m_Army != null)                        m_Army.m_PLUSPLUS += amount;
      else if(m_Culture != null)                     m_Culture.m_PLUSPLUS += amount;
      else if(m_Ecology != null)                     m_Ecology.m_PLUSPLUS += amount;
      else if(m_Education != null)                   m_Education.m_PLUSPLUS += amount;
      else if(m_EmergencySituations != null)         m_EmergencySituations.m_PLUSPLUS += amount;
      else if(m_Energetics != null)                  m_Energetics.m_PLUSPLUS += amount;
      else if(m_Family != null)                      m_Family.m_PLUSPLUS += amount;
      else if(m_ForeignAffairs != null)              m_ForeignAffairs.m_PLUSPLUS += amount;
      else if(m_Generalstaff != null)                m_Generalstaff.m_PLUSPLUS += amount;
      else if(m_Health != null)                      m_Health.m_PLUSPLUS += amount;
      else if(m_Help != null)                        m_Help.m_PLUSPLUS += amount;
      else if(m_Housing != null)                  m_Housing.m_PLUSPLUS += amount;
      else if(m_Ideology != null)                    m_Ideology.m_PLUSPLUS += amount;
      else if(m_Infrastructure != null)              m_Infrastructure.m_PLUSPLUS += amount;
      else if(m_Justice != null)                     m_Justice.m_PLUSPLUS += amount;
      else if(m_Map != null)                         m_Map.m_PLUSPLUS += amount;
      else if(m_NationalBank != null)                m_NationalBank.m_PLUSPLUS += amount;
      else if(m_Police != null)                      m_Police.m_PLUSPLUS += amount;
      else if(m_PoliceOffice != null)                m_PoliceOffice.m_PLUSPLUS += amount;
      else if(m_PoliceWeapon != null)                m_PoliceWeapon.m_PLUSPLUS += amount;
      else if(m_Science != null)                  m_Science.m_PLUSPLUS += amount;
      else if(m_SecurityService != null)             m_SecurityService.m_PLUSPLUS += amount;
      else if(m_Shop != null)                        m_Shop.m_PLUSPLUS += amount;
      else if(m_Sport != null)                       m_Sport.m_PLUSPLUS += amount;
      else if(m_Taxes != null)                       m_Taxes.m_PLUSPLUS += amount;
      else if(m_Trade != null)                       m_Trade.m_PLUSPLUS += amount;
      else if(m_Work != null)                        m_Work.m_PLUSPLUS += amount;
   }

   //обновляет данные стройки(если таковая идет)
   public boolean UpdateDataBuilding(int Day, int Month, int Year) //возвращает труе, если что построил для показа диалога
   {
      // Each kind runs the same step independently, so several kinds can finish on one call, and
      // finished becomes true if any of them did. The stored date is refreshed first so that a
      // later SaveDataToBD stamps this day.
      boolean finished = false;
      m_Day = Day;
      m_Month = Month;
      m_Year = Year;

      // While days remain, one day is taken off, and at most one plant completes per call. The
      // test asks whether the days left are fewer than (n - 1) plant-times, the share of the other
      // plants. Example with m_TIME_bakery 326 and 3 plants: the threshold is 652, so the first
      // plant completes when the counter drops to 651. With 2 left the threshold is 326, and the
      // second completes at 325. With 1 left the threshold is 0, which the counter never passes.
      if (m_TIME_BULDING_bakery > 0) //if null фабрика нечего не строит в режиме ожидания строительства.
      {
         // The decrement comes before the test, so a completion happens on the call that takes the
         // counter strictly below the threshold.
         m_TIME_BULDING_bakery--;

         // один завод достраивается за каждые m_TIME_bakery дней
         if (m_BULDING_bakery * m_TIME_bakery - m_TIME_bakery > m_TIME_BULDING_bakery)
         {
            m_AMOUNT_bakery++; m_BULDING_bakery--; AddDataToPlusPlus(m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff());
            m_CHECK_bakery = true;
            finished = true;
         }
         }
      else if (m_BULDING_bakery > 0)
      {
         // The counter is already zero but plants are still pending, so all of them complete at
         // once, with the reward scaled by their number. The last plant of every batch finishes
         // this way, one call after the counter reaches zero, and so do plants whose counter
         // loading set to zero. The start string is cleared so that the next load skips the
         // catch-up for this kind.
         m_AMOUNT_bakery += m_BULDING_bakery;
         m_TIME_START_bakery = "";
         AddDataToPlusPlus(m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_bakery);
         m_BULDING_bakery = 0;
         m_CHECK_bakery = true;
         finished = true;
      }
         // This is the same one-day step and completion test as above, applied to the sugarplant
         // fields; every kind below repeats it with its own time constant.
         if (m_TIME_BULDING_sugarplant > 0)
         {m_TIME_BULDING_sugarplant --;
            // Example with m_TIME_sugarplant 2204 and 2 plants: the threshold is 2204, so the
            // first plant completes when the counter falls to 2203, and the second waits for the
            // counter to reach zero and the bulk branch below.
            if (m_BULDING_sugarplant * m_TIME_sugarplant - m_TIME_sugarplant > m_TIME_BULDING_sugarplant)
            { m_AMOUNT_sugarplant ++; m_BULDING_sugarplant --; AddDataToPlusPlus(m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff());
               m_CHECK_sugarplant = true;
               finished = true;
            }
         }
         else if (m_BULDING_sugarplant > 0)
         {
            m_AMOUNT_sugarplant += m_BULDING_sugarplant;
            m_TIME_START_sugarplant = "";
            AddDataToPlusPlus(m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_sugarplant);
            m_BULDING_sugarplant = 0;
            m_CHECK_sugarplant = true;
            finished = true;
         }
            if (m_TIME_BULDING_cannery > 0)
            { m_TIME_BULDING_cannery --;
                  // If no plant is under construction while days remain, the threshold is
                  // negative, so nothing completes and the counter simply runs down to zero.
                  if (m_BULDING_cannery * m_TIME_cannery - m_TIME_cannery > m_TIME_BULDING_cannery)
                  { m_AMOUNT_cannery ++; m_BULDING_cannery --; AddDataToPlusPlus(m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff());
                     m_CHECK_cannery = true;
                     finished = true;
                  }
            }
            else if (m_BULDING_cannery > 0)
            {
               m_AMOUNT_cannery += m_BULDING_cannery;
               m_TIME_START_cannery = "";
               // The reward is multiplied by the pending count before that count is zeroed;
               // zeroing first would credit nothing.
               AddDataToPlusPlus(m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cannery);
               m_BULDING_cannery = 0;
               m_CHECK_cannery = true;
               finished = true;
            }
               if (m_TIME_BULDING_pastaplant > 0)
               { m_TIME_BULDING_pastaplant --;
                     // Example with m_TIME_pastaplant 736 and a single plant: the threshold is 0
                     // and is never passed, so a lone plant always completes through the bulk
                     // branch, one call after the counter reaches zero.
                     if (m_BULDING_pastaplant * m_TIME_pastaplant - m_TIME_pastaplant > m_TIME_BULDING_pastaplant)
                     {  m_AMOUNT_pastaplant ++; m_BULDING_pastaplant --; AddDataToPlusPlus(m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff());
                        m_CHECK_pastaplant = true;
                        finished = true;
                     }
               }
               else if (m_BULDING_pastaplant > 0)
               {
                  m_AMOUNT_pastaplant += m_BULDING_pastaplant;
                  m_TIME_START_pastaplant = "";
                  AddDataToPlusPlus(m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_pastaplant);
                  m_BULDING_pastaplant = 0;
                  m_CHECK_pastaplant = true;
                  finished = true;
               }
                  if (m_TIME_BULDING_dairy > 0)
                  { m_TIME_BULDING_dairy --;
                        // The coefficient is read again at each completion, so plants from one
                        // batch earn different amounts if GetCurrentCoff returns different values
                        // between calls.
                        if (m_BULDING_dairy * m_TIME_dairy - m_TIME_dairy > m_TIME_BULDING_dairy)
                        { m_AMOUNT_dairy ++; m_BULDING_dairy --; AddDataToPlusPlus(m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff());
                           m_CHECK_dairy = true;
                           finished = true;
                        }
                  }
                  else if (m_BULDING_dairy > 0)
                  {
                     m_AMOUNT_dairy += m_BULDING_dairy;
                     m_TIME_START_dairy = "";
                     AddDataToPlusPlus(m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_dairy);
                     m_BULDING_dairy = 0;
                     m_CHECK_dairy = true;
                     finished = true;
                  }

                     // The second group of kinds starts here. It runs whatever the first five did
                     // on this call, since no branch returns early.
                     if (m_TIME_BULDING_creamery > 0) //if null фабрика нечего не строит в режиме ожидания строительства.
                     { m_TIME_BULDING_creamery--;
                           if (m_BULDING_creamery * m_TIME_creamery - m_TIME_creamery > m_TIME_BULDING_creamery)
                           {m_AMOUNT_creamery++; m_BULDING_creamery--; AddDataToPlusPlus(m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff());
                              m_CHECK_creamery = true;
                              finished = true;
                           }
                     }
                     else if (m_BULDING_creamery > 0)
                     {
                        m_AMOUNT_creamery += m_BULDING_creamery;
                        m_TIME_START_creamery = "";
                        AddDataToPlusPlus(m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_creamery);
                        m_BULDING_creamery = 0;
                        m_CHECK_creamery = true;
                        finished = true;
                     }
                        if (m_TIME_BULDING_winery > 0)
                        { m_TIME_BULDING_winery --;
                              // Example with m_TIME_winery 1460 and 3 plants: the threshold is
                              // 2920, so the first plant completes when the counter falls to 2919
                              // and the second at 1459.
                              if (m_BULDING_winery * m_TIME_winery - m_TIME_winery > m_TIME_BULDING_winery)
                              {  m_AMOUNT_winery ++; m_BULDING_winery --; AddDataToPlusPlus(m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff());
                                 m_CHECK_winery = true;
                                 finished = true;
                              }
                        }
                        else if (m_BULDING_winery > 0)
                        {
                           m_AMOUNT_winery += m_BULDING_winery;
                           m_TIME_START_winery = "";
                           AddDataToPlusPlus(m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_winery);
                           m_BULDING_winery = 0;
                           m_CHECK_winery = true;
                           finished = true;
                        }
                           if (m_TIME_BULDING_farm > 0)
                           { m_TIME_BULDING_farm --;
                                 // Farm time is 125 days, the shortest of all kinds, so a batch of
                                 // 4 farms starts completing when the counter drops below 375.
                                 if (m_BULDING_farm * m_TIME_farm - m_TIME_farm > m_TIME_BULDING_farm)
                                 { m_AMOUNT_farm ++; m_BULDING_farm --; AddDataToPlusPlus(m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff());
                                    m_CHECK_farm = true;
                                    finished = true;
                                 }
                           }
                           else if (m_BULDING_farm > 0)
                           {
                              m_AMOUNT_farm += m_BULDING_farm;
                              m_TIME_START_farm = "";
                              AddDataToPlusPlus(m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_farm);
                              m_BULDING_farm = 0;
                              m_CHECK_farm = true;
                              finished = true;
                           }
                              if (m_TIME_BULDING_brewery > 0)
                              { m_TIME_BULDING_brewery --;
                                    if (m_BULDING_brewery * m_TIME_brewery - m_TIME_brewery > m_TIME_BULDING_brewery)
                                    { m_AMOUNT_brewery ++; m_BULDING_brewery --; AddDataToPlusPlus(m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff());
                                       m_CHECK_brewery = true;
                                       finished = true;
                                    }
                              }
                              else if (m_BULDING_brewery > 0)
                              {
                                 // Bulk completion follows the same order as the other kinds: the
                                 // count is added, the start string is cleared, the reward is
                                 // scaled by the still-pending count, and only then is the count
                                 // zeroed.
                                 m_AMOUNT_brewery += m_BULDING_brewery;
                                 m_TIME_START_brewery = "";
                                 AddDataToPlusPlus(m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_brewery);
                                 m_BULDING_brewery = 0;
                                 m_CHECK_brewery = true;
                                 finished = true;
                              }
                                 // This is the last kind in order, and its flag is also checked
                                 // last in DialogInform, so if it finished together with others,
                                 // its name is the one shown.
                                 if (m_TIME_BULDING_cigplant > 0)
                                 { m_TIME_BULDING_cigplant --;
                                       if (m_BULDING_cigplant * m_TIME_cigplant - m_TIME_cigplant > m_TIME_BULDING_cigplant)
                                       { m_AMOUNT_cigplant ++; m_BULDING_cigplant --; AddDataToPlusPlus(m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff());
                                          m_CHECK_cigplant = true;
                                          finished = true;
                                       }
                                 }
                                 else if (m_BULDING_cigplant > 0)
                                 {
                                    // Clearing the start string here matters because SaveDataToBD
                                    // only rewrites it while days remain; without this, the old
                                    // date would stay in the row.
                                    m_AMOUNT_cigplant += m_BULDING_cigplant;
                                    m_TIME_START_cigplant = "";
                                    AddDataToPlusPlus(m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cigplant);
                                    m_BULDING_cigplant = 0;
                                    m_CHECK_cigplant = true;
                                    finished = true;
                                 }


      // False means no kind finished today.
      return finished;
   }


   // взятие из БД
   private void getDataFromBD()
   {
      // Queries the whole table but reads only the first row; any further rows are ignored.
      Cursor BaseData = DBHelper.getInstance(m_Context).getWritableDatabase().query("foodindustry", null, null, null, null, null, null);
      // An empty table leads to the else branch at the end, which saves the defaults as the first
      // row.
      if(BaseData != null && BaseData.getCount() > 0 && BaseData.moveToFirst())
      {
         // Column values replace the field defaults; the reward values set by the constructor are
         // not stored and stay as set.
         m_AMOUNT_bakery = BaseData.getInt(BaseData.getColumnIndex("amountbakery"));
         m_AMOUNT_sugarplant = BaseData.getInt(BaseData.getColumnIndex("amountsugarplant"));
         m_AMOUNT_cannery = BaseData.getInt(BaseData.getColumnIndex("amountcannery"));
         m_AMOUNT_pastaplant = BaseData.getInt(BaseData.getColumnIndex("amountpastaplant"));
         m_AMOUNT_dairy = BaseData.getInt(BaseData.getColumnIndex("amountdairy"));
         m_BULDING_bakery = BaseData.getInt(BaseData.getColumnIndex("buildingbakery"));
         m_BULDING_sugarplant = BaseData.getInt(BaseData.getColumnIndex("buildingsugarplant"));
         m_BULDING_cannery = BaseData.getInt(BaseData.getColumnIndex("buildingcannery"));
         m_BULDING_pastaplant = BaseData.getInt(BaseData.getColumnIndex("buildingpastaplant"));
         m_BULDING_dairy = BaseData.getInt(BaseData.getColumnIndex("buildingdairy"));
         m_TIME_START_bakery = BaseData.getString(BaseData.getColumnIndex("timebakery"));
         m_TIME_START_sugarplant = BaseData.getString(BaseData.getColumnIndex("timesugarplant"));
         m_TIME_START_cannery = BaseData.getString(BaseData.getColumnIndex("timecannery"));
         m_TIME_START_pastaplant = BaseData.getString(BaseData.getColumnIndex("timepastaplant"));
         m_TIME_START_dairy = BaseData.getString(BaseData.getColumnIndex("timedairy"));
         m_TIME_BULDING_bakery = BaseData.getInt(BaseData.getColumnIndex("timebuildingbakery"));
         m_TIME_BULDING_sugarplant = BaseData.getInt(BaseData.getColumnIndex("timebuildingsugarplant"));
         m_TIME_BULDING_cannery = BaseData.getInt(BaseData.getColumnIndex("timebuildingcannery"));
         m_TIME_BULDING_pastaplant = BaseData.getInt(BaseData.getColumnIndex("timebuildingpastaplant"));
         m_TIME_BULDING_dairy = BaseData.getInt(BaseData.getColumnIndex("timebuildingdairy"));

         m_AMOUNT_creamery = BaseData.getInt(BaseData.getColumnIndex("amountcreamery"));
         m_AMOUNT_winery = BaseData.getInt(BaseData.getColumnIndex("amountwinery"));
         m_AMOUNT_farm = BaseData.getInt(BaseData.getColumnIndex("amountfarm"));
         m_AMOUNT_brewery = BaseData.getInt(BaseData.getColumnIndex("amountbrewery"));
         m_AMOUNT_cigplant = BaseData.getInt(BaseData.getColumnIndex("amountcigplant"));
         m_BULDING_creamery = BaseData.getInt(BaseData.getColumnIndex("buildingcreamery"));
         m_BULDING_winery = BaseData.getInt(BaseData.getColumnIndex("buildingwinery"));
         m_BULDING_farm = BaseData.getInt(BaseData.getColumnIndex("buildingfarm"));
         m_BULDING_brewery = BaseData.getInt(BaseData.getColumnIndex("buildingbrewery"));
         m_BULDING_cigplant = BaseData.getInt(BaseData.getColumnIndex("buildingcigplant"));
         m_TIME_START_creamery = BaseData.getString(BaseData.getColumnIndex("timecreamery"));
         m_TIME_START_winery = BaseData.getString(BaseData.getColumnIndex("timewinery"));
         m_TIME_START_farm = BaseData.getString(BaseData.getColumnIndex("timefarm"));
         m_TIME_START_brewery = BaseData.getString(BaseData.getColumnIndex("timebrewery"));
         m_TIME_START_cigplant = BaseData.getString(BaseData.getColumnIndex("timecigplant"));
         m_TIME_BULDING_creamery = BaseData.getInt(BaseData.getColumnIndex("timebuildingcreamery"));
         m_TIME_BULDING_winery = BaseData.getInt(BaseData.getColumnIndex("timebuildingwinery"));
         m_TIME_BULDING_farm = BaseData.getInt(BaseData.getColumnIndex("timebuildingfarm"));
         m_TIME_BULDING_brewery = BaseData.getInt(BaseData.getColumnIndex("timebuildingbrewery"));
         m_TIME_BULDING_cigplant = BaseData.getInt(BaseData.getColumnIndex("timebuildingcigplant"));

         // Days passed since the last save are taken off the remaining counter. A negative result
         // is set to zero and nothing completes here; UpdateDataBuilding's bulk branch completes
         // the rest on its next call. A positive result completes as many plants as whole
         // plant-times have gone by in the batch. Example with 326 days each, 3 plants, 978 days
         // left at save and 400 days away: 578 are left, (978 - 578) / 326 = 1 plant completes,
         // and 2 remain.
         if (!m_TIME_START_bakery.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_bakery -= getAmountDay(m_TIME_START_bakery);
            if (m_TIME_BULDING_bakery < 0) m_TIME_BULDING_bakery = 0;
            else if (m_TIME_BULDING_bakery > 0)
            {
               int Amount = (m_BULDING_bakery * m_TIME_bakery - m_TIME_BULDING_bakery) / m_TIME_bakery;
               m_AMOUNT_bakery += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_bakery = true;
               }
               m_BULDING_bakery -= Amount;
            }
         }
         // When the subtraction lands exactly on zero, neither branch runs; as in the clamped
         // case, all pending plants complete on the next UpdateDataBuilding call.
         if (!m_TIME_START_sugarplant.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_sugarplant -= getAmountDay(m_TIME_START_sugarplant);
            if (m_TIME_BULDING_sugarplant < 0) m_TIME_BULDING_sugarplant = 0;
            else if (m_TIME_BULDING_sugarplant > 0)
            {
               int Amount = (m_BULDING_sugarplant * m_TIME_sugarplant - m_TIME_BULDING_sugarplant) / m_TIME_sugarplant;
               m_AMOUNT_sugarplant += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_sugarplant = true;
               }
               m_BULDING_sugarplant -= Amount;
            }
         }
         // Integer division rounds down, so partial progress toward the next plant stays in the
         // counter and completes it later through the daily threshold.
         if (!m_TIME_START_cannery.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_cannery -= getAmountDay(m_TIME_START_cannery);
            if (m_TIME_BULDING_cannery < 0) m_TIME_BULDING_cannery = 0;
            else if (m_TIME_BULDING_cannery > 0)
            {
               int Amount = (m_BULDING_cannery * m_TIME_cannery - m_TIME_BULDING_cannery) / m_TIME_cannery;
               m_AMOUNT_cannery += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_cannery = true;
               }
               m_BULDING_cannery -= Amount;
            }
         }
         // Unlike the daily step, this can complete several plants at once, with the reward
         // multiplied by Amount; the flag is only raised when Amount is positive.
         if (!m_TIME_START_pastaplant.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_pastaplant -= getAmountDay(m_TIME_START_pastaplant);
            if (m_TIME_BULDING_pastaplant < 0) m_TIME_BULDING_pastaplant = 0;
            else if (m_TIME_BULDING_pastaplant > 0)
            {
               int Amount = (m_BULDING_pastaplant * m_TIME_pastaplant - m_TIME_BULDING_pastaplant) / m_TIME_pastaplant;
               m_AMOUNT_pastaplant += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_pastaplant = true;
               }
               m_BULDING_pastaplant -= Amount;
            }
         }
         // getAmountDay returns 0 for a string that does not split into three dot-separated parts,
         // and then the counter stays as it was saved.
         if (!m_TIME_START_dairy.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_dairy -= getAmountDay(m_TIME_START_dairy);
            if (m_TIME_BULDING_dairy < 0) m_TIME_BULDING_dairy = 0;
            else if (m_TIME_BULDING_dairy > 0)
            {
               int Amount = (m_BULDING_dairy * m_TIME_dairy - m_TIME_BULDING_dairy) / m_TIME_dairy;
               m_AMOUNT_dairy += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_dairy = true;
               }
               m_BULDING_dairy -= Amount;
            }
         }

         // Offline days are counted from the saved date to the date passed to the constructor; if
         // that date is earlier than the saved one, getAmountDay returns a negative count and the
         // counter grows instead of shrinking.
         if (!m_TIME_START_creamery.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_creamery -= getAmountDay(m_TIME_START_creamery);
            if (m_TIME_BULDING_creamery < 0) m_TIME_BULDING_creamery = 0;
            else if (m_TIME_BULDING_creamery > 0)
            {
               int Amount = (m_BULDING_creamery * m_TIME_creamery - m_TIME_BULDING_creamery) / m_TIME_creamery;
               m_AMOUNT_creamery += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_creamery = true;
               }
               m_BULDING_creamery -= Amount;
            }
         }
         if (!m_TIME_START_winery.equals(""))
         {//обрабатываем время пока был офф
            // Example with m_TIME_winery 1460, 2 plants, 2920 days left at save and 1500 days
            // away: 1420 are left, and (2920 - 1420) / 1460 = 1 plant completes.
            m_TIME_BULDING_winery -= getAmountDay(m_TIME_START_winery);
            if (m_TIME_BULDING_winery < 0) m_TIME_BULDING_winery = 0;
            else if (m_TIME_BULDING_winery > 0)
            {
               int Amount = (m_BULDING_winery * m_TIME_winery - m_TIME_BULDING_winery) / m_TIME_winery;
               m_AMOUNT_winery += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_winery = true;
               }
               m_BULDING_winery -= Amount;
            }
         }
         if (!m_TIME_START_farm.equals(""))
         {//обрабатываем время пока был офф
            // Example with m_TIME_farm 125, 4 plants, 500 days left at save and 300 days away: 200
            // are left, (500 - 200) / 125 = 2 farms complete, and 2 remain, the same result the
            // daily thresholds of 375 and 250 would give.
            m_TIME_BULDING_farm -= getAmountDay(m_TIME_START_farm);
            if (m_TIME_BULDING_farm < 0) m_TIME_BULDING_farm = 0;
            else if (m_TIME_BULDING_farm > 0)
            {
               int Amount = (m_BULDING_farm * m_TIME_farm - m_TIME_BULDING_farm) / m_TIME_farm;
               m_AMOUNT_farm += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_farm = true;
               }
               m_BULDING_farm -= Amount;
            }
         }
         if (!m_TIME_START_brewery.equals(""))
         {//обрабатываем время пока был офф
            // Flags raised during this catch-up stay set until DialogInform reads them.
            m_TIME_BULDING_brewery -= getAmountDay(m_TIME_START_brewery);
            if (m_TIME_BULDING_brewery < 0) m_TIME_BULDING_brewery = 0;
            else if (m_TIME_BULDING_brewery > 0)
            {
               int Amount = (m_BULDING_brewery * m_TIME_brewery - m_TIME_BULDING_brewery) / m_TIME_brewery;
               m_AMOUNT_brewery += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_brewery = true;
               }
               m_BULDING_brewery -= Amount;
            }
         }
         if (!m_TIME_START_cigplant.equals(""))
         {//обрабатываем время пока был офф
            m_TIME_BULDING_cigplant -= getAmountDay(m_TIME_START_cigplant);
            if (m_TIME_BULDING_cigplant < 0) m_TIME_BULDING_cigplant = 0;
            else if (m_TIME_BULDING_cigplant > 0)
            {
               int Amount = (m_BULDING_cigplant * m_TIME_cigplant - m_TIME_BULDING_cigplant) / m_TIME_cigplant;
               m_AMOUNT_cigplant += Amount;

               if(Amount > 0)
               {
                  AddDataToPlusPlus(m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff() * Amount);
                  m_CHECK_cigplant = true;
               }
               m_BULDING_cigplant -= Amount;
            }
         }
      }
      else
      {
         // With no row yet, the insert path is flagged and the field defaults are written. No
         // start date gets stamped, because every remaining-days field starts at zero.
         m_FirstLaunch = true;
         SaveDataToBD();
      }
      // The cursor is closed on both paths; the null check also covers a query that returns no
      // cursor.
      if(BaseData != null) BaseData.close();
   }

   // сохранние в БД
   public void SaveDataToBD()
   {
      // One is added to the month because getAmountDay compares the stored month with m_Month + 1;
      // keeping both sides offset the same way makes the month difference exact.
      int Month = m_Month + 1;
      // A kind with days left gets today's date, overwriting any earlier one, so the next load
      // subtracts only the days passed since this save. A kind with none keeps its string, which
      // is empty once the bulk branch has cleared it.
      if(m_TIME_BULDING_bakery != 0) m_TIME_START_bakery = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_sugarplant != 0) m_TIME_START_sugarplant = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_cannery != 0) m_TIME_START_cannery = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_pastaplant != 0) m_TIME_START_pastaplant = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_dairy != 0) m_TIME_START_dairy = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_creamery != 0) m_TIME_START_creamery = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_winery != 0) m_TIME_START_winery = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_farm != 0) m_TIME_START_farm = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_brewery != 0) m_TIME_START_brewery = m_Day + "." + Month + "." + m_Year;
      if(m_TIME_BULDING_cigplant != 0) m_TIME_START_cigplant = m_Day + "." + Month + "." + m_Year;

      // All columns are written inside one transaction, so a failure part way leaves the previous
      // row as it was.
      SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
      db.beginTransaction(); // начинаем транзакцию
      try
      {
         ContentValues m_DataToBd = new ContentValues();
         m_DataToBd.put("amountbakery", m_AMOUNT_bakery);
         m_DataToBd.put("amountsugarplant", m_AMOUNT_sugarplant);
         m_DataToBd.put("amountcannery", m_AMOUNT_cannery);
         m_DataToBd.put("amountpastaplant", m_AMOUNT_pastaplant);
         m_DataToBd.put("amountdairy", m_AMOUNT_dairy);

         m_DataToBd.put("buildingbakery", m_BULDING_bakery);
         m_DataToBd.put("buildingsugarplant", m_BULDING_sugarplant);
         m_DataToBd.put("buildingcannery", m_BULDING_cannery);
         m_DataToBd.put("buildingpastaplant", m_BULDING_pastaplant);
         m_DataToBd.put("buildingdairy", m_BULDING_dairy);

         m_DataToBd.put("timebakery", m_TIME_START_bakery);
         m_DataToBd.put("timesugarplant", m_TIME_START_sugarplant);
         m_DataToBd.put("timecannery", m_TIME_START_cannery);
         m_DataToBd.put("timepastaplant", m_TIME_START_pastaplant);
         m_DataToBd.put("timedairy", m_TIME_START_dairy);


         m_DataToBd.put("amountcreamery", m_AMOUNT_creamery);
         m_DataToBd.put("amountwinery", m_AMOUNT_winery);
         m_DataToBd.put("amountfarm", m_AMOUNT_farm);
         m_DataToBd.put("amountbrewery", m_AMOUNT_brewery);
         m_DataToBd.put("amountcigplant", m_AMOUNT_cigplant);

         m_DataToBd.put("buildingcreamery", m_BULDING_creamery);
         m_DataToBd.put("buildingwinery", m_BULDING_winery);
         m_DataToBd.put("buildingfarm", m_BULDING_farm);
         m_DataToBd.put("buildingbrewery", m_BULDING_brewery);
         m_DataToBd.put("buildingcigplant", m_BULDING_cigplant);

         m_DataToBd.put("timecreamery", m_TIME_START_creamery);
         m_DataToBd.put("timewinery", m_TIME_START_winery);
         m_DataToBd.put("timefarm", m_TIME_START_farm);
         m_DataToBd.put("timebrewery", m_TIME_START_brewery);
         m_DataToBd.put("timecigplant", m_TIME_START_cigplant);

         m_DataToBd.put("timebuildingbakery", m_TIME_BULDING_bakery);
         m_DataToBd.put("timebuildingsugarplant", m_TIME_BULDING_sugarplant);
         m_DataToBd.put("timebuildingcannery", m_TIME_BULDING_cannery);
         m_DataToBd.put("timebuildingpastaplant", m_TIME_BULDING_pastaplant);
         m_DataToBd.put("timebuildingdairy", m_TIME_BULDING_dairy);
         m_DataToBd.put("timebuildingcreamery", m_TIME_BULDING_creamery);
         m_DataToBd.put("timebuildingwinery", m_TIME_BULDING_winery);
         m_DataToBd.put("timebuildingfarm", m_TIME_BULDING_farm);
         m_DataToBd.put("timebuildingbrewery", m_TIME_BULDING_brewery);
         m_DataToBd.put("timebuildingcigplant", m_TIME_BULDING_cigplant);

         // The first save inserts the row; every later save updates only the row whose id is 1.
         if (m_FirstLaunch)
         {
            db.insert("foodindustry", null, m_DataToBd);
            m_FirstLaunch = false;
         }
         else
         {
            db.update("foodindustry", m_DataToBd, "id = 1", null);
         }

         db.setTransactionSuccessful(); // отмечаем транзакцию как успешно выполненную
      }
      finally
      {
         db.endTransaction(); // завершаем транзакцию, в случае чего произойдет откат назад
      }
   }

   /**
    * Gives an approximate day count from a day.month.year string to the current date, treating
    * every month as 30 days and every year as 365. Example: start on day 25 of month 2, now day 5
    * with m_Month + 1 equal to 3, same year, gives 5 - 25 + 30 = 10. Returns 0 when the split does
    * not give exactly three parts, as for an empty string; a non-numeric part makes
    * Integer.parseInt throw.
    */
   private int getAmountDay(String start)
   {
      // The dot is escaped because split takes a regular expression, where a bare dot would match
      // any character.
      String[] ND = start.split("\\.");
      if (ND.length != 3) return 0;
      int date = Integer.parseInt(ND[0]);
      int month = Integer.parseInt(ND[1]);
      int year = Integer.parseInt(ND[2]);
      // The day difference can be negative on its own; the month and year terms below make up for
      // it when the current date is later.
      int AmountDay = m_Day - date;
      AmountDay += ((m_Month + 1) - month) * 30;
      AmountDay += (m_Year - year) * 365;
      return AmountDay;
   }
}
