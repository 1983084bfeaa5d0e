/*
 * Runs the culture construction screen of a simulation: taps on five building rows buy
 * construction that is queued in days. A daily tick moves finished buildings into the totals and
 * adds popularity, and a text refresh turns the totals into a rank and a quality percentage.
 * Money, the game date, popularity, population and the seven ratings all live on the shared
 * Culture object, which this class reads and writes directly. Queue state is kept per building
 * type in parallel fields and is saved to, and restored from, one row of the culturesecond table.
 * The constructor wires listeners, looks up views, then loads or creates that row, and only after
 * that do the public update methods act.
 */
package solbevia.brazilsimulatorsecond;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Each of the five building types (library, izdatelstva, museum, cinema, teater) has the same set
 * of fields and the same code path written out separately, so a rule change has to be made in all
 * five copies to keep them consistent.
 */
class CultureSecond
{

    private String TAG = "CultureSecond";

    /**
     * Press length in milliseconds below which a release counts as a tap; four times this, 800 ms,
     * is the hold after which move events start repeating builds.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * One start time shared by all five touch listeners; each ACTION_DOWN overwrites it, so the
     * tap and hold timing assumes one press on one row at a time.
     */
    private long pressStartTime;
    private ScrollView MainLayout;
    private Context m_Context;
    /**
     * Shared game state; its money, date fields, popularity, population and ratings are read and
     * changed in place by this class.
     */
    private Culture m_Culture;

    private TextView m_AMOUNT_library_TV, m_AMOUNT_izdatelstva_TV, m_AMOUNT_museum_TV, m_AMOUNT_cinema_TV, m_AMOUNT_teater_TV;
    private TextView m_BULDING_library_TV, m_BULDING_izdatelstva_TV, m_BULDING_museum_TV, m_BULDING_cinema_TV, m_BULDING_teater_TV;
    private TextView m_TOP_TV, m_QUALITY_TV;


    /**
     * Price of one building of each type; it is subtracted from m_Culture.m_MONEY per build and
     * shown negated on the cost labels.
     */
    private final int m_COST_library = 5000;
    private final int m_COST_izdatelstva = 8000;
    private final int m_COST_museum = 15000;
    private final int m_COST_cinema = 28000;
    private final int m_COST_teater = 50000;

    /**
     * Days of construction that one building of each type adds to the matching remaining-days
     * counter.
     */
    private final int m_TIME_library = 15;
    private final int m_TIME_izdatelstva = 20;
    private final int m_TIME_museum = 30;
    private final int m_TIME_cinema = 45;
    private final int m_TIME_teater = 120;

    /**
     * Starting totals of finished buildings; they stay in effect only on first launch, when no
     * saved row exists, and are then written as the initial row.
     */
    private int m_AMOUNT_library = 45000;
    private int m_AMOUNT_izdatelstva = 1500;
    private int m_AMOUNT_museum = 580;
    private int m_AMOUNT_cinema = 2300;
    private int m_AMOUNT_teater = 350;

    /**
     * Buildings bought but not yet counted in the totals; incremented per build, and decremented
     * or cleared by the daily tick.
     */
    private int m_BULDING_library = 0;
    private int m_BULDING_izdatelstva = 0;
    private int m_BULDING_museum = 0;
    private int m_BULDING_cinema = 0;
    private int m_BULDING_teater = 0;

    /**
     * Remaining construction days for the whole queue of a type: the sum of m_TIME_* per queued
     * building minus the days already ticked. Zero means nothing is pending.
     */
    private int m_TIME_BULDING_library = 0;
    private int m_TIME_BULDING_izdatelstva = 0;
    private int m_TIME_BULDING_museum = 0;
    private int m_TIME_BULDING_cinema = 0;
    private int m_TIME_BULDING_teater = 0;

    /**
     * Game date as "day.month.year" with a one-based month, or empty when no construction is
     * pending; getAmountDay parses it back to count elapsed days after a reload.
     */
    private String m_TIME_START_library = "", m_TIME_START_izdatelstva = "", m_TIME_START_museum = "", m_TIME_START_cinema = "", m_TIME_START_teater = "";

    /**
     * Whole-number grouping format, used for the rank value.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Grouping format with up to two decimals, used for the quality percentage.
     */
    private DecimalFormat df = new DecimalFormat("#,###.##");

    //Карма которую получаем за каждое построенное здание
    private float m_Popularity_library = 0.05f;
    private float m_Popularity_izdatelstva = 0.08f;
    private float m_Popularity_museum = 0.15f;
    private float m_Popularity_cinema = 0.28f;
    private float m_Popularity_teater = 0.5f;

    /**
     * Last "out of money" dialog, kept so that repeated failed builds, such as during a held
     * press, do not stack a second dialog while one is open.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Set last in the constructor; UpdateDataBuilding and UpdateDataText do nothing until it is
     * true.
     */
    private boolean status = false;

    //Первый запуск: записи в БД ещё нет, её нужно вставить, а не обновить
    private boolean m_FirstLaunch = false;

    /**
     * Listeners and views are set up first. Then the saved queue is loaded and caught up to the
     * current game date, and the update methods stay inactive until status is set at the end.
     */
    CultureSecond(Context context, ScrollView view, Culture culture)
    {
        m_Context=context;
        MainLayout=view;
        m_Culture=culture;

        //Сначала клики
        getClickListener();

        GetTextView();

        //Проверяем данные с ДБ
        getDataFromBD();

        status = true;

    }

    /**
     * Looks up the ten amount and queue labels plus the rank and quality labels for later updates.
     * It fills the duration and price labels once, since those values are constants.
     */
    private void GetTextView()
    {
        m_AMOUNT_library_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_izdatelstva_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_museum_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_cinema_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_teater_TV = MainLayout.findViewById(R.id.textView103);

        m_BULDING_library_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_izdatelstva_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_museum_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_cinema_TV = MainLayout.findViewById(R.id.textView101);
        m_BULDING_teater_TV = MainLayout.findViewById(R.id.textView104);

        m_TOP_TV = MainLayout.findViewById(R.id.textView324);
        m_QUALITY_TV = MainLayout.findViewById(R.id.textView325);

        TextView time1 = MainLayout.findViewById(R.id.time1);
        // Each duration label reads as the day count followed by the localized day1 string, for
        // example " 15 " plus that string for a library.
        time1.setText(" " + m_TIME_library + " " + m_Context.getResources().getString(R.string.day1));
        TextView time2 = MainLayout.findViewById(R.id.time2);
        time2.setText(" " + m_TIME_izdatelstva + " " + m_Context.getResources().getString(R.string.day1));
        TextView time3 = MainLayout.findViewById(R.id.time3);
        time3.setText(" " + m_TIME_museum + " " +m_Context.getResources().getString(R.string.day1));
        TextView time4 = MainLayout.findViewById(R.id.time4);
        time4.setText(" " + m_TIME_cinema + " " + m_Context.getResources().getString(R.string.day1));
        TextView time5 = MainLayout.findViewById(R.id.time5);
        time5.setText(" " + m_TIME_teater + " " + m_Context.getResources().getString(R.string.day1));

        // Local format that shadows the df field; costs are whole numbers, so 5000 renders with a
        // grouping separator and the label shows " -5,000" in locales that use a comma.
        DecimalFormat df = new DecimalFormat("#,###");

        TextView cost1 = MainLayout.findViewById(R.id.cost1);
        cost1.setText(" -" + df.format(m_COST_library));
        TextView cost2 = MainLayout.findViewById(R.id.cost2);
        cost2.setText(" -" + df.format(m_COST_izdatelstva));
        TextView cost3 = MainLayout.findViewById(R.id.cost3);
        cost3.setText(" -" + df.format(m_COST_museum));
        TextView cost4 = MainLayout.findViewById(R.id.cost4);
        cost4.setText(" -" + df.format(m_COST_cinema));
        TextView cost5 = MainLayout.findViewById(R.id.cost5);
        cost5.setText(" -" + df.format(m_COST_teater));

    }

    /**
     * Installs one touch listener per building row; the five are identical except for the Click
     * method they call.
     */
    public void getClickListener()
    {

        View library = MainLayout.findViewById(R.id.library);
        library.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Records when the press began, which is the reference for both the tap
                        // test and the hold test.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        // A release within 200 ms builds once. A longer release builds nothing
                        // here, because holds already built on move events.
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clicklibrary();
                        }
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Once the press has lasted over 800 ms, every further move event builds
                        // one more and tints the row, so holding and sliding a finger buys
                        // repeatedly until money runs short, when the dialog appears instead.
                        if((System.currentTimeMillis() - pressStartTime) > MAX_CLICK_DURATION * 4)
                        {
                            //При долгом нажатии подсвечиваем кнопку и повторяем клик
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicklibrary();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning true consumes every event, so this view keeps receiving the rest of
                // the gesture, including the move and up events the logic depends on.
                return true;
            }
        });

        // Same tap and hold handling as the library row, calling Clickizdatelstva.
        View izdatelstva = MainLayout.findViewById(R.id.izdatelstva);
        izdatelstva.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickizdatelstva();
                        }
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if((System.currentTimeMillis() - pressStartTime) > MAX_CLICK_DURATION * 4)
                        {
                            //При долгом нажатии подсвечиваем кнопку и повторяем клик
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickizdatelstva();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same tap and hold handling as the library row, calling Clickmuseum.
        View museum = MainLayout.findViewById(R.id.museum);
        museum.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickmuseum();
                        }
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if((System.currentTimeMillis() - pressStartTime) > MAX_CLICK_DURATION * 4)
                        {
                            //При долгом нажатии подсвечиваем кнопку и повторяем клик
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickmuseum();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same tap and hold handling as the library row, calling Clickcinema.
        View cinema = MainLayout.findViewById(R.id.cinema);
        cinema.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickcinema();
                        }
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if((System.currentTimeMillis() - pressStartTime) > MAX_CLICK_DURATION * 4)
                        {
                            //При долгом нажатии подсвечиваем кнопку и повторяем клик
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcinema();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same tap and hold handling as the library row, calling Clickteater.
        View teater = MainLayout.findViewById(R.id.teater);
        teater.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickteater();
                        }
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if((System.currentTimeMillis() - pressStartTime) > MAX_CLICK_DURATION * 4)
                        {
                            //При долгом нажатии подсвечиваем кнопку и повторяем клик
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickteater();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        //Снимаем подсветку кнопки
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

    }

    /**
     * Buys one library only when the balance stays strictly above zero after paying: with 5000
     * money the difference is 0, so the build is refused and the dialog is shown, while 5001 goes
     * through. On success it stamps the start date if the queue was empty, extends the queue by 15
     * days, refreshes the queue label and deducts the cost.
     */
    private void Clicklibrary()
    {
        //Если денег хватает, строим
        if(m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_library))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"library");
            //Чтобы отсчет шел текущей датой при первом постройке
            int month=m_Culture.m_MONTH+1;
            // The date is stamped only when no days are pending, so later purchases join the
            // running queue without moving its start; the month is stored one-based.
            if(m_TIME_BULDING_library==0) m_TIME_START_library=String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
            Log.e(TAG,"m_TIME_START_library = " + m_TIME_START_library);
            //Строим и уменьшаем деньги +время на стройку
            m_BULDING_library +=1;
            // Queue time is additive: with one library already 15 days out, a second makes 30, and
            // the daily tick then releases the two on separate days.
            m_TIME_BULDING_library +=m_TIME_library;

            // Label format is " count (days day2)", for example " 2 (30 " plus the day2 string and
            // ")".
            String BULDINGPLAN = " "+m_BULDING_library +" ("+m_TIME_BULDING_library + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_library_TV.setText(BULDINGPLAN);
            // A BigDecimal built from the int's string holds the exact integer cost, so the
            // balance changes by exactly the price.
            m_Culture.m_MONEY = m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_library)));
        }
        else
        {
            // A new dialog is created only when none exists or the previous one has closed, so a
            // burst of failed builds yields a single dialog.
            if(myAlertDialog==null || !myAlertDialog.isShowing())
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules as Clicklibrary, with cost 8000 and 20 days per building.
     */
    private void Clickizdatelstva()
    {
        //Если денег хватает, строим
        if(m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_izdatelstva))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"izdatelstva");
            //Чтобы отсчет шел текущей датой при первом постройке
            int month=m_Culture.m_MONTH+1;
            if(m_TIME_BULDING_izdatelstva==0) m_TIME_START_izdatelstva=String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
            Log.e(TAG,"m_TIME_START_izdatelstva = " + m_TIME_START_izdatelstva);
            //Строим и уменьшаем деньги +время на стройку
            m_BULDING_izdatelstva +=1;
            m_TIME_BULDING_izdatelstva +=m_TIME_izdatelstva;

            String BULDINGPLAN = " "+m_BULDING_izdatelstva +" ("+m_TIME_BULDING_izdatelstva + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_izdatelstva_TV.setText(BULDINGPLAN);
            m_Culture.m_MONEY = m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_izdatelstva)));
        }
        else
        {
            if(myAlertDialog==null || !myAlertDialog.isShowing())
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules as Clicklibrary, with cost 15000 and 30 days per building.
     */
    private void Clickmuseum()
    {
        //Если денег хватает, строим
        if(m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_museum))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"museum");
            //Чтобы отсчет шел текущей датой при первом постройке
            int month=m_Culture.m_MONTH+1;
            if(m_TIME_BULDING_museum==0) m_TIME_START_museum=String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
            Log.e(TAG,"m_TIME_START_museum = " + m_TIME_START_museum);
            //Строим и уменьшаем деньги +время на стройку
            m_BULDING_museum +=1;
            m_TIME_BULDING_museum +=m_TIME_museum;

            String BULDINGPLAN = " "+m_BULDING_museum +" ("+m_TIME_BULDING_museum + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_museum_TV.setText(BULDINGPLAN);
            m_Culture.m_MONEY = m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_museum)));
        }
        else
        {
            if(myAlertDialog==null || !myAlertDialog.isShowing())
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules as Clicklibrary, with cost 28000 and 45 days per building.
     */
    private void Clickcinema()
    {
        //Если денег хватает, строим
        if(m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cinema))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"cinema");
            //Чтобы отсчет шел текущей датой при первом постройке
            int month=m_Culture.m_MONTH+1;
            if(m_TIME_BULDING_cinema==0) m_TIME_START_cinema=String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
            Log.e(TAG,"m_TIME_START_cinema = " + m_TIME_START_cinema);
            //Строим и уменьшаем деньги +время на стройку
            m_BULDING_cinema +=1;
            m_TIME_BULDING_cinema +=m_TIME_cinema;

            String BULDINGPLAN = " "+m_BULDING_cinema +" ("+m_TIME_BULDING_cinema + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_cinema_TV.setText(BULDINGPLAN);
            m_Culture.m_MONEY = m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cinema)));
        }
        else
        {
            if(myAlertDialog==null || !myAlertDialog.isShowing())
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules as Clicklibrary, with cost 50000 and 120 days per building.
     */
    private void Clickteater()
    {
        //Если денег хватает, строим
        if(m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_teater))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"teater");
            //Чтобы отсчет шел текущей датой при первом постройке
            int month=m_Culture.m_MONTH+1;
            if(m_TIME_BULDING_teater==0) m_TIME_START_teater=String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
            Log.e(TAG,"m_TIME_START_teater = " + m_TIME_START_teater);
            //Строим и уменьшаем деньги +время на стройку
            m_BULDING_teater +=1;
            m_TIME_BULDING_teater +=m_TIME_teater;

            String BULDINGPLAN = " "+m_BULDING_teater +" ("+m_TIME_BULDING_teater + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_teater_TV.setText(BULDINGPLAN);
            m_Culture.m_MONEY = m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_teater)));
        }
        else
        {
            if(myAlertDialog==null || !myAlertDialog.isShowing())
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Обновление данных зданий при новом дне (плюсуем их к общему количеству)
    public void UpdateDataBuilding()
    {
        // Meant to run once per game day. Each type is handled independently with the same two
        // branches, which change totals, queue counts and m_Culture.m_POPULARITY.
        if(status)
        {

            // While days remain, one day is taken off and at most one building is released: this
            // happens when the remaining days fall below the time still owed by all but one of the
            // queued buildings.
            if(m_TIME_BULDING_library>0)
            {
                m_TIME_BULDING_library -=1;
                //Если завершена очередная постройка, добавляем её к общему количеству и уменьшаем очередь
                if((m_BULDING_library*m_TIME_library) - m_TIME_library > m_TIME_BULDING_library)
                {
                    // Trace with two libraries queued (30 days): the test is 2*15-15 = 15 >
                    // remaining, first true on the 16th call when remaining drops to 14, which
                    // releases one. With one left the test is 0 > remaining, never true, so the
                    // last one waits for the zero branch.
                    m_AMOUNT_library +=1;
                    m_BULDING_library -=1;
                    //Популярность плюсуем
                    m_Culture.m_POPULARITY += m_Popularity_library;
                }
            }
            else
            {
                //Общое кол-во зданий
                m_AMOUNT_library +=m_BULDING_library;
                //Популярность плюсуем
                m_Culture.m_POPULARITY += m_Popularity_library*m_BULDING_library;
                //Очищаем дату и здания
                m_TIME_START_library = "";
                // When no days remain, every building still queued is released at once with
                // popularity per building, and the start date is cleared. In the two-library trace
                // this releases the second on the 31st call; with an empty queue it adds zero on
                // every idle day.
                m_BULDING_library = 0;

            }

            // Same daily handling for izdatelstva, 20 days per building.
            if(m_TIME_BULDING_izdatelstva>0)
            {
                m_TIME_BULDING_izdatelstva -=1;
                //Если завершена очередная постройка, добавляем её к общему количеству и уменьшаем очередь
                if((m_BULDING_izdatelstva*m_TIME_izdatelstva) - m_TIME_izdatelstva > m_TIME_BULDING_izdatelstva)
                {
                    m_AMOUNT_izdatelstva +=1;
                    m_BULDING_izdatelstva -=1;
                    //Популярность плюсуем
                    m_Culture.m_POPULARITY += m_Popularity_izdatelstva;
                }
            }
            else
            {
                //Общое кол-во зданий
                m_AMOUNT_izdatelstva +=m_BULDING_izdatelstva;
                //Популярность плюсуем
                m_Culture.m_POPULARITY += m_Popularity_izdatelstva*m_BULDING_izdatelstva;
                //Очищаем дату и здания
                m_TIME_START_izdatelstva = "";
                m_BULDING_izdatelstva = 0;

            }

            // Same daily handling for museums, 30 days per building.
            if(m_TIME_BULDING_museum>0)
            {
                m_TIME_BULDING_museum -=1;
                //Если завершена очередная постройка, добавляем её к общему количеству и уменьшаем очередь
                if((m_BULDING_museum*m_TIME_museum) - m_TIME_museum > m_TIME_BULDING_museum)
                {
                    m_AMOUNT_museum +=1;
                    m_BULDING_museum -=1;
                    //Популярность плюсуем
                    m_Culture.m_POPULARITY += m_Popularity_museum;
                }
            }
            else
            {
                //Общое кол-во зданий
                m_AMOUNT_museum +=m_BULDING_museum;
                //Популярность плюсуем
                m_Culture.m_POPULARITY += m_Popularity_museum*m_BULDING_museum;
                //Очищаем дату и здания
                m_TIME_START_museum = "";
                m_BULDING_museum = 0;

            }

            // Same daily handling for cinemas, 45 days per building.
            if(m_TIME_BULDING_cinema>0)
            {
                m_TIME_BULDING_cinema -=1;
                //Если завершена очередная постройка, добавляем её к общему количеству и уменьшаем очередь
                if((m_BULDING_cinema*m_TIME_cinema) - m_TIME_cinema > m_TIME_BULDING_cinema)
                {
                    m_AMOUNT_cinema +=1;
                    m_BULDING_cinema -=1;
                    //Популярность плюсуем
                    m_Culture.m_POPULARITY += m_Popularity_cinema;
                }
            }
            else
            {
                //Общое кол-во зданий
                m_AMOUNT_cinema +=m_BULDING_cinema;
                //Популярность плюсуем
                m_Culture.m_POPULARITY += m_Popularity_cinema*m_BULDING_cinema;
                //Очищаем дату и здания
                m_TIME_START_cinema = "";
                m_BULDING_cinema = 0;

            }

            // Same daily handling for theatres, 120 days per building.
            if(m_TIME_BULDING_teater>0)
            {
                m_TIME_BULDING_teater -=1;
                //Если завершена очередная постройка, добавляем её к общему количеству и уменьшаем очередь
                if((m_BULDING_teater*m_TIME_teater) - m_TIME_teater > m_TIME_BULDING_teater)
                {
                    m_AMOUNT_teater +=1;
                    m_BULDING_teater -=1;
                    //Популярность плюсуем
                    m_Culture.m_POPULARITY += m_Popularity_teater;
                }
            }
            else
            {
                //Общое кол-во зданий
                m_AMOUNT_teater +=m_BULDING_teater;
                //Популярность плюсуем
                m_Culture.m_POPULARITY += m_Popularity_teater*m_BULDING_teater;
                //Очищаем дату и здания
                m_TIME_START_teater = "";
                m_BULDING_teater = 0;

            }
        }
    }

    //Обновление текста у зданий
    public void UpdateDataText()
    {
        // Rebuilds the rank and quality texts from m_Culture's ratings and population plus the
        // finished totals, then refreshes all ten amount and queue labels. The rating sum is
        // scaled by 100/35, so a sum of 21 gives 60.
        if(status)
        {
            //Определение рейтинга (все 7 рейтингов)
            float Rating = (m_Culture.m_Rating_theatre+m_Culture.m_Rating_cinema+m_Culture.m_Rating_tvorsouz+m_Culture.m_Rating_library+m_Culture.m_Rating_museum+m_Culture.m_Rating_smi+m_Culture.m_Rating_izdaniye)*100/35;

            //Определение % по библиотекам
            //Нормально если каждые 90 тыч выделено на здание библиотеки
            String newperson90 = m_Culture.m_POPULATION.multiply(new BigDecimal("90000")).divide(new BigDecimal("196075347"),4).toString();
            // The expected count is the population times 90000 over the fixed divisor 196075347;
            // divide with rounding mode 4 (half-up) keeps the product's scale. The score is the
            // actual count times 30 over the expected count: with population exactly 196075347 the
            // expected count is 90000, and the default 45000 libraries give 15. If the expected
            // count rounds to 0, the float division gives Infinity, which the clamps pull to 1 for
            // the rank and 100 for quality.
            float PERCENTnewperson_library = (m_AMOUNT_library* 30f)/Float.parseFloat(newperson90);

            //Определение % по издательствам
            //Нормально если каждые 3 тыч выделено на здание первого издательства и так далее по всем остальным
            String newperson3 = m_Culture.m_POPULATION.multiply(new BigDecimal("3000")).divide(new BigDecimal("196075347"),4).toString();
            // Same score for publishers, with 3000 in place of 90000: at that population the
            // default 1500 gives 1500*30/3000 = 15.
            float PERCENTnewperson_izdatelstva = (m_AMOUNT_izdatelstva* 30f)/Float.parseFloat(newperson3);

            //Определение % по музеям
            String newperson1 = m_Culture.m_POPULATION.multiply(new BigDecimal("1000")).divide(new BigDecimal("196075347"),4).toString();
            // Same score for museums with 1000: the default 580 gives 580*30/1000 = 17.4.
            float PERCENTnewperson_museum = (m_AMOUNT_museum* 30f)/Float.parseFloat(newperson1);

            //Определение % по кинотеатрам
            String newperson4 = m_Culture.m_POPULATION.multiply(new BigDecimal("4000")).divide(new BigDecimal("196075347"),4).toString();
            // Same score for cinemas with 4000: the default 2300 gives 2300*30/4000 = 17.25.
            float PERCENTnewperson_cinema = (m_AMOUNT_cinema* 30f)/Float.parseFloat(newperson4);

            //Определение % по театрам
            String newperson7 = m_Culture.m_POPULATION.multiply(new BigDecimal("700")).divide(new BigDecimal("196075347"),4).toString();
            // Same score for theatres with 700: the default 350 gives 350*30/700 = 15.
            float PERCENTnewperson_teater = (m_AMOUNT_teater* 30f)/Float.parseFloat(newperson7);

            //Определение ТОП
            float Top = 200 - ((Rating/1.5f)+PERCENTnewperson_library+PERCENTnewperson_izdatelstva+PERCENTnewperson_museum+PERCENTnewperson_cinema+PERCENTnewperson_teater);

            // The rank falls as ratings and scores rise. With Rating 60 and the five example
            // scores summing to 79.65, Top = 200 - (40 + 79.65) = 80.35, shown as "80" by the
            // whole-number format; results are clamped to 1..200.
            if (Top < 1)
            {
                Top = 1;//Минимумчик никогда не бываем ниже 1ого
            }
            else if(Top > 200)
            {
                Top = 200;//Максиммчик никогда не бываем выше 200ых
            }


            String TOP = m_Context.getResources().getString(R.string.culture1)+dfPopulation.format(Top)+m_Context.getResources().getString(R.string.infrastat3);
            m_TOP_TV.setText(TOP);

            //Определение качества % среднего всех рейтингов и построек
            float Quality = (Rating/20)+(PERCENTnewperson_library/10)+(PERCENTnewperson_izdatelstva/10)+(PERCENTnewperson_museum/10)+(PERCENTnewperson_cinema/10)+(PERCENTnewperson_teater/10);

            // Quality is Rating/20 plus each score/10: in the same example 60/20 + 79.65/10 =
            // 10.965 before formatting to at most two decimals. Results are clamped to 1..100.
            if (Quality < 1)
            {
                Quality = 1;//Минимумчик никогда не бываем ниже 1ого
            }
            else if(Quality > 100)
            {
                Quality = 100;//Максиммчик никогда не бываем выше 100ых
            }

            // df drops trailing zeros, so a quality of 15.0 shows as "15%".
            String QUALITY = m_Context.getResources().getString(R.string.culture2)+df.format(Quality)+"%";
            m_QUALITY_TV.setText(QUALITY);


            // Queue labels are rewritten in the same " count (days day2)" form the Click methods
            // use, so the tick's changes appear after this call; amounts are shown with a leading
            // space and no grouping.
            String BULDINGPLAN_library = " "+m_BULDING_library +" ("+m_TIME_BULDING_library + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_library_TV.setText(BULDINGPLAN_library);
            String AMOUNT_library = " "+m_AMOUNT_library;
            m_AMOUNT_library_TV.setText(AMOUNT_library);

            String BULDINGPLAN_izdatelstva = " "+m_BULDING_izdatelstva +" ("+m_TIME_BULDING_izdatelstva + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_izdatelstva_TV.setText(BULDINGPLAN_izdatelstva);
            String AMOUNT_izdatelstva = " "+m_AMOUNT_izdatelstva;
            m_AMOUNT_izdatelstva_TV.setText(AMOUNT_izdatelstva);

            String BULDINGPLAN_museum = " "+m_BULDING_museum +" ("+m_TIME_BULDING_museum + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_museum_TV.setText(BULDINGPLAN_museum);
            String AMOUNT_museum = " "+m_AMOUNT_museum;
            m_AMOUNT_museum_TV.setText(AMOUNT_museum);

            String BULDINGPLAN_cinema = " "+m_BULDING_cinema +" ("+m_TIME_BULDING_cinema + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_cinema_TV.setText(BULDINGPLAN_cinema);
            String AMOUNT_cinema = " "+m_AMOUNT_cinema;
            m_AMOUNT_cinema_TV.setText(AMOUNT_cinema);

            String BULDINGPLAN_teater = " "+m_BULDING_teater +" ("+m_TIME_BULDING_teater + " "+ m_Context.getResources().getString(R.string.day2) +")";
            m_BULDING_teater_TV.setText(BULDINGPLAN_teater);
            String AMOUNT_teater = " "+m_AMOUNT_teater;
            m_AMOUNT_teater_TV.setText(AMOUNT_teater);

        }

    }

    /**
     * Reads the saved row. If it exists, all twenty fields are restored and each queue is caught
     * up by the game days elapsed since its saved start date; otherwise first launch is marked and
     * the current defaults are inserted.
     */
    private void getDataFromBD()
    {

        DBHelper hlp = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = hlp.getWritableDatabase();

        // The query returns every row but only the first is read; SaveDataToBD writes the data as
        // one row.
        Cursor c = mDb.query("culturesecond", null, null, null, null, null, null);

        // A null or empty cursor counts as first launch.
        if (c != null && c.getCount() > 0 && c.moveToFirst())
        {
            m_AMOUNT_library = c.getInt(c.getColumnIndex("amountlibrary"));
            m_AMOUNT_izdatelstva = c.getInt(c.getColumnIndex("amountizdatelstva"));
            m_AMOUNT_museum = c.getInt(c.getColumnIndex("amountmuseum"));
            m_AMOUNT_cinema = c.getInt(c.getColumnIndex("amountcinema"));
            m_AMOUNT_teater = c.getInt(c.getColumnIndex("amountteater"));

            m_BULDING_library = c.getInt(c.getColumnIndex("buildinglibrary"));
            m_BULDING_izdatelstva = c.getInt(c.getColumnIndex("buildingizdatelstva"));
            m_BULDING_museum = c.getInt(c.getColumnIndex("buildingmuseum"));
            m_BULDING_cinema = c.getInt(c.getColumnIndex("buildingcinema"));
            m_BULDING_teater = c.getInt(c.getColumnIndex("buildingteater"));

            // An empty start string means no pending construction and skips the catch-up below for
            // that type.
            m_TIME_START_library = c.getString(c.getColumnIndex("timelibrary"));
            m_TIME_START_izdatelstva = c.getString(c.getColumnIndex("timeizdatelstva"));
            m_TIME_START_museum = c.getString(c.getColumnIndex("timemuseum"));
            m_TIME_START_cinema = c.getString(c.getColumnIndex("timecinema"));
            m_TIME_START_teater = c.getString(c.getColumnIndex("timeteater"));

            m_TIME_BULDING_library = c.getInt(c.getColumnIndex("timebuildinglibrary"));
            m_TIME_BULDING_izdatelstva = c.getInt(c.getColumnIndex("timebuildingizdatelstva"));
            m_TIME_BULDING_museum = c.getInt(c.getColumnIndex("timebuildingmuseum"));
            m_TIME_BULDING_cinema = c.getInt(c.getColumnIndex("timebuildingcinema"));
            m_TIME_BULDING_teater = c.getInt(c.getColumnIndex("timebuildingteater"));

            //Теперь надо проверить а сколько прошло с первого этапа постройки и учесть все переменные
            if(!m_TIME_START_library.equals(""))
            {
                // SaveDataToBD restamps the start with the save date whenever days remain, so this
                // subtracts the days that passed since the last save.
                m_TIME_BULDING_library = m_TIME_BULDING_library-getAmountDay(m_TIME_START_library);
                // When more days passed than remained, only the counter is zeroed. The queued
                // buildings stay and are released together by the first UpdateDataBuilding call
                // through its zero branch; an exact zero takes neither branch and ends the same
                // way.
                if(m_TIME_BULDING_library < 0)
                {
                    //Обнуляем строительство
                    m_TIME_BULDING_library = 0;
                }
                else if(m_TIME_BULDING_library > 0)
                {
                    //Определяем сколько построено
                    int amount = (m_BULDING_library*m_TIME_library - m_TIME_BULDING_library)/m_TIME_library;
                    // Trace: two queued libraries with 30 days left and 20 elapsed leave 10, so
                    // amount = (2*15 - 10)/15 = 1 by integer division; one moves to the total and
                    // one stays queued.
                    m_AMOUNT_library = m_AMOUNT_library + amount;
                    // Popularity grows by a single per-building step when amount is positive,
                    // whatever the value of amount.
                    if(amount > 0) m_Culture.m_POPULARITY = m_Culture.m_POPULARITY + m_Popularity_library;//Популярность плюсуем
                    m_BULDING_library = m_BULDING_library - amount;

                }
            }
            // Same catch-up for izdatelstva, 20 days per building.
            if(!m_TIME_START_izdatelstva.equals(""))
            {
                m_TIME_BULDING_izdatelstva = m_TIME_BULDING_izdatelstva-getAmountDay(m_TIME_START_izdatelstva);
                if(m_TIME_BULDING_izdatelstva < 0)
                {
                    //Обнуляем строительство
                    m_TIME_BULDING_izdatelstva = 0;
                }
                else if(m_TIME_BULDING_izdatelstva > 0)
                {
                    //Определяем сколько построено
                    int amount = (m_BULDING_izdatelstva*m_TIME_izdatelstva - m_TIME_BULDING_izdatelstva)/m_TIME_izdatelstva;
                    m_AMOUNT_izdatelstva = m_AMOUNT_izdatelstva + amount;
                    if(amount > 0) m_Culture.m_POPULARITY = m_Culture.m_POPULARITY + m_Popularity_izdatelstva;//Популярность плюсуем
                    m_BULDING_izdatelstva = m_BULDING_izdatelstva - amount;

                }
            }
            // Same catch-up for museums, 30 days per building.
            if(!m_TIME_START_museum.equals(""))
            {
                m_TIME_BULDING_museum = m_TIME_BULDING_museum-getAmountDay(m_TIME_START_museum);
                if(m_TIME_BULDING_museum < 0)
                {
                    //Обнуляем строительство
                    m_TIME_BULDING_museum = 0;
                }
                else if(m_TIME_BULDING_museum > 0)
                {
                    //Определяем сколько построено
                    int amount = (m_BULDING_museum*m_TIME_museum - m_TIME_BULDING_museum)/m_TIME_museum;
                    m_AMOUNT_museum = m_AMOUNT_museum + amount;
                    if(amount > 0) m_Culture.m_POPULARITY = m_Culture.m_POPULARITY + m_Popularity_museum;//Популярность плюсуем
                    m_BULDING_museum = m_BULDING_museum - amount;

                }
            }
            // Same catch-up for cinemas, 45 days per building.
            if(!m_TIME_START_cinema.equals(""))
            {
                m_TIME_BULDING_cinema = m_TIME_BULDING_cinema-getAmountDay(m_TIME_START_cinema);
                if(m_TIME_BULDING_cinema < 0)
                {
                    //Обнуляем строительство
                    m_TIME_BULDING_cinema = 0;
                }
                else if(m_TIME_BULDING_cinema > 0)
                {
                    //Определяем сколько построено
                    int amount = (m_BULDING_cinema*m_TIME_cinema - m_TIME_BULDING_cinema)/m_TIME_cinema;
                    m_AMOUNT_cinema = m_AMOUNT_cinema + amount;
                    if(amount > 0) m_Culture.m_POPULARITY = m_Culture.m_POPULARITY + m_Popularity_cinema;//Популярность плюсуем
                    m_BULDING_cinema = m_BULDING_cinema - amount;

                }
            }
            // Same catch-up for theatres, 120 days per building.
            if(!m_TIME_START_teater.equals(""))
            {
                m_TIME_BULDING_teater = m_TIME_BULDING_teater-getAmountDay(m_TIME_START_teater);
                if(m_TIME_BULDING_teater < 0)
                {
                    //Обнуляем строительство
                    m_TIME_BULDING_teater = 0;
                }
                else if(m_TIME_BULDING_teater > 0)
                {
                    //Определяем сколько построено
                    int amount = (m_BULDING_teater*m_TIME_teater - m_TIME_BULDING_teater)/m_TIME_teater;
                    m_AMOUNT_teater = m_AMOUNT_teater + amount;
                    if(amount > 0) m_Culture.m_POPULARITY = m_Culture.m_POPULARITY + m_Popularity_teater;//Популярность плюсуем
                    m_BULDING_teater = m_BULDING_teater - amount;

                }
            }
        }
        else
        {
            //Первый запуск: создаём запись в БД

            m_FirstLaunch = true;

            // With m_FirstLaunch set, SaveDataToBD inserts rather than updates, writing the
            // starting totals and empty queues as the first row.
            SaveDataToBD();

        }

        // Only the cursor is closed here, on both branches.
        if (c!=null) c.close();
    }

    //Сохранение все данных по зданиям
    public void SaveDataToBD()
    {
        // Before writing, every type with days remaining gets its start date restamped to the
        // current game date, so the saved remaining days and start date describe the same moment.
        // Types with no days keep their current string.
        int month=m_Culture.m_MONTH+1;
        if(m_TIME_BULDING_library!=0) m_TIME_START_library = String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
        if(m_TIME_BULDING_izdatelstva!=0) m_TIME_START_izdatelstva = String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
        if(m_TIME_BULDING_museum!=0) m_TIME_START_museum = String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
        if(m_TIME_BULDING_cinema!=0) m_TIME_START_cinema = String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);
        if(m_TIME_BULDING_teater!=0) m_TIME_START_teater = String.valueOf(m_Culture.m_DAY)+"."+String.valueOf(month)+"."+String.valueOf(m_Culture.m_YEAR);

        // All twenty columns go into one ContentValues that is written inside a single
        // transaction.
        DBHelper hlp = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = hlp.getWritableDatabase();
        // begin transaction
        mDb.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("amountlibrary", m_AMOUNT_library);
            cv.put("amountizdatelstva", m_AMOUNT_izdatelstva);
            cv.put("amountmuseum", m_AMOUNT_museum);
            cv.put("amountcinema", m_AMOUNT_cinema);
            cv.put("amountteater", m_AMOUNT_teater);

            cv.put("buildinglibrary", m_BULDING_library);
            cv.put("buildingizdatelstva", m_BULDING_izdatelstva);
            cv.put("buildingmuseum", m_BULDING_museum);
            cv.put("buildingcinema", m_BULDING_cinema);
            cv.put("buildingteater", m_BULDING_teater);

            cv.put("timelibrary", m_TIME_START_library);
            cv.put("timeizdatelstva", m_TIME_START_izdatelstva);
            cv.put("timemuseum", m_TIME_START_museum);
            cv.put("timecinema", m_TIME_START_cinema);
            cv.put("timeteater", m_TIME_START_teater);

            cv.put("timebuildinglibrary", m_TIME_BULDING_library);
            cv.put("timebuildingizdatelstva", m_TIME_BULDING_izdatelstva);
            cv.put("timebuildingmuseum", m_TIME_BULDING_museum);
            cv.put("timebuildingcinema", m_TIME_BULDING_cinema);
            cv.put("timebuildingteater", m_TIME_BULDING_teater);

            // The first write inserts a row and clears the flag so later saves update; updates
            // target the row whose id is 1.
            if(m_FirstLaunch)
            {
                mDb.insert("culturesecond", null, cv);
                m_FirstLaunch = false;
            }
            else mDb.update("culturesecond", cv, "id = " + "1", null);
            // Marking success before endTransaction commits the write; if anything in the try
            // block throws, the finally block ends the transaction without it and the change is
            // rolled back.
            mDb.setTransactionSuccessful();
        }
        finally
        {
            mDb.endTransaction();
        }
    }

    //Получаем из строки день сколько прошло дней
    private int getAmountDay(String date)
    {
        // A string that does not split into exactly three dot-separated parts yields 0 elapsed
        // days.
        int amount = 0;

        String[] str = date.split("\\.");
        if(str.length == 3)
        {
            // A non-numeric part makes Integer.parseInt throw NumberFormatException, which is not
            // caught here.
            int day = Integer.parseInt(str[0]);
            int month = Integer.parseInt(str[1]);
            int year = Integer.parseInt(str[2]);
            // The month is taken one-based, to match how the start dates are stamped.
            int monthtimer = m_Culture.m_MONTH+1;
            int yeartimer = m_Culture.m_YEAR;

            //Определяем разницу
            amount = (yeartimer-year)*365 + (monthtimer-month)*30 + (m_Culture.m_DAY-day);
        }

        // Years count as 365 days and months as 30: from day 28 of month 1 to day 3 of month 2 of
        // the same year gives (2-1)*30 + (3-28) = 5. A game date earlier than the stamp gives a
        // negative result.
        return amount;
    }

}
