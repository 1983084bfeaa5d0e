/*
 * Runs a sport-facility building screen for a simulation game with ten facility types. Each type
 * has a fixed cost, build time in days and popularity bonus, plus a count of finished facilities,
 * a queue of facilities under construction and a remaining-days counter. Touching a facility view
 * calls its Click method, which charges m_Sport.m_MONEY, queues buildings and extends the
 * remaining days. Each UpdateDataBuilding call counts one day down, moves finished buildings into
 * the totals and raises m_Sport.m_POPULARITY, while UpdateDataText redraws the counters. State
 * persists in one row of the sportsecond table: SaveDataToBD stamps pending queues with the
 * current game date, and getDataFromBD subtracts the game days elapsed since that stamp when the
 * object is built.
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
 * Package-private and built with a Sport instance whose money, date and popularity fields it reads
 * and writes directly. The m_AMOUNT_* counters are also package-private, so other code in the
 * package can read or change them without going through this class's methods.
 */
class SportSecond 
{
    /**
     * Tag for the Log.e lines written on every successful purchase and for each recorded start
     * date.
     */
    private String TAG = "SportSecond";

    /**
     * Source of string resources and the context in which the out-of-money AlertDialog is built.
     */
    private Context m_Context;
    /**
     * Root view that every findViewById in this class searches, both for labels and for the ten
     * touchable facility views.
     */
    private ScrollView MainLayout;
    /**
     * Shared game state: m_MONEY is checked and charged, m_DAY, m_MONTH and m_YEAR give the game
     * date, and m_POPULARITY grows as buildings finish.
     */
    private Sport m_Sport;

    /**
     * Labels showing finished counts for the first five facilities; only UpdateDataText writes
     * them, so they stay stale until it runs.
     */
    private TextView m_AMOUNT_chessclub_TV;
    private TextView m_AMOUNT_cycling_TV;
    private TextView m_AMOUNT_rink_TV;
    private TextView m_AMOUNT_basketballarena_TV;
    private TextView m_AMOUNT_pool_TV;

    /**
     * Labels showing "queued (days left)" for the first five facilities; the Click methods write
     * them at once after a purchase and UpdateDataText rewrites them.
     */
    private TextView m_BULDING_chessclub_TV;
    private TextView m_BULDING_cycling_TV;
    private TextView m_BULDING_rink_TV;
    private TextView m_BULDING_basketballarena_TV;
    private TextView m_BULDING_pool_TV;

    /**
     * Price of one building. For chessclub and cycling the Click methods multiply it by the batch
     * size, e.g. a batch of 10 chess clubs costs 20000.
     */
    private final int m_COST_chessclub = 2000;
    private final int m_COST_cycling = 5000;
    private final int m_COST_rink = 20000;
    private final int m_COST_basketballarena = 20000;
    private final int m_COST_pool = 20000;

    /**
     * Days needed per building. Each queued building adds its full time to the remaining-days
     * counter, so a queue of n buildings of time T takes n*T days in total.
     */
    private final int m_TIME_chessclub = 5;
    private final int m_TIME_cycling = 10;
    private final int m_TIME_rink = 30;
    private final int m_TIME_basketballarena = 30;
    private final int m_TIME_pool = 30;

    /**
     * Starting counts of finished facilities, kept only on first launch when they are inserted as
     * the new row; getDataFromBD overwrites them whenever a row already exists.
     */
    int m_AMOUNT_chessclub = 550;
    int m_AMOUNT_cycling = 600;
    int m_AMOUNT_rink = 50;
    int m_AMOUNT_basketballarena = 100;
    int m_AMOUNT_pool = 800;

    /**
     * Number of buildings still queued; UpdateDataBuilding and getDataFromBD take finished ones
     * off this count and add them to the matching m_AMOUNT_ value.
     */
    private int m_BULDING_chessclub = 0;
    private int m_BULDING_cycling = 0;
    private int m_BULDING_rink = 0;
    private int m_BULDING_basketballarena = 0;
    private int m_BULDING_pool = 0;

    /**
     * Days left until the whole queue finishes; zero means nothing is left to wait for, and any
     * buildings still queued are credited on the next UpdateDataBuilding call.
     */
    private int m_TIME_BULDING_chessclub = 0;
    private int m_TIME_BULDING_cycling = 0;
    private int m_TIME_BULDING_rink = 0;
    private int m_TIME_BULDING_basketballarena = 0;
    private int m_TIME_BULDING_pool = 0;

    /**
     * Game date, as "day.month.year", from which the remaining-days counter is measured; an empty
     * string makes getDataFromBD skip the elapsed-days subtraction for that facility.
     */
    private String m_TIME_START_chessclub = "";
    private String m_TIME_START_cycling = "";
    private String m_TIME_START_rink = "";
    private String m_TIME_START_basketballarena = "";
    private String m_TIME_START_pool = "";

    /**
     * Finished-count labels for the second group of five facilities, written only by
     * UpdateDataText.
     */
    private TextView m_AMOUNT_shootingrange_TV;
    private TextView m_AMOUNT_racecourse_TV;
    private TextView m_AMOUNT_speedway_TV;
    private TextView m_AMOUNT_palacesports_TV;
    private TextView m_AMOUNT_stadium_TV;

    /**
     * Queue labels for the second group, in the same " n (days)" format as the first group.
     */
    private TextView m_BULDING_shootingrange_TV;
    private TextView m_BULDING_racecourse_TV;
    private TextView m_BULDING_speedway_TV;
    private TextView m_BULDING_palacesports_TV;
    private TextView m_BULDING_stadium_TV;

    /**
     * Second-group prices; these facilities are always bought one at a time, so each purchase
     * charges exactly this amount.
     */
    private final int m_COST_shootingrange = 30000;
    private final int m_COST_racecourse = 40000;
    private final int m_COST_speedway = 60000;
    private final int m_COST_palacesports = 80000;
    private final int m_COST_stadium = 100000;

    /**
     * Second-group build times in days, which accumulate per queued building just as in the first
     * group, e.g. two stadiums queue 240 days.
     */
    private final int m_TIME_shootingrange = 30;
    private final int m_TIME_racecourse = 40;
    private final int m_TIME_speedway = 60;
    private final int m_TIME_palacesports = 80;
    private final int m_TIME_stadium = 120;

    /**
     * Second-group starting counts, stored on first launch and replaced by the saved row
     * afterwards.
     */
    int m_AMOUNT_shootingrange = 80;
    int m_AMOUNT_racecourse = 5;
    int m_AMOUNT_speedway = 3;
    int m_AMOUNT_palacesports = 10;
    int m_AMOUNT_stadium = 85;

    /**
     * Second-group queue sizes, reduced as buildings complete.
     */
    private int m_BULDING_shootingrange = 0;
    private int m_BULDING_racecourse = 0;
    private int m_BULDING_speedway = 0;
    private int m_BULDING_palacesports = 0;
    private int m_BULDING_stadium = 0;

    /**
     * Second-group remaining days for the whole queue.
     */
    private int m_TIME_BULDING_shootingrange = 0;
    private int m_TIME_BULDING_racecourse = 0;
    private int m_TIME_BULDING_speedway = 0;
    private int m_TIME_BULDING_palacesports = 0;
    private int m_TIME_BULDING_stadium = 0;

    /**
     * Second-group start dates in "day.month.year" form, empty when nothing is pending.
     */
    private String m_TIME_START_shootingrange = "";
    private String m_TIME_START_racecourse = "";
    private String m_TIME_START_speedway = "";
    private String m_TIME_START_palacesports = "";
    private String m_TIME_START_stadium = "";

    /**
     * Single out-of-money dialog kept between calls so a new one is created only when none is on
     * screen, which stops a held finger from stacking dialogs on every move event.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Popularity added to m_Sport.m_POPULARITY for each building that finishes, e.g. one completed
     * stadium adds 1.0 and five finished chess clubs credited together add 0.1.
     */
    private float m_Popularity_chessclub = 0.02f;
    private float m_Popularity_cycling = 0.05f;
    private float m_Popularity_rink = 0.2f;
    private float m_Popularity_basketballarena = 0.2f;
    private float m_Popularity_pool = 0.2f;

    private float m_Popularity_shootingrange = 0.3f;
    private float m_Popularity_racecourse = 0.4f;
    private float m_Popularity_speedway = 0.6f;
    private float m_Popularity_palacesports = 0.8f;
    private float m_Popularity_stadium = 1.0f;

    /**
     * Set to true as the last step of the constructor; UpdateDataBuilding and UpdateDataText do
     * nothing while it is false.
     */
    private boolean status = false;

    /**
     * A press released within 200 ms counts as a tap that buys one batch; a press held longer than
     * 4 times this, 800 ms, buys on every following move event.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Time of the latest ACTION_DOWN on any of the ten facility views; all listeners share this
     * one field, so each new press resets the timing for every view.
     */
    private long pressStartTime;

    /**
     * Tells SaveDataToBD to insert a new row instead of updating; getDataFromBD sets it when the
     * table has no rows and the insert clears it.
     */
    private boolean m_FirstLaunch = false;


    /**
     * The order matters: listeners and labels are wired before loading so later touches and
     * updates find their views, getDataFromBD may call SaveDataToBD, which already needs m_Sport,
     * and status is raised last so the Update methods stay inert until loading is done.
     */
    SportSecond(Context context, ScrollView scrollView, Sport sport)
    {
        m_Context = context;
        MainLayout = scrollView;
        m_Sport = sport;

        // Attaches the ten touch listeners; their handlers call the Click methods, which write to
        // labels that GetTextView assigns on the next line.
        getClickListener();

        GetTextView();

        // Loads or creates the saved row and subtracts the game days elapsed since it was saved
        // from each pending queue.
        getDataFromBD();

        status = true;
    }

    /**
     * Looks up the twenty count and queue labels kept in fields, then fills the fixed build-time
     * and cost labels once from the constants, since those never change afterwards.
     */
    private void GetTextView()
    {
        // The view ids pair each facility with its labels; changing the layout ids means changing
        // these lookups, because a missing id would leave a null label that later setText calls
        // would hit.
        m_AMOUNT_chessclub_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_cycling_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_rink_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_basketballarena_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_pool_TV = (TextView) MainLayout.findViewById(R.id.textView103);

        m_BULDING_chessclub_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_cycling_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_rink_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_basketballarena_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_BULDING_pool_TV = (TextView) MainLayout.findViewById(R.id.textView104);



        m_AMOUNT_shootingrange_TV = (TextView) MainLayout.findViewById(R.id.textView106);
        m_AMOUNT_racecourse_TV = (TextView) MainLayout.findViewById(R.id.textView109);
        m_AMOUNT_speedway_TV = (TextView) MainLayout.findViewById(R.id.textView113);
        m_AMOUNT_palacesports_TV = (TextView) MainLayout.findViewById(R.id.textView116);
        m_AMOUNT_stadium_TV = (TextView) MainLayout.findViewById(R.id.textView119);

        m_BULDING_shootingrange_TV = (TextView) MainLayout.findViewById(R.id.textView107);
        m_BULDING_racecourse_TV = (TextView) MainLayout.findViewById(R.id.textView110);
        m_BULDING_speedway_TV = (TextView) MainLayout.findViewById(R.id.textView114);
        m_BULDING_palacesports_TV = (TextView) MainLayout.findViewById(R.id.textView117);
        m_BULDING_stadium_TV = (TextView) MainLayout.findViewById(R.id.textView120);

        // Time labels read " <days> <day1 string>", e.g. " 5 " followed by the day1 resource for
        // the chess club.
        TextView tv_time = (TextView) MainLayout.findViewById(R.id.time1);
        tv_time.setText(" " + m_TIME_chessclub + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time2);
        tv_time.setText(" " + m_TIME_cycling + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time3);
        tv_time.setText(" " + m_TIME_rink + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time4);
        tv_time.setText(" " + m_TIME_basketballarena + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time5);
        tv_time.setText(" " + m_TIME_pool + " " + m_Context.getResources().getString(R.string.day1));

        // Groups thousands with the default locale's separator, e.g. 20000 is shown as 20,000 in
        // an English locale.
        DecimalFormat formatter = new DecimalFormat("#,###");

        TextView tv_cost = (TextView) MainLayout.findViewById(R.id.cost1);
        // Costs are shown with a leading minus as money to be paid, e.g. " -2,000" for the chess
        // club.
        tv_cost.setText(" -" + formatter.format(m_COST_chessclub));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost2);
        tv_cost.setText(" -" + formatter.format(m_COST_cycling));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost3);
        tv_cost.setText(" -" + formatter.format(m_COST_rink));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost4);
        tv_cost.setText(" -" + formatter.format(m_COST_basketballarena));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost5);
        tv_cost.setText(" -" + formatter.format(m_COST_pool));

        // Build times for the second group of facilities, in the same format as the first.
        tv_time = (TextView) MainLayout.findViewById(R.id.time6);
        tv_time.setText(" " + m_TIME_shootingrange + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time7);
        tv_time.setText(" " + m_TIME_racecourse + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time8);
        tv_time.setText(" " + m_TIME_speedway + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time9);
        tv_time.setText(" " + m_TIME_palacesports + " " + m_Context.getResources().getString(R.string.day1));

        tv_time = (TextView) MainLayout.findViewById(R.id.time10);
        tv_time.setText(" " + m_TIME_stadium + " " + m_Context.getResources().getString(R.string.day1));

        // Cost labels for the second group, e.g. " -100,000" for the stadium.
        tv_cost = (TextView) MainLayout.findViewById(R.id.cost6);
        tv_cost.setText(" -" + formatter.format(m_COST_shootingrange));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost7);
        tv_cost.setText(" -" + formatter.format(m_COST_racecourse));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost8);
        tv_cost.setText(" -" + formatter.format(m_COST_speedway));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost9);
        tv_cost.setText(" -" + formatter.format(m_COST_palacesports));

        tv_cost = (TextView) MainLayout.findViewById(R.id.cost10);
        tv_cost.setText(" -" + formatter.format(m_COST_stadium));
    }

    /**
     * Gives each facility view a touch listener that tells a short tap from a long hold. All ten
     * listeners share pressStartTime and differ only in which Click method runs and, for chessclub
     * and cycling, the batch size of a hold.
     */
    public void getClickListener()
    {
        // Chess club: a tap buys one, while a hold buys batches of 10, each batch costing 20000
        // and adding 50 days to the queue.
        MainLayout.findViewById(R.id.chessclub).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only down, move, up and cancel are handled; other actions fall through and are
                // still consumed by the return below.
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Starts the timer that both the move and up branches measure against.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // After 800 ms every ACTION_MOVE event buys another batch, so the number
                        // bought depends on how many move events the hold produces.
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим сразу несколько
                        {
                            // Tints the view's background while a hold is buying, giving visual
                            // feedback that repeated purchases are happening.
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            // Each call here is a full purchase attempt with its own money check;
                            // once money runs short the Click method shows the dialog instead.
                            Clickchessclub(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        // Only a release within 200 ms buys; a press held between 200 and 800 ms
                        // with no qualifying move buys nothing.
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickchessclub(1);
                        }

                        // Removes the tint on every release, whether or not a purchase happened,
                        // so a hold never leaves the view coloured.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    // Cancel, e.g. when a parent view takes over the gesture, only removes the
                    // tint and buys nothing.
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning true consumes ACTION_DOWN, which Android requires for the later move
                // and up events of the gesture to reach this listener.
                return true;
            }
        });

        // Cycling: a tap buys one, while a hold buys batches of 5, each batch costing 25000 and
        // adding 50 days.
        MainLayout.findViewById(R.id.cycling).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим сразу несколько
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            // A batch of 5 is charged as one amount of 5 × 5000; if that would not
                            // leave money above zero, nothing is bought, even if fewer buildings
                            // would be affordable.
                            Clickcycling(5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickcycling(1);
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Rink: both taps and holds buy one at a time, 20000 and 30 days per purchase.
        MainLayout.findViewById(R.id.rink).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Same 800 ms hold threshold as the batch listeners, but each move event
                        // here adds a single rink.
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickrink();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickrink();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Basketball arena: one per tap or per move event of a hold, 20000 and 30 days each.
        MainLayout.findViewById(R.id.basketballarena).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbasketballarena();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickbasketballarena();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Pool: one per tap or per move event of a hold, 20000 and 30 days each.
        MainLayout.findViewById(R.id.pool).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpool();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickpool();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });


        // Shooting range: one per tap or per move event of a hold, 30000 and 30 days each.
        MainLayout.findViewById(R.id.shootingrange).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickshootingrange();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickshootingrange();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Racecourse: one per tap or per move event of a hold, 40000 and 40 days each.
        MainLayout.findViewById(R.id.racecourse).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickracecourse();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickracecourse();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Speedway: one per tap or per move event of a hold, 60000 and 60 days each.
        MainLayout.findViewById(R.id.speedway).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickspeedway();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickspeedway();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Palace of sports: one per tap or per move event of a hold, 80000 and 80 days each.
        MainLayout.findViewById(R.id.palacesports).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpalacesports();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickpalacesports();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Stadium: one per tap or per move event of a hold, 100000 and 120 days each.
        MainLayout.findViewById(R.id.stadium).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch ( event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) > (MAX_CLICK_DURATION*4) ) // долгое удержание - подсвечиваем и строим
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickstadium();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if ( (System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) // короткий клик - записываем
                        {
                            Clickstadium();
                        }

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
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
     * Queues ADD_BUILDING chess clubs if money stays above zero after paying, updates the queue
     * label at once and charges m_Sport.m_MONEY; otherwise it shows the out-of-money dialog. The
     * finished count is not touched here, since only UpdateDataBuilding and getDataFromBD move
     * buildings out of the queue.
     */
    private void Clickchessclub(int ADD_BUILDING)
    {
        // The remaining money must be strictly positive: with 20000 money a batch of 10 costs
        // 20000 and leaves 0, so it is refused, while 20001 money would allow it.
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_chessclub*ADD_BUILDING)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "chessclub");

            // The stored month is m_MONTH plus one, and getAmountDay adds the same one before
            // comparing, so the offset cancels out.
            int current_month = m_Sport.m_MONTH+1;
            // The start date is set only when nothing is pending, so adding to a running queue
            // keeps its original date and the new days are simply appended.
            if ( m_TIME_BULDING_chessclub == 0 ) m_TIME_START_chessclub = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_chessclub = "+m_TIME_START_chessclub);

            // Example: with 2 queued and 10 days left, a batch of 10 makes 12 queued and 10 + 10 ×
            // 5 = 60 days left.
            m_BULDING_chessclub += ADD_BUILDING;
            m_TIME_BULDING_chessclub = m_TIME_BULDING_chessclub + (ADD_BUILDING*m_TIME_chessclub);
            // Shown as " <queued> (<days> <day2 string>)", the same format UpdateDataText uses, so
            // the label matches after the next redraw.
            String data = " " + m_BULDING_chessclub + " ("+m_TIME_BULDING_chessclub + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_chessclub_TV.setText(data);

            // Charged only after the checks and label update, with the same product as the check,
            // so the amount compared and the amount paid are equal.
            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_chessclub*ADD_BUILDING)));
        }
        else
        {
            // A dialog is created only if none exists yet or the previous one was dismissed, so
            // repeated failed attempts during a hold show one message.
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase flow as Clickchessclub, with batch-sized cost 5000 × ADD_BUILDING and 10 days
     * per building, e.g. a batch of 5 costs 25000 and adds 50 days.
     */
    private void Clickcycling(int ADD_BUILDING)
    {
        // A batch is refused unless money after paying for all of it stays above zero.
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cycling*ADD_BUILDING)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "cycling");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is recorded only when the cycling queue had no days left.
            if ( m_TIME_BULDING_cycling == 0 ) m_TIME_START_cycling = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_cycling = "+m_TIME_START_cycling);

            // Example: an empty queue plus a batch of 5 gives 5 queued and 50 days left.
            m_BULDING_cycling += ADD_BUILDING;
            m_TIME_BULDING_cycling = m_TIME_BULDING_cycling + (ADD_BUILDING*m_TIME_cycling);
            String data = " " + m_BULDING_cycling + " ("+m_TIME_BULDING_cycling+ " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cycling_TV.setText(data);

            // Subtracts the whole batch price from the shared money.
            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cycling*ADD_BUILDING)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one rink: requires money above 20000, adds 30 days to the queue and charges 20000.
     */
    private void Clickrink()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_rink)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "rink");

            int current_month = m_Sport.m_MONTH+1;
            // Keeps an existing start date when a rink queue is already running.
            if ( m_TIME_BULDING_rink == 0 ) m_TIME_START_rink = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_rink = "+m_TIME_START_rink);

            // Example: with 1 queued and 12 days left, one more gives 2 queued and 42 days.
            m_BULDING_rink += 1;
            m_TIME_BULDING_rink = m_TIME_BULDING_rink + (1*m_TIME_rink);
            String data = " " +m_BULDING_rink + " ("+m_TIME_BULDING_rink + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_rink_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_rink)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one basketball arena: requires money above 20000, adds 30 days and charges 20000.
     */
    private void Clickbasketballarena()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_basketballarena)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "basketballarena");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only for an empty queue.
            if ( m_TIME_BULDING_basketballarena == 0 ) m_TIME_START_basketballarena = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_basketballarena = "+m_TIME_START_basketballarena);

            // Example: from an empty queue, three purchases give 3 queued and 90 days.
            m_BULDING_basketballarena += 1;
            m_TIME_BULDING_basketballarena = m_TIME_BULDING_basketballarena + (1*m_TIME_basketballarena);
            String data = " " + m_BULDING_basketballarena + " ("+m_TIME_BULDING_basketballarena + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_basketballarena_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_basketballarena)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one pool: requires money above 20000, adds 30 days and charges 20000.
     */
    private void Clickpool()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pool)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "pool");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no pool days are pending.
            if ( m_TIME_BULDING_pool == 0 ) m_TIME_START_pool = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_pool = "+m_TIME_START_pool);

            // Example: with 2 queued and 50 days left, one more gives 3 queued and 80 days.
            m_BULDING_pool += 1;
            m_TIME_BULDING_pool = m_TIME_BULDING_pool + (1*m_TIME_pool);
            String data = " " + m_BULDING_pool + " ("+m_TIME_BULDING_pool + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pool_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pool)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

/*
shootingrange, racecourse, speedway, palacesports, stadium
 */


    private void Clickshootingrange()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_shootingrange)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "shootingrange");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no shooting-range days are pending.
            if ( m_TIME_BULDING_shootingrange == 0 ) m_TIME_START_shootingrange = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_shootingrange = "+m_TIME_START_shootingrange);

            // Example: from an empty queue, one purchase gives 1 queued and 30 days.
            m_BULDING_shootingrange += 1;
            m_TIME_BULDING_shootingrange = m_TIME_BULDING_shootingrange + (1*m_TIME_shootingrange);
            String data = " " + m_BULDING_shootingrange + " ("+m_TIME_BULDING_shootingrange + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_shootingrange_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_shootingrange)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one racecourse: requires money above 40000, adds 40 days and charges 40000.
     */
    private void Clickracecourse()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_racecourse)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "racecourse");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no racecourse days are pending.
            if ( m_TIME_BULDING_racecourse == 0 ) m_TIME_START_racecourse = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_racecourse = "+m_TIME_START_racecourse);

            // Example: with 1 queued and 15 days left, one more gives 2 queued and 55 days.
            m_BULDING_racecourse += 1;
            m_TIME_BULDING_racecourse = m_TIME_BULDING_racecourse + (1*m_TIME_racecourse);
            String data = " " + m_BULDING_racecourse + " ("+m_TIME_BULDING_racecourse + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_racecourse_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_racecourse)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one speedway: requires money above 60000, adds 60 days and charges 60000.
     */
    private void Clickspeedway()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_speedway)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "speedway");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no speedway days are pending.
            if ( m_TIME_BULDING_speedway == 0 ) m_TIME_START_speedway = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_speedway = "+m_TIME_START_speedway);

            // Example: from an empty queue, two purchases give 2 queued and 120 days.
            m_BULDING_speedway += 1;
            m_TIME_BULDING_speedway = m_TIME_BULDING_speedway + (1*m_TIME_speedway);
            String data = " " + m_BULDING_speedway + " ("+m_TIME_BULDING_speedway + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_speedway_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_speedway)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one palace of sports: requires money above 80000, adds 80 days and charges 80000.
     */
    private void Clickpalacesports()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_palacesports)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "palacesports");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no palace-of-sports days are pending.
            if ( m_TIME_BULDING_palacesports == 0 ) m_TIME_START_palacesports = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_palacesports = "+m_TIME_START_palacesports);

            // Example: with 1 queued and 80 days left, one more gives 2 queued and 160 days.
            m_BULDING_palacesports += 1;
            m_TIME_BULDING_palacesports = m_TIME_BULDING_palacesports + (1*m_TIME_palacesports);
            String data = " " + m_BULDING_palacesports + " ("+m_TIME_BULDING_palacesports + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_palacesports_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_palacesports)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Buys one stadium: requires money above 100000, adds 120 days and charges 100000.
     */
    private void Clickstadium()
    {
        if ( (m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_stadium)))).compareTo(BigDecimal.ZERO) > 0 )
        {
            Log.e(TAG, "stadium");

            int current_month = m_Sport.m_MONTH+1;
            // Start date is set only when no stadium days are pending.
            if ( m_TIME_BULDING_stadium == 0 ) m_TIME_START_stadium = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
            Log.e(TAG, "m_TIME_START_stadium = "+m_TIME_START_stadium);

            // Example: from an empty queue, one purchase gives 1 queued and 120 days.
            m_BULDING_stadium += 1;
            m_TIME_BULDING_stadium = m_TIME_BULDING_stadium + (1*m_TIME_stadium);
            String data = " " + m_BULDING_stadium + " ("+m_TIME_BULDING_stadium + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_stadium_TV.setText(data);

            m_Sport.m_MONEY = m_Sport.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_stadium)));
        }
        else
        {
            if ((myAlertDialog==null)||(!myAlertDialog.isShowing()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Advances every facility by one day. A running queue loses a day and at most one building
     * finishes per call; a queue with no days left credits all remaining queued buildings and
     * clears its start date. Labels are not redrawn here, so callers need UpdateDataText
     * afterwards to show the change.
     */
    public void UpdateDataBuilding()
    {
        if (status)
        {
            // Only a positive counter is decremented, so the remaining days never drop below zero
            // here.
            if (m_TIME_BULDING_chessclub > 0) // если идет постройка
            {
                // The decrement happens before the check, so the check sees the days left after
                // this day has passed.
                m_TIME_BULDING_chessclub--;
                // A building finishes once fewer days remain than the queue minus one building
                // needs. Example for chess clubs, T 5: 2 queued and 10 days; after five calls 4
                // days remain and 2×5−5 = 5 > 4, so one finishes, leaving 1 queued. At 0 days,
                // 1×5−5 = 0 is not above 0, so the last one waits.
                if ((m_BULDING_chessclub*m_TIME_chessclub)-m_TIME_chessclub > m_TIME_BULDING_chessclub) // одно здание достроено
                {
                    m_AMOUNT_chessclub++;
                    m_BULDING_chessclub--;
                    // Popularity rises by one building's bonus for each building that finishes.
                    m_Sport.m_POPULARITY += m_Popularity_chessclub;
                }
            }
            else  // постройка завершена
            {
                // Reached on the call after the counter hits zero, and on every call while idle,
                // where the queue is 0 and nothing changes. Continuing the example above, the last
                // chess club is credited here one call after its days reach zero.
                m_AMOUNT_chessclub += m_BULDING_chessclub;
                // Popularity for every building still queued is added at once, e.g. 3 pools add
                // 0.2 × 3 = 0.6.
                m_Sport.m_POPULARITY += m_Popularity_chessclub*m_BULDING_chessclub;
                // Clearing the start date marks the facility as idle, so SaveDataToBD will not
                // stamp it and getDataFromBD will skip its elapsed-days subtraction.
                m_TIME_START_chessclub = "";
                m_BULDING_chessclub = 0;
            }

            // Cycling, T 10: with 3 queued and 30 days, the first finishes when 19 days remain (20
            // > 19), the second at 9 (10 > 9), and the third on the call after the counter reaches
            // 0.
            if (m_TIME_BULDING_cycling > 0) // если идет постройка
            {
                m_TIME_BULDING_cycling--;
                if ((m_BULDING_cycling*m_TIME_cycling)-m_TIME_cycling > m_TIME_BULDING_cycling) // одно здание достроено
                {
                    m_AMOUNT_cycling++;
                    m_BULDING_cycling--;
                    m_Sport.m_POPULARITY += m_Popularity_cycling;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_cycling += m_BULDING_cycling;
                m_Sport.m_POPULARITY += m_Popularity_cycling*m_BULDING_cycling;
                m_TIME_START_cycling = "";
                m_BULDING_cycling = 0;
            }

            // Rink, T 30: with 2 queued and 60 days, the first finishes at 29 days left (30 > 29)
            // and the second one call after reaching 0.
            if (m_TIME_BULDING_rink > 0) // если идет постройка
            {
                m_TIME_BULDING_rink--;
                if ((m_BULDING_rink*m_TIME_rink)-m_TIME_rink > m_TIME_BULDING_rink) // одно здание достроено
                {
                    m_AMOUNT_rink++;
                    m_BULDING_rink--;
                    m_Sport.m_POPULARITY += m_Popularity_rink;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_rink += m_BULDING_rink;
                m_Sport.m_POPULARITY += m_Popularity_rink*m_BULDING_rink;
                m_TIME_START_rink = "";
                m_BULDING_rink = 0;
            }

            // Basketball arena, same 30-day rhythm as the rink: one completion each time the
            // counter passes below a multiple of 30.
            if (m_TIME_BULDING_basketballarena > 0) // если идет постройка
            {
                m_TIME_BULDING_basketballarena--;
                if ((m_BULDING_basketballarena*m_TIME_basketballarena)-m_TIME_basketballarena > m_TIME_BULDING_basketballarena) // одно здание достроено
                {
                    m_AMOUNT_basketballarena++;
                    m_BULDING_basketballarena--;
                    m_Sport.m_POPULARITY += m_Popularity_basketballarena;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_basketballarena += m_BULDING_basketballarena;
                m_Sport.m_POPULARITY += m_Popularity_basketballarena*m_BULDING_basketballarena;
                m_TIME_START_basketballarena = "";
                m_BULDING_basketballarena = 0;
            }

            // Pool, T 30: with 1 queued, the check 1×30−30 = 0 is never above the remaining days,
            // so the single pool is credited only through the completion branch below.
            if (m_TIME_BULDING_pool > 0) // если идет постройка
            {
                m_TIME_BULDING_pool--;
                if ((m_BULDING_pool*m_TIME_pool)-m_TIME_pool > m_TIME_BULDING_pool) // одно здание достроено
                {
                    m_AMOUNT_pool++;
                    m_BULDING_pool--;
                    m_Sport.m_POPULARITY += m_Popularity_pool;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_pool += m_BULDING_pool;
                m_Sport.m_POPULARITY += m_Popularity_pool*m_BULDING_pool;
                m_TIME_START_pool = "";
                m_BULDING_pool = 0;
            }

            // Shooting range, T 30: 2 queued and 60 days gives the first completion at 29 days
            // left.
            if (m_TIME_BULDING_shootingrange > 0) // если идет постройка
            {
                m_TIME_BULDING_shootingrange--;
                if ((m_BULDING_shootingrange*m_TIME_shootingrange)-m_TIME_shootingrange > m_TIME_BULDING_shootingrange) // одно здание достроено
                {
                    m_AMOUNT_shootingrange++;
                    m_BULDING_shootingrange--;
                    m_Sport.m_POPULARITY += m_Popularity_shootingrange;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_shootingrange += m_BULDING_shootingrange;
                m_Sport.m_POPULARITY += m_Popularity_shootingrange*m_BULDING_shootingrange;
                m_TIME_START_shootingrange = "";
                m_BULDING_shootingrange = 0;
            }

            // Racecourse, T 40: 2 queued and 80 days gives the first completion at 39 days left.
            if (m_TIME_BULDING_racecourse > 0) // если идет постройка
            {
                m_TIME_BULDING_racecourse--;
                if ((m_BULDING_racecourse*m_TIME_racecourse)-m_TIME_racecourse > m_TIME_BULDING_racecourse) // одно здание достроено
                {
                    m_AMOUNT_racecourse++;
                    m_BULDING_racecourse--;
                    m_Sport.m_POPULARITY += m_Popularity_racecourse;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_racecourse += m_BULDING_racecourse;
                m_Sport.m_POPULARITY += m_Popularity_racecourse*m_BULDING_racecourse;
                m_TIME_START_racecourse = "";
                m_BULDING_racecourse = 0;
            }

            // Speedway, T 60: 2 queued and 120 days gives the first completion at 59 days left.
            if (m_TIME_BULDING_speedway > 0) // если идет постройка
            {
                m_TIME_BULDING_speedway--;
                if ((m_BULDING_speedway*m_TIME_speedway)-m_TIME_speedway > m_TIME_BULDING_speedway) // одно здание достроено
                {
                    m_AMOUNT_speedway++;
                    m_BULDING_speedway--;
                    m_Sport.m_POPULARITY += m_Popularity_speedway;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_speedway += m_BULDING_speedway;
                m_Sport.m_POPULARITY += m_Popularity_speedway*m_BULDING_speedway;
                m_TIME_START_speedway = "";
                m_BULDING_speedway = 0;
            }

            // Palace of sports, T 80: 2 queued and 160 days gives the first completion at 79 days
            // left.
            if (m_TIME_BULDING_palacesports > 0) // если идет постройка
            {
                m_TIME_BULDING_palacesports--;
                if ((m_BULDING_palacesports*m_TIME_palacesports)-m_TIME_palacesports > m_TIME_BULDING_palacesports) // одно здание достроено
                {
                    m_AMOUNT_palacesports++;
                    m_BULDING_palacesports--;
                    m_Sport.m_POPULARITY += m_Popularity_palacesports;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_palacesports += m_BULDING_palacesports;
                m_Sport.m_POPULARITY += m_Popularity_palacesports*m_BULDING_palacesports;
                m_TIME_START_palacesports = "";
                m_BULDING_palacesports = 0;
            }

            // Stadium, T 120: 2 queued and 240 days gives the first completion at 119 days left.
            if (m_TIME_BULDING_stadium > 0) // если идет постройка
            {
                m_TIME_BULDING_stadium--;
                if ((m_BULDING_stadium*m_TIME_stadium)-m_TIME_stadium > m_TIME_BULDING_stadium) // одно здание достроено
                {
                    m_AMOUNT_stadium++;
                    m_BULDING_stadium--;
                    m_Sport.m_POPULARITY += m_Popularity_stadium;
                }
            }
            else  // постройка завершена
            {
                m_AMOUNT_stadium += m_BULDING_stadium;
                m_Sport.m_POPULARITY += m_Popularity_stadium*m_BULDING_stadium;
                m_TIME_START_stadium = "";
                m_BULDING_stadium = 0;
            }

        }// если запущен

    }

    /**
     * Rewrites all twenty count and queue labels from the fields; it reads no game state besides
     * these fields and does nothing until construction has finished.
     */
    public void UpdateDataText()
    {
        if (status)
        {
            // Same " <queued> (<days> <day2 string>)" format as the Click methods write.
            String data = " " + m_BULDING_chessclub + " ("+m_TIME_BULDING_chessclub+ " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_chessclub_TV.setText(data);

            data = " " + m_AMOUNT_chessclub;
            m_AMOUNT_chessclub_TV.setText(data);

            data = " " + m_BULDING_cycling + " ("+m_TIME_BULDING_cycling + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cycling_TV.setText(data);

            // Only the cycling count carries an extra infrastat4 resource suffix; the other nine
            // counts show the bare number.
            data = " " + m_AMOUNT_cycling + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_cycling_TV.setText(data);

            data = " " +m_BULDING_rink + " ("+m_TIME_BULDING_rink + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_rink_TV.setText(data);

            data = " " + m_AMOUNT_rink;
            m_AMOUNT_rink_TV.setText(data);

            data = " " + m_BULDING_basketballarena + " ("+ m_TIME_BULDING_basketballarena+ " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_basketballarena_TV.setText(data);

            data = " " + m_AMOUNT_basketballarena;
            m_AMOUNT_basketballarena_TV.setText(data);

            data = " " +m_BULDING_pool + " ("+m_TIME_BULDING_pool+ " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pool_TV.setText(data);

            data = " " + m_AMOUNT_pool;
            m_AMOUNT_pool_TV.setText(data);

            data = " " + m_BULDING_shootingrange + " ("+m_TIME_BULDING_shootingrange + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_shootingrange_TV.setText(data);

            data = " " + m_AMOUNT_shootingrange;
            m_AMOUNT_shootingrange_TV.setText(data);

            data = " " + m_BULDING_racecourse + " ("+m_TIME_BULDING_racecourse + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_racecourse_TV.setText(data);

            data = " " + m_AMOUNT_racecourse;
            m_AMOUNT_racecourse_TV.setText(data);

            data = " " + m_BULDING_speedway + " ("+m_TIME_BULDING_speedway + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_speedway_TV.setText(data);

            data = " " + m_AMOUNT_speedway;
            m_AMOUNT_speedway_TV.setText(data);

            data = " " + m_BULDING_palacesports + " ("+m_TIME_BULDING_palacesports + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_palacesports_TV.setText(data);

            data = " " + m_AMOUNT_palacesports;
            m_AMOUNT_palacesports_TV.setText(data);

            data = " " + m_BULDING_stadium + " ("+m_TIME_BULDING_stadium + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_stadium_TV.setText(data);

            data = " " + m_AMOUNT_stadium;
            m_AMOUNT_stadium_TV.setText(data);
        }

    }

    /**
     * Reads the first row of sportsecond into the fields, one group of five facilities at a time.
     * For each pending queue it subtracts the game days elapsed since the saved date and credits
     * buildings that finished meanwhile. With no row it keeps the field defaults and inserts them
     * as the first row.
     */
    private void getDataFromBD()
    {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        // Queries every column of every row; only the first row is read below.
        Cursor cursorCountries = dbHelper.getWritableDatabase().query("sportsecond", null, null, null, null, null, null);

        // The saved row must exist and be readable, otherwise this is treated as a first launch.
        if (cursorCountries!=null && cursorCountries.getCount()>0 && cursorCountries.moveToFirst())
        {
            m_AMOUNT_chessclub = cursorCountries.getInt(cursorCountries.getColumnIndex("amountchessclub"));
            m_AMOUNT_cycling = cursorCountries.getInt(cursorCountries.getColumnIndex("amountcycling"));
            m_AMOUNT_rink = cursorCountries.getInt(cursorCountries.getColumnIndex("amountrink"));
            m_AMOUNT_basketballarena = cursorCountries.getInt(cursorCountries.getColumnIndex("amountbasketballarena"));
            m_AMOUNT_pool = cursorCountries.getInt(cursorCountries.getColumnIndex("amountpool"));

            m_BULDING_chessclub = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingchessclub"));
            m_BULDING_cycling = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingcycling"));
            m_BULDING_rink = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingrink"));
            m_BULDING_basketballarena = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingbasketballarena"));
            m_BULDING_pool = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingpool"));

            // Saved dates are the game date at the last save, not at the time of purchase, because
            // SaveDataToBD restamps every pending queue when it saves.
            m_TIME_START_chessclub = cursorCountries.getString(cursorCountries.getColumnIndex("timechessclub"));
            m_TIME_START_cycling = cursorCountries.getString(cursorCountries.getColumnIndex("timecycling"));
            m_TIME_START_rink = cursorCountries.getString(cursorCountries.getColumnIndex("timerink"));
            m_TIME_START_basketballarena = cursorCountries.getString(cursorCountries.getColumnIndex("timebasketballarena"));
            m_TIME_START_pool = cursorCountries.getString(cursorCountries.getColumnIndex("timepool"));

            // The saved remaining days are counted from that saved date, which is what makes
            // subtracting the elapsed days below correct.
            m_TIME_BULDING_chessclub = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingchessclub"));
            m_TIME_BULDING_cycling = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingcycling"));
            m_TIME_BULDING_rink = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingrink"));
            m_TIME_BULDING_basketballarena = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingbasketballarena"));
            m_TIME_BULDING_pool = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingpool"));

            // Only a non-empty start date marks a queue that had days left when saved.
            if (!m_TIME_START_chessclub.equals(""))
            {
                // Elapsed game days come from getAmountDay; e.g. 50 saved days and 12 elapsed
                // leave 38.
                m_TIME_BULDING_chessclub = m_TIME_BULDING_chessclub - getAmountDay(m_TIME_START_chessclub); // за сколько можно построить

                // More days passed than were needed; the counter is floored at zero and all queued
                // buildings are then credited by the next UpdateDataBuilding call.
                if (m_TIME_BULDING_chessclub < 0) m_TIME_BULDING_chessclub = 0; // было закрыто и построилось
                else
                {
                    // A counter of exactly zero also takes no action here and is settled by the
                    // next UpdateDataBuilding call.
                    if (m_TIME_BULDING_chessclub > 0)  // постройка идет
                    {
                        // Whole buildings finished equal total queue days minus days left, divided
                        // by the per-building time. Example: 3 clubs queued (15 days), 8 days left
                        // gives (15−8)/5 = 1 finished and 2 still queued, which matches the rule
                        // UpdateDataBuilding applies afterwards.
                        int temp = ((m_BULDING_chessclub*m_TIME_chessclub)-m_TIME_BULDING_chessclub)/m_TIME_chessclub; //построилось целиком
                        m_AMOUNT_chessclub += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_chessclub;
                        m_BULDING_chessclub -= temp;
                    }
                }
            }

            if (!m_TIME_START_cycling.equals(""))
            {
                m_TIME_BULDING_cycling = m_TIME_BULDING_cycling - getAmountDay(m_TIME_START_cycling); // за сколько можно построить

                if (m_TIME_BULDING_cycling < 0) m_TIME_BULDING_cycling = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_cycling > 0)  // постройка идет
                    {
                        // Example: 3 cycling tracks queued (30 days), 12 days left gives
                        // (30−12)/10 = 1 finished, 2 still queued.
                        int temp = ((m_BULDING_cycling*m_TIME_cycling)-m_TIME_BULDING_cycling)/m_TIME_cycling;  //построилось целиком
                        m_AMOUNT_cycling += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_cycling;
                        m_BULDING_cycling -= temp;
                    }
                }
            }

            if (!m_TIME_START_rink.equals(""))
            {
                m_TIME_BULDING_rink = m_TIME_BULDING_rink - getAmountDay(m_TIME_START_rink); // за сколько можно построить

                if (m_TIME_BULDING_rink < 0) m_TIME_BULDING_rink = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_rink > 0)  // постройка идет
                    {
                        // Example: 3 rinks queued (90 days), 45 days left gives (90−45)/30 = 1
                        // finished, 2 still queued.
                        int temp = ((m_BULDING_rink*m_TIME_rink)-m_TIME_BULDING_rink)/m_TIME_rink;
                        m_AMOUNT_rink += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_rink;
                        m_BULDING_rink -= temp;
                    }
                }
            }

            if (!m_TIME_START_basketballarena.equals(""))
            {
                m_TIME_BULDING_basketballarena = m_TIME_BULDING_basketballarena - getAmountDay(m_TIME_START_basketballarena); // за сколько можно построить

                if (m_TIME_BULDING_basketballarena < 0) m_TIME_BULDING_basketballarena = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_basketballarena > 0)  // постройка идет
                    {
                        // Example: 2 arenas queued (60 days), 10 days left gives (60−10)/30 = 1
                        // finished, 1 still queued.
                        int temp = ((m_BULDING_basketballarena*m_TIME_basketballarena)-m_TIME_BULDING_basketballarena)/m_TIME_basketballarena;
                        m_AMOUNT_basketballarena += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_basketballarena;
                        m_BULDING_basketballarena -= temp;
                    }
                }
            }

            if (!m_TIME_START_pool.equals(""))
            {
                m_TIME_BULDING_pool = m_TIME_BULDING_pool - getAmountDay(m_TIME_START_pool); // за сколько можно построить

                if (m_TIME_BULDING_pool < 0) m_TIME_BULDING_pool = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_pool > 0)  // постройка идет
                    {
                        // Example: 1 pool queued (30 days), 20 days left gives (30−20)/30 = 0 by
                        // integer division, so nothing is credited yet.
                        int temp = ((m_BULDING_pool*m_TIME_pool)-m_TIME_BULDING_pool)/m_TIME_pool;
                        m_AMOUNT_pool += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_pool;
                        m_BULDING_pool -= temp;
                    }
                }
            }

            // The second group is read and reconciled only after the first group's adjustments,
            // using the same cursor row and rules.
            m_AMOUNT_shootingrange = cursorCountries.getInt(cursorCountries.getColumnIndex("amountshootingrange"));
            m_AMOUNT_racecourse = cursorCountries.getInt(cursorCountries.getColumnIndex("amountracecourse"));
            m_AMOUNT_speedway = cursorCountries.getInt(cursorCountries.getColumnIndex("amountspeedway"));
            m_AMOUNT_palacesports = cursorCountries.getInt(cursorCountries.getColumnIndex("amountpalacesports"));
            m_AMOUNT_stadium = cursorCountries.getInt(cursorCountries.getColumnIndex("amountstadium"));

            m_BULDING_shootingrange = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingshootingrange"));
            m_BULDING_racecourse = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingracecourse"));
            m_BULDING_speedway = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingspeedway"));
            m_BULDING_palacesports = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingpalacesports"));
            m_BULDING_stadium = cursorCountries.getInt(cursorCountries.getColumnIndex("buildingstadium"));

            m_TIME_START_shootingrange = cursorCountries.getString(cursorCountries.getColumnIndex("timeshootingrange"));
            m_TIME_START_racecourse = cursorCountries.getString(cursorCountries.getColumnIndex("timeracecourse"));
            m_TIME_START_speedway = cursorCountries.getString(cursorCountries.getColumnIndex("timespeedway"));
            m_TIME_START_palacesports = cursorCountries.getString(cursorCountries.getColumnIndex("timepalacesports"));
            m_TIME_START_stadium = cursorCountries.getString(cursorCountries.getColumnIndex("timestadium"));

            m_TIME_BULDING_shootingrange = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingshootingrange"));
            m_TIME_BULDING_racecourse = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingracecourse"));
            m_TIME_BULDING_speedway = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingspeedway"));
            m_TIME_BULDING_palacesports = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingpalacesports"));
            m_TIME_BULDING_stadium = cursorCountries.getInt(cursorCountries.getColumnIndex("timebuildingstadium"));

            if (!m_TIME_START_shootingrange.equals(""))
            {
                m_TIME_BULDING_shootingrange = m_TIME_BULDING_shootingrange - getAmountDay(m_TIME_START_shootingrange); // за сколько можно построить

                if (m_TIME_BULDING_shootingrange < 0) m_TIME_BULDING_shootingrange = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_shootingrange > 0)  // постройка идет
                    {
                        // Example: 2 ranges queued (60 days), 25 days left gives (60−25)/30 = 1
                        // finished, 1 still queued.
                        int temp = ((m_BULDING_shootingrange*m_TIME_shootingrange)-m_TIME_BULDING_shootingrange)/m_TIME_shootingrange;
                        m_AMOUNT_shootingrange += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_shootingrange;
                        m_BULDING_shootingrange -= temp;
                    }
                }
            }

            if (!m_TIME_START_racecourse.equals(""))
            {
                m_TIME_BULDING_racecourse = m_TIME_BULDING_racecourse - getAmountDay(m_TIME_START_racecourse); // за сколько можно построить

                if (m_TIME_BULDING_racecourse < 0) m_TIME_BULDING_racecourse = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_racecourse > 0)  // постройка идет
                    {
                        // Example: 3 racecourses queued (120 days), 30 days left gives (120−30)/40
                        // = 2 finished, 1 still queued.
                        int temp = ((m_BULDING_racecourse*m_TIME_racecourse)-m_TIME_BULDING_racecourse)/m_TIME_racecourse;
                        m_AMOUNT_racecourse += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_racecourse;
                        m_BULDING_racecourse -= temp;
                    }
                }
            }

            if (!m_TIME_START_speedway.equals(""))
            {
                m_TIME_BULDING_speedway = m_TIME_BULDING_speedway - getAmountDay(m_TIME_START_speedway); // за сколько можно построить

                if (m_TIME_BULDING_speedway < 0) m_TIME_BULDING_speedway = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_speedway > 0)  // постройка идет
                    {
                        // Example: 2 speedways queued (120 days), 70 days left gives (120−70)/60 =
                        // 0 finished.
                        int temp = ((m_BULDING_speedway*m_TIME_speedway)-m_TIME_BULDING_speedway)/m_TIME_speedway;
                        m_AMOUNT_speedway += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_speedway;
                        m_BULDING_speedway -= temp;
                    }
                }
            }

            if (!m_TIME_START_palacesports.equals(""))
            {
                m_TIME_BULDING_palacesports = m_TIME_BULDING_palacesports - getAmountDay(m_TIME_START_palacesports); // за сколько можно построить

                if (m_TIME_BULDING_palacesports < 0) m_TIME_BULDING_palacesports = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_palacesports > 0)  // постройка идет
                    {
                        // Example: 2 palaces queued (160 days), 50 days left gives (160−50)/80 = 1
                        // finished, 1 still queued.
                        int temp = ((m_BULDING_palacesports*m_TIME_palacesports)-m_TIME_BULDING_palacesports)/m_TIME_palacesports;
                        m_AMOUNT_palacesports += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_palacesports;
                        m_BULDING_palacesports -= temp;
                    }
                }
            }

            if (!m_TIME_START_stadium.equals(""))
            {
                m_TIME_BULDING_stadium = m_TIME_BULDING_stadium - getAmountDay(m_TIME_START_stadium); // за сколько можно построить

                if (m_TIME_BULDING_stadium < 0) m_TIME_BULDING_stadium = 0; // было закрыто и построилось
                else
                {
                    if (m_TIME_BULDING_stadium > 0)  // постройка идет
                    {
                        // Example: 2 stadiums queued (240 days), 100 days left gives (240−100)/120
                        // = 1 finished, 1 still queued.
                        int temp = ((m_BULDING_stadium*m_TIME_stadium)-m_TIME_BULDING_stadium)/m_TIME_stadium;
                        m_AMOUNT_stadium += temp;
                        if (temp>0) m_Sport.m_POPULARITY += m_Popularity_stadium;
                        m_BULDING_stadium -= temp;
                    }
                }
            }

        }
        else
        {
            // The flag must be set before the call so SaveDataToBD inserts a new row with the
            // field defaults instead of updating one that does not exist.
            m_FirstLaunch = true;
            SaveDataToBD();
        }


        // The cursor is closed on both paths, after the first-launch save has already run.
        if (cursorCountries!=null)
        {
            cursorCountries.close();
        }


    }

    /**
     * Restamps every pending queue with the current game date and writes all forty fields to the
     * sportsecond row in one transaction. Because remaining days are then measured from this new
     * date, the next getDataFromBD subtracts only the days that pass after this save.
     */
    public void SaveDataToBD()
    {

        // Uses the same plus-one month as the Click methods and getAmountDay, so all stored dates
        // share one convention.
        int current_month = m_Sport.m_MONTH+1;

        // Only non-zero counters are restamped; an idle facility keeps its date, which
        // UpdateDataBuilding clears once its queue is credited.
        if ( m_TIME_BULDING_chessclub != 0 ) m_TIME_START_chessclub = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_cycling != 0 ) m_TIME_START_cycling = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_rink != 0 ) m_TIME_START_rink = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_basketballarena != 0 ) m_TIME_START_basketballarena = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_pool != 0 ) m_TIME_START_pool = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;

        if ( m_TIME_BULDING_shootingrange != 0 ) m_TIME_START_shootingrange = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_racecourse != 0 ) m_TIME_START_racecourse = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_speedway != 0 ) m_TIME_START_speedway = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_palacesports != 0 ) m_TIME_START_palacesports = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;
        if ( m_TIME_BULDING_stadium != 0 ) m_TIME_START_stadium = m_Sport.m_DAY+"."+current_month+"."+m_Sport.m_YEAR;

        // All writes share this one database handle, whose transaction is opened just below.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Wrapping the writes in a transaction makes the row change all at once or not at all if
        // an exception escapes.
        database.beginTransaction();
        try
        {
            // Column names here must match those read in getDataFromBD, or saved values would not
            // load back.
            ContentValues cv = new ContentValues();

            cv.put("amountchessclub", m_AMOUNT_chessclub);
            cv.put("amountcycling", m_AMOUNT_cycling);
            cv.put("amountrink", m_AMOUNT_rink);
            cv.put("amountbasketballarena", m_AMOUNT_basketballarena);
            cv.put("amountpool", m_AMOUNT_pool);

            cv.put("buildingchessclub", m_BULDING_chessclub);
            cv.put("buildingcycling", m_BULDING_cycling);
            cv.put("buildingrink", m_BULDING_rink);
            cv.put("buildingbasketballarena", m_BULDING_basketballarena);
            cv.put("buildingpool", m_BULDING_pool);

            cv.put("timechessclub", m_TIME_START_chessclub);
            cv.put("timecycling", m_TIME_START_cycling);
            cv.put("timerink", m_TIME_START_rink);
            cv.put("timebasketballarena", m_TIME_START_basketballarena);
            cv.put("timepool", m_TIME_START_pool);

            cv.put("timebuildingchessclub", m_TIME_BULDING_chessclub);
            cv.put("timebuildingcycling", m_TIME_BULDING_cycling);
            cv.put("timebuildingrink", m_TIME_BULDING_rink);
            cv.put("timebuildingbasketballarena", m_TIME_BULDING_basketballarena);
            cv.put("timebuildingpool", m_TIME_BULDING_pool);

            cv.put("amountshootingrange", m_AMOUNT_shootingrange);
            cv.put("amountracecourse", m_AMOUNT_racecourse);
            cv.put("amountspeedway", m_AMOUNT_speedway);
            cv.put("amountpalacesports", m_AMOUNT_palacesports);
            cv.put("amountstadium", m_AMOUNT_stadium);

            cv.put("buildingshootingrange", m_BULDING_shootingrange);
            cv.put("buildingracecourse", m_BULDING_racecourse);
            cv.put("buildingspeedway", m_BULDING_speedway);
            cv.put("buildingpalacesports", m_BULDING_palacesports);
            cv.put("buildingstadium", m_BULDING_stadium);

            cv.put("timeshootingrange", m_TIME_START_shootingrange);
            cv.put("timeracecourse", m_TIME_START_racecourse);
            cv.put("timespeedway", m_TIME_START_speedway);
            cv.put("timepalacesports", m_TIME_START_palacesports);
            cv.put("timestadium", m_TIME_START_stadium);

            cv.put("timebuildingshootingrange", m_TIME_BULDING_shootingrange);
            cv.put("timebuildingracecourse", m_TIME_BULDING_racecourse);
            cv.put("timebuildingspeedway", m_TIME_BULDING_speedway);
            cv.put("timebuildingpalacesports", m_TIME_BULDING_palacesports);
            cv.put("timebuildingstadium", m_TIME_BULDING_stadium);

            // Insert runs once on first launch and clears the flag, so every later save becomes an
            // update.
            if (m_FirstLaunch)
            {
                database.insert("sportsecond", null, cv); // вставляем запись
                m_FirstLaunch = false;
            }
            else
            {
                // Updates only the row whose id column is 1, so the row inserted on first launch
                // must carry that id for later saves to land on it.
                database.update("sportsecond", cv, "id = 1", null);
            }

            // Marking success before endTransaction is what commits; if anything above throws,
            // this line is skipped and endTransaction rolls the changes back.
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }

    }

    /**
     * Estimates game days between a "day.month.year" date and m_Sport's current date using 365-day
     * years and 30-day months; the result can be negative if the date lies ahead.
     */
    private int getAmountDay(String date)
    {
        int year, month, day;

        // Splits on a literal dot, since the escaped string forms the regex "\.", giving day,
        // month and year parts.
        String[] parts = date.split("\\" + ".");
        if (parts.length == 3)
        {
            // Each part must be an integer, as written by the Click methods and SaveDataToBD.
            day = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            year = Integer.parseInt(parts[2]);

            int current_month = m_Sport.m_MONTH+1;

            int temp_year = m_Sport.m_YEAR - year;
            int temp_month = current_month - month;
            int temp_day;

            temp_day = m_Sport.m_DAY - day;

            // Example: saved 28.2.2020 and now 3.3.2020 gives 0×365 + 1×30 + (3−28) = 5 days.
            return (temp_year*365) + (temp_month*30) + temp_day;
        }
        // Any date that does not split into exactly three parts counts as zero elapsed days, so
        // the remaining days are left unchanged.
        return 0;

    }

}
