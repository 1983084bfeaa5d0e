/*
 * Runs a set of five timed purchases on a scroll screen; each has a fixed cost, a length in days
 * and a popularity bonus. The constructor loads each item's start date from the SQLite table
 * "culturethird", binds the row views and attaches a click listener per row. Confirming a purchase
 * takes the cost from the shared m_MONEY on Culture, adds the bonus to m_POPULARITY, stores the
 * current game date as a "day.month.year" string and disables the row. UpdateTextView later turns
 * each stored date into days left through getTime and frees the row when time is up. SaveDataToBD
 * writes the five date strings back to the table.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Each item keeps parallel fields: a row layout, cost and title text views, cost, length, bonus,
 * restored title and start string. The five click blocks and the five update blocks differ only in
 * which set they touch.
 */
class CultureThird {
    /**
     * Log tag used by the click handlers below.
     */
    private String TAG = "CultureThird";
    private ScrollView MainLayout;
    private LinearLayout m_moto_LL;
    private TextView m_moto_Cost_TV;
    private TextView m_moto_Title_TV;
    /**
     * Taken from m_Culture.m_MONEY when a purchase is confirmed, shown in the dialog, and shown as
     * "-100000" once the item is free again.
     */
    private int m_moto_Cost = 100000;
    /**
     * Length in days; the row stays disabled until getTime reports at least this many days since
     * the start string.
     */
    private int m_moto_Time = 10;
    /**
     * Added to m_Culture.m_POPULARITY once, when the purchase is confirmed, not when the countdown
     * ends.
     */
    private float m_moto_Populurity = 1.1f;
    /**
     * Resource title captured in the constructor so UpdateTextView can put it back after the
     * countdown has replaced it.
     */
    private String m_moto_Title;
    private LinearLayout m_auto_LL;
    private TextView m_auto_Cost_TV;
    private TextView m_auto_Title_TV;
    private int m_auto_Cost = 150000;
    private int m_auto_Time = 10;
    private float m_auto_Populurity = 1.3f;
    private String m_auto_Title;
    private LinearLayout m_book_LL;
    private TextView m_book_Cost_TV;
    private TextView m_book_Title_TV;
    private int m_book_Cost = 80000;
    private int m_book_Time = 7;
    private float m_book_Populurity = 0.8f;
    private String m_book_Title;
    private LinearLayout m_theater_LL;
    private TextView m_theater_Cost_TV;
    private TextView m_theater_Title_TV;
    private int m_theater_Cost = 250000;
    private int m_theater_Time = 7;
    private float m_theater_Populurity = 1.5f;
    private String m_theater_Title;
    private LinearLayout m_cinema_LL;
    private TextView m_cinema_Cost_TV;
    private TextView m_cinema_Title_TV;
    private int m_cinema_Cost = 1000000;
    private int m_cinema_Time = 5;
    private float m_cinema_Populurity = 2.8f;
    private String m_cinema_Title;
    /**
     * Start strings for the five items, in the form "day.month.year" with a 1-based month. An
     * empty string means the item is idle. They are loaded by getDataFromBD, set on purchase,
     * cleared by UpdateTextView and written by SaveDataToBD.
     */
    private String m_moto_Time_Start = "";
    private String m_auto_Time_Start = "";
    private String m_book_Time_Start = "";
    private String m_theater_Time_Start = "";
    private String m_cinema_Time_Start = "";
    /**
     * Set only when the table has no row, so that the next SaveDataToBD inserts a row instead of
     * updating one.
     */
    private boolean m_FirstLaunch = false;
    private Context m_Context;
    /**
     * Supplies the shared game state this class reads and changes: money, popularity, current
     * day/month/year, the comma-separated city list, and the window used to size dialogs.
     */
    private Culture m_Culture;

    /**
     * The constructor only loads the saved start strings; the views keep their layout text until
     * UpdateTextView is called, which is what applies the loaded countdowns.
     */
    CultureThird(Context t_Context, ScrollView t_MainLayout, Culture t_Culture) {
        this.m_Context = t_Context;
        MainLayout = t_MainLayout;
        m_Culture=t_Culture;
        // Runs first so the start strings are filled, or an empty row is created, before any
        // handler or update can read them.
        getDataFromBD();
        // Must come before any confirm handler or UpdateTextView runs, since both write through
        // these view fields.
        GetLayoutTextView();
        getClickListener();
        // Cached titles are read only in UpdateTextView's reset branches, so setting them after
        // the listeners are attached is enough.
        m_moto_Title=t_Context.getResources().getString(R.string.culture3);
        m_auto_Title=t_Context.getResources().getString(R.string.culture4);
        m_book_Title=t_Context.getResources().getString(R.string.culture5);
        m_theater_Title=t_Context.getResources().getString(R.string.culture6);
        m_cinema_Title=t_Context.getResources().getString(R.string.culture7);
    }

    /**
     * Each lookup searches inside MainLayout. A missing id gives a null field, which fails only
     * when that item's row is first updated or purchased.
     */
    private void GetLayoutTextView() {
        m_moto_LL = (LinearLayout) MainLayout.findViewById(R.id.moto);
        m_auto_LL = (LinearLayout) MainLayout.findViewById(R.id.auto);
        m_book_LL = (LinearLayout) MainLayout.findViewById(R.id.book);
        m_theater_LL = (LinearLayout) MainLayout.findViewById(R.id.theater);
        m_cinema_LL = (LinearLayout) MainLayout.findViewById(R.id.cinemathird);
        m_moto_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost1);
        m_auto_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost2);
        m_book_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost3);
        m_theater_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost4);
        m_cinema_Cost_TV = (TextView) MainLayout.findViewById(R.id.textcost5);
        m_moto_Title_TV=(TextView) MainLayout.findViewById(R.id.texttitle1);
        m_auto_Title_TV=(TextView) MainLayout.findViewById(R.id.texttitle2);
        m_book_Title_TV=(TextView) MainLayout.findViewById(R.id.texttitle3);
        m_theater_Title_TV=(TextView) MainLayout.findViewById(R.id.texttitle4);
        m_cinema_Title_TV=(TextView) MainLayout.findViewById(R.id.texttitle5);
    }

    /**
     * Attaches one listener per item row; the five blocks are identical apart from the prompt
     * string and the item's fields. Each tap builds a new dialog, so no dialog state is kept
     * between taps.
     */
    public void getClickListener() {
        // Looks up the same view already held in m_moto_LL.
        LinearLayout layout = (LinearLayout) MainLayout.findViewById(R.id.moto);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompt built from the item's question string, a random city from getCityName,
                // then cost, length with the day unit, and two trailing lines. The city is picked
                // fresh on every tap.
                String text = m_Context.getResources().getString(R.string.culture14)
                        + getCityName() + "?\n"
                        + m_Context.getResources().getString(R.string.culture8)
                        + String.valueOf(m_moto_Cost) + "\n"
                        + m_Context.getResources().getString(R.string.culture9)
                        + String.valueOf(m_moto_Time) + " "
                        + m_Context.getResources().getString(R.string.day1)
                        + "\n" + m_Context.getResources().getString(R.string.culture10) + "\n"
                        + m_Context.getResources().getString(R.string.culture11);
                // A new dialog per tap; it is captured as final so the two button handlers can
                // dismiss it.
                final Dialog dialog = new Dialog(m_Context);
                LinearLayout modalView;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                // Inflated with a null parent, so the layout's own root layout params are not
                // applied; the width is set by hand below.
                modalView = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                // The dialog gets a minimum width of 60% of the activity's visible frame. For
                // example, a 1080 px wide frame gives (int)(1080 * 0.6f) = 648 px.
                Rect rectangle = new Rect();
                Window window = m_Culture.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                (modalView).setMinimumWidth((int) (rectangle.width() * 0.6f));
                ((TextView) modalView.findViewById(R.id.textView230)).setText(text);
                // Confirm button. The purchase goes through only when the money left after paying
                // stays strictly above zero.
                modalView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With m_MONEY at 100000 and cost 100000 the difference is 0, which is not
                        // > 0, so exact funds are refused and the alert is shown.
                        if (m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_moto_Cost))).
                                compareTo(BigDecimal.ZERO) > 0) {
                            m_moto_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                            // m_MONTH is stored 0-based, hence the +1. getTime adds the same 1 to
                            // the current month, so both sides of its subtraction use the same
                            // base.
                            int month=m_Culture.m_MONTH+1;
                            // For example, m_DAY 5, m_MONTH 2 and m_YEAR 3 store "5.3.3", which
                            // getTime later splits on dots.
                            m_moto_Time_Start = m_Culture.m_DAY + "." +month
                                    + "." + m_Culture.m_YEAR;
                            String text = m_Context.getResources().getString(R.string.culture13) + " "+
                                    m_moto_Time + " "
                                    + m_Context.getResources().getString(R.string.day2);
                            // Right after purchase the full length is shown. Later refreshes show
                            // the days left computed by UpdateTextView.
                            m_moto_Cost_TV.setText(text);
                            // A disabled Android view does not deliver taps to its click listener,
                            // so the item cannot be bought twice until UpdateTextView re-enables
                            // it.
                            m_moto_LL.setEnabled(false);
                            // BigDecimal is immutable, so the result of subtract must be assigned
                            // back to the shared field.
                            m_Culture.m_MONEY=m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_moto_Cost)));
                            m_Culture.m_POPULARITY+=m_moto_Populurity;
                        }else{
                            // Refusal path: only an alert is shown, and money, popularity and the
                            // start string are left unchanged.
                            AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
                            adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            adb.show();
                        }
                        // Runs after both branches, so the confirm dialog closes whether or not
                        // the purchase succeeded.
                        dialog.dismiss();
                    }
                });
                // Cancel button: closes the dialog with no change to game state.
                modalView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Content is set after requestWindowFeature; Android requires the no-title feature
                // to be requested before the content is added.
                dialog.setContentView(modalView);
                dialog.show();
            }
        });
        // Same flow as the block above, using the second item's cost, length, bonus and views.
        LinearLayout layout2 = (LinearLayout) MainLayout.findViewById(R.id.auto);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap at error level under this class's tag; the same happens for the
                // last three items.
                Log.e(TAG, "auto");
                String text = m_Context.getResources().getString(R.string.culture15)
                        + getCityName() + "?\n"
                        + m_Context.getResources().getString(R.string.culture8)
                        + String.valueOf(m_auto_Cost) + "\n"
                        + m_Context.getResources().getString(R.string.culture9)
                        + String.valueOf(m_auto_Time) + " "
                        + m_Context.getResources().getString(R.string.day1)
                        + "\n" + m_Context.getResources().getString(R.string.culture10) + "\n"
                        + m_Context.getResources().getString(R.string.culture11);
                final Dialog dialog = new Dialog(m_Context);
                LinearLayout modalView;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                modalView = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                Rect rectangle = new Rect();
                Window window = m_Culture.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                (modalView).setMinimumWidth((int) (rectangle.width() * 0.6f));
                ((TextView) modalView.findViewById(R.id.textView230)).setText(text);
                modalView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same strictly-positive remainder rule: with cost 150000, money of
                        // exactly 150000 is refused.
                        if (m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_auto_Cost))).
                                compareTo(BigDecimal.ZERO) > 0) {
                            m_auto_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                            int month=m_Culture.m_MONTH+1;
                            m_auto_Time_Start = m_Culture.m_DAY + "." + month
                                    + "." + m_Culture.m_YEAR;
                            String text = m_Context.getResources().getString(R.string.culture13) + " "+
                                    m_auto_Time + " "
                                    + m_Context.getResources().getString(R.string.day2);
                            m_auto_Cost_TV.setText(text);
                            m_auto_LL.setEnabled(false);
                            m_Culture.m_MONEY=m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_auto_Cost)));
                            m_Culture.m_POPULARITY+=m_auto_Populurity;
                        }else{
                            AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
                            adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            adb.show();
                        }
                        dialog.dismiss();
                    }
                });
                modalView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(modalView);
                dialog.show();
            }
        });
        // Third item: cost 80000, 7 days, bonus 0.8.
        LinearLayout layout3 = (LinearLayout) MainLayout.findViewById(R.id.book);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "book");
                String text = m_Context.getResources().getString(R.string.culture16)
                        + getCityName() + "?\n"
                        + m_Context.getResources().getString(R.string.culture8)
                        + String.valueOf(m_book_Cost) + "\n"
                        + m_Context.getResources().getString(R.string.culture9)
                        + String.valueOf(m_book_Time) + " "
                        + m_Context.getResources().getString(R.string.day1)
                        + "\n" + m_Context.getResources().getString(R.string.culture10) + "\n"
                        + m_Context.getResources().getString(R.string.culture11);
                final Dialog dialog = new Dialog(m_Context);
                LinearLayout modalView;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                modalView = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                Rect rectangle = new Rect();
                Window window = m_Culture.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                (modalView).setMinimumWidth((int) (rectangle.width() * 0.6f));
                ((TextView) modalView.findViewById(R.id.textView230)).setText(text);
                modalView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An 80000 purchase needs more than 80000 in m_MONEY to succeed.
                        if (m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_book_Cost))).
                                compareTo(BigDecimal.ZERO) > 0) {
                            m_book_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                            int month=m_Culture.m_MONTH+1;
                            m_book_Time_Start = m_Culture.m_DAY + "." + month
                                    + "." + m_Culture.m_YEAR;
                            String text = m_Context.getResources().getString(R.string.culture13) + " "+
                                    m_book_Time + " "
                                    + m_Context.getResources().getString(R.string.day2);
                            m_book_Cost_TV.setText(text);
                            m_book_LL.setEnabled(false);
                            m_Culture.m_MONEY=m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_book_Cost)));
                            m_Culture.m_POPULARITY+=m_book_Populurity;
                        }else{
                            AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
                            adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            adb.show();
                        }
                        dialog.dismiss();
                    }
                });
                modalView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(modalView);
                dialog.show();
            }
        });
        // Fourth item: cost 250000, 7 days, bonus 1.5.
        LinearLayout layout4 = (LinearLayout) MainLayout.findViewById(R.id.theater);
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "theater");
                String text = m_Context.getResources().getString(R.string.culture17)
                        + getCityName() + "?\n"
                        + m_Context.getResources().getString(R.string.culture8)
                        + String.valueOf(m_theater_Cost) + "\n"
                        + m_Context.getResources().getString(R.string.culture9)
                        + String.valueOf(m_theater_Time) + " "
                        + m_Context.getResources().getString(R.string.day1)
                        + "\n" + m_Context.getResources().getString(R.string.culture10) + "\n"
                        + m_Context.getResources().getString(R.string.culture11);
                final Dialog dialog = new Dialog(m_Context);
                LinearLayout modalView;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                modalView = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                Rect rectangle = new Rect();
                Window window = m_Culture.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                (modalView).setMinimumWidth((int) (rectangle.width() * 0.6f));
                ((TextView) modalView.findViewById(R.id.textView230)).setText(text);
                modalView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check and the subtraction each build a new BigDecimal from the int
                        // cost's decimal string, so the compared amount is exact.
                        if (m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_theater_Cost))).
                                compareTo(BigDecimal.ZERO) > 0) {
                            m_theater_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                            int month=m_Culture.m_MONTH+1;
                            m_theater_Time_Start = m_Culture.m_DAY + "." + month
                                    + "." + m_Culture.m_YEAR;
                            String text = m_Context.getResources().getString(R.string.culture13) + " "+
                                    m_theater_Time + " "
                                    + m_Context.getResources().getString(R.string.day2);
                            m_theater_Cost_TV.setText(text);
                            m_theater_LL.setEnabled(false);
                            m_Culture.m_MONEY=m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_theater_Cost)));
                            m_Culture.m_POPULARITY+=m_theater_Populurity;
                        }else{
                            AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
                            adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            adb.show();
                        }
                        dialog.dismiss();
                    }
                });
                modalView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(modalView);
                dialog.show();
            }
        });
        // Fifth item; its row id is cinemathird, matching the lookup in GetLayoutTextView.
        LinearLayout layout5 = (LinearLayout) MainLayout.findViewById(R.id.cinemathird);
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "cinema");
                String text = m_Context.getResources().getString(R.string.culture18)
                        + getCityName() + "?\n"
                        + m_Context.getResources().getString(R.string.culture8)
                        + String.valueOf(m_cinema_Cost) + "\n"
                        + m_Context.getResources().getString(R.string.culture9)
                        + String.valueOf(m_cinema_Time) + " "
                        + m_Context.getResources().getString(R.string.day1)
                        + "\n" + m_Context.getResources().getString(R.string.culture10) + "\n"
                        + m_Context.getResources().getString(R.string.culture11);
                final Dialog dialog = new Dialog(m_Context);
                LinearLayout modalView;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                modalView = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                Rect rectangle = new Rect();
                Window window = m_Culture.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                (modalView).setMinimumWidth((int) (rectangle.width() * 0.6f));
                ((TextView) modalView.findViewById(R.id.textView230)).setText(text);
                modalView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The largest cost, 1000000, so this purchase needs more than 1000000 in
                        // money.
                        if (m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_cinema_Cost))).
                                compareTo(BigDecimal.ZERO) > 0) {
                            m_cinema_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                            int month=m_Culture.m_MONTH+1;
                            m_cinema_Time_Start = m_Culture.m_DAY + "." + month
                                    + "." + m_Culture.m_YEAR;
                            String text = m_Context.getResources().getString(R.string.culture13) + " "+
                                    m_cinema_Time + " "
                                    + m_Context.getResources().getString(R.string.day2);
                            m_cinema_Cost_TV.setText(text);
                            // Disabling the row makes it ignore taps until its countdown ends in
                            // UpdateTextView.
                            m_cinema_LL.setEnabled(false);
                            m_Culture.m_MONEY=m_Culture.m_MONEY.subtract(new BigDecimal(String.valueOf(m_cinema_Cost)));
                            m_Culture.m_POPULARITY+=m_cinema_Populurity;
                        }else{
                            AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
                            adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            adb.show();
                        }
                        dialog.dismiss();
                    }
                });
                modalView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(modalView);
                dialog.show();
            }
        });
    }

    /**
     * For each item with a non-empty start string, days left = length minus getTime(start). Above
     * zero, the row shows the countdown and the in-progress title and stays disabled. At zero or
     * below, the cost and cached title come back, the start string is cleared and the row is
     * enabled. For example, a 10-day item started 4 counted days ago shows 6. The cleared strings
     * are stored only when SaveDataToBD is next called.
     */
    void UpdateTextView() {
        if (!m_moto_Time_Start.equals("")) {
            // getTime returns 0 for a string that does not split into three parts, so such a
            // string counts as just started and shows the full length.
            int time = m_moto_Time - getTime(m_moto_Time_Start);
            if (time > 0) {
                String text = m_Context.getResources().getString(R.string.culture13) + " "+
                        time + " "
                        + m_Context.getResources().getString(R.string.day2);
                m_moto_Cost_TV.setText(text);
                m_moto_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                m_moto_LL.setEnabled(false);
            } else {
                // Idle rows show the cost with a leading minus sign, for example "-100000".
                String text = "-" + m_moto_Cost;
                m_moto_Cost_TV.setText(text);
                m_moto_Title_TV.setText(m_moto_Title);
                // Once cleared, later calls skip this item until another purchase sets a date.
                m_moto_Time_Start = "";
                m_moto_LL.setEnabled(true);
            }
        }
        if (!m_auto_Time_Start.equals("")) {
            // Same countdown for the second item; with length 10 it frees after 10 counted days.
            int time = m_auto_Time - getTime(m_auto_Time_Start);
            if (time > 0) {
                String text = m_Context.getResources().getString(R.string.culture13) + " "+
                        time + " "
                        + m_Context.getResources().getString(R.string.day2);
                m_auto_Cost_TV.setText(text);
                m_auto_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                m_auto_LL.setEnabled(false);
            } else {
                String text = "-" + m_auto_Cost;
                m_auto_Cost_TV.setText(text);
                m_auto_Title_TV.setText(m_auto_Title);
                m_auto_Time_Start = "";
                m_auto_LL.setEnabled(true);
            }
        }
        if (!m_book_Time_Start.equals("")) {
            // Third item has length 7, so it shows 7 down to 1 and then resets.
            int time = m_book_Time - getTime(m_book_Time_Start);
            if (time > 0) {
                String text = m_Context.getResources().getString(R.string.culture13) + " "+
                        time + " "
                        + m_Context.getResources().getString(R.string.day2);
                m_book_Cost_TV.setText(text);
                m_book_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                m_book_LL.setEnabled(false);
            } else {
                String text = "-" + m_book_Cost;
                m_book_Cost_TV.setText(text);
                m_book_Title_TV.setText(m_book_Title);
                m_book_Time_Start = "";
                m_book_LL.setEnabled(true);
            }
        }

        if (!m_theater_Time_Start.equals("")) {
            // Fourth item, also length 7.
            int time = m_theater_Time - getTime(m_theater_Time_Start);
            if (time > 0) {
                String text =  m_Context.getResources().getString(R.string.culture13) + " "+
                        time + " "
                        + m_Context.getResources().getString(R.string.day2);
                m_theater_Cost_TV.setText(text);
                m_theater_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                m_theater_LL.setEnabled(false);
            } else {
                String text = "-" + m_theater_Cost;
                m_theater_Cost_TV.setText(text);
                m_theater_Title_TV.setText(m_theater_Title);
                m_theater_Time_Start = "";
                m_theater_LL.setEnabled(true);
            }
        }
        if (!m_cinema_Time_Start.equals("")) {
            // Fifth item has the shortest length, 5 days.
            int time = m_cinema_Time - getTime(m_cinema_Time_Start);
            if (time > 0) {
                String text = m_Context.getResources().getString(R.string.culture13) + " "+
                        time + " "
                        + m_Context.getResources().getString(R.string.day2);
                m_cinema_Cost_TV.setText(text);
                m_cinema_Title_TV.setText(m_Context.getResources().getString(R.string.culture12));
                m_cinema_LL.setEnabled(false);
            } else {
                String text = "-" + m_cinema_Cost;
                m_cinema_Cost_TV.setText(text);
                m_cinema_Title_TV.setText(m_cinema_Title);
                m_cinema_Time_Start = "";
                m_cinema_LL.setEnabled(true);
            }
        }
    }

    /**
     * Reads only the first row of the table and takes each item's start string by column name.
     * With no row, it marks first launch and calls SaveDataToBD, which inserts a row holding the
     * current empty strings.
     */
    private void getDataFromBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("culturethird", null, null, null, null, null, null);
        // The count and moveToFirst checks both guard against an empty table before any column is
        // read.
        if (cursor != null && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            m_moto_Time_Start = cursor.getString(cursor.getColumnIndex("moto"));
            m_auto_Time_Start = cursor.getString(cursor.getColumnIndex("auto"));
            m_book_Time_Start = cursor.getString(cursor.getColumnIndex("book"));
            m_theater_Time_Start = cursor.getString(cursor.getColumnIndex("theater"));
            m_cinema_Time_Start = cursor.getString(cursor.getColumnIndex("cinema"));
        } else {
            m_FirstLaunch = true;
            // At this point every start string is still its "" initial value, so the new row
            // records all items as idle.
            SaveDataToBD();
        }
        // The cursor is closed on both paths; the database handle from DBHelper is left open.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes all five start strings in one transaction. On first launch it inserts a row; after
     * that it updates the row whose id is 1. The writes commit only if setTransactionSuccessful is
     * reached before endTransaction; an exception thrown before that leaves the transaction
     * uncommitted.
     */
    public void SaveDataToBD() {
        SQLiteDatabase db;
        db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("moto", m_moto_Time_Start);
            cv.put("auto", m_auto_Time_Start);
            cv.put("book", m_book_Time_Start);
            cv.put("theater", m_theater_Time_Start);
            cv.put("cinema", m_cinema_Time_Start);
            if (m_FirstLaunch) {
                db.insert("culturethird", null, cv);
                // Reset so every later save updates the existing row instead of adding another
                // one.
                m_FirstLaunch = false;
            } else {
                db.update("culturethird", cv, "id = 1", null);
            }
            // Marks the transaction to be committed when endTransaction runs in the finally block.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Picks one entry of m_Culture.m_city, split on commas, uniformly at random. The entries are
     * not trimmed, so "A, B" can yield " B" with its leading space, which appears as is in the
     * prompt.
     */
    private String getCityName() {
        Random rnd = new Random();
        String[] values = m_Culture.m_city.split(",");
        // nextInt(n) returns 0 to n-1, so the index always fits the array; a city list without
        // commas always returns the whole string.
        int randomIndex = rnd.nextInt(values.length);
        return values[randomIndex];
    }

    /**
     * Approximate days since a "day.month.year" string, counting every year as 365 days and every
     * month as 30. For example, start "28.1.5" with current m_DAY 3, m_MONTH 1 and m_YEAR 5 gives
     * 0*365 + (2-1)*30 + (3-28) = 5. A string without exactly three dot-separated parts returns 0;
     * a non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    private Integer getTime(String text) {
        // The dot is escaped because split takes a regular expression, where a bare "." matches
        // any character.
        String[] date = text.split("\\.");
        if (date.length == 3) {
            int day = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int year = Integer.parseInt(date[2]);
            // Shifted to 1-based to match the month written into the start strings by the confirm
            // handlers.
            int MONTH=m_Culture.m_MONTH+1;
            int data1 = (m_Culture.m_YEAR - year) * 365 + (MONTH - month) * 30
                    + (m_Culture.m_DAY - day);
            return data1;
        }
        return 0;
    }
}
