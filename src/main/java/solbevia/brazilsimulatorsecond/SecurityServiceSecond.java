/*
 * Runs the second set of in-game security operations: six groups, each with its own cost, duration
 * in game days, popularity reward, start date and active/liquidated status. The constructor loads
 * start dates and statuses from the single row of the "securitysecond" table, finds each group's
 * row and title views in the scroll view, and attaches click listeners only to groups still
 * active. Clicking a row opens a confirmation dialog; confirming charges SecurityService.m_MONEY,
 * raises m_POPULARITY, stamps the start date and locks the row. UpdateTextView later compares
 * elapsed game days with each duration, unlocks finished operations and randomly liquidates their
 * group, and SaveDataToBD writes the state back.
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
 * Each group is handled by an identical block of code over parallel fields, so a change to one
 * group's logic normally has to be repeated for all six.
 */
class SecurityServiceSecond {

    private Context m_Context;
    /**
     * Owning screen whose m_MONEY, m_POPULARITY, m_DAY, m_MONTH and m_YEAR fields this class reads
     * and writes directly, and whose window sizes the dialogs.
     */
    private SecurityService m_SecurityService;
    private String TAG = "SecurityServiceSecond";
    /**
     * Root view searched by id for every group row and title; the rows must exist in its subtree
     * or the lookups return null.
     */
    private ScrollView MainLayout;

    /**
     * Group rows; the enabled flag is the only lock that stops a second launch while an operation
     * runs or after the group is liquidated.
     */
    private LinearLayout m_shabaab_LL;
    private LinearLayout m_nusra_LL;
    private LinearLayout m_taliban_LL;
    private LinearLayout m_bokoharam_LL;
    private LinearLayout m_alqaeda_LL;
    private LinearLayout m_igil_LL;

    /**
     * Title views that show either the group title, the running-operation text or the liquidated
     * text, depending on state.
     */
    private TextView m_shabaab_Title_TV;
    private TextView m_nusra_Title_TV;
    private TextView m_taliban_Title_TV;
    private TextView m_bokoharam_Title_TV;
    private TextView m_alqaeda_Title_TV;
    private TextView m_igil_Title_TV;

    /**
     * Launch prices in the game's money units, turned into BigDecimal via their decimal string
     * before being compared with and taken from m_MONEY.
     */
    private int m_shabaab_Cost = 1_000_000;
    private int m_nusra_Cost = 1_500_000;
    private int m_taliban_Cost = 2_000_000;
    private int m_bokoharam_Cost = 2_500_000;
    private int m_alqaeda_Cost = 3_000_000;
    private int m_igil_Cost = 5_000_000;

    /**
     * Operation lengths in game days, measured against the approximate day count from getTime.
     */
    private int m_shabaab_Time = 30;
    private int m_nusra_Time = 40;
    private int m_taliban_Time = 50;
    private int m_bokoharam_Time = 60;
    private int m_alqaeda_Time = 70;
    private int m_igil_Time = 80;

    /**
     * Launch dates as "day.month.year" with a one-based month; an empty string means no operation
     * is running for that group, and only these and the statuses are persisted.
     */
    private String m_shabaab_Time_Start = "";
    private String m_nusra_Time_Start = "";
    private String m_taliban_Time_Start = "";
    private String m_bokoharam_Time_Start = "";
    private String m_alqaeda_Time_Start = "";
    private String m_igil_Time_Start = "";

    /**
     * Popularity added to m_POPULARITY once, at the moment the operation is confirmed, not when it
     * finishes.
     */
    private float m_shabaab_Populurity = 3f;
    private float m_nusra_Populurity = 4.5f;
    private float m_taliban_Populurity = 6.f;
    private float m_bokoharam_Populurity = 7.5f;
    private float m_alqaeda_Populurity = 9.f;
    private float m_igil_Populurity = 15.f;

    /**
     * Set only when the table has no row, so the next SaveDataToBD inserts instead of updating;
     * cleared after that insert.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Loaded from the database before the listeners are built, so a group already at 1 never gets
     * a click listener; later changes to 1 happen only in UpdateTextView.
     */
    private int m_shabaab_Status = 0; // 0 - активная группировка, 1- ликвидированная
    private int m_nusra_Status = 0;
    private int m_taliban_Status = 0;
    private int m_bokoharam_Status = 0;
    private int m_alqaeda_Status = 0;
    private int m_igil_Status = 0;

    /**
     * Source of the liquidation roll made each time an operation finishes.
     */
    private Random rand = new Random();

    /**
     * Display titles read from string resources in the constructor; the click dialogs and
     * UpdateTextView read them at run time, after construction has finished.
     */
    private String m_shabaab_Title;
    private String m_nusra_Title;
    private String m_taliban_Title;
    private String m_bokoharam_Title;
    private String m_alqaeda_Title;
    private String m_igil_Title;

    /**
     * Order matters: saved state must be loaded before getClickListener branches on the statuses,
     * and the views must be found before it because the liquidated branches write to the title and
     * row fields.
     */
    SecurityServiceSecond(Context cnt, ScrollView scroll, SecurityService securityService) {
        m_Context = cnt;
        MainLayout = scroll;
        m_SecurityService = securityService;
        // Reads the stored row, or on an empty table inserts a default row of empty dates and zero
        // statuses.
        getDataFromBD();

        GetLayoutTextView();
        // Listeners capture the fields rather than copies, so titles assigned just below are still
        // seen when a row is later clicked.
        getClickListener();

        // Titles are plain resource strings; the dialog text wraps them between the
        // securityoperation10 prefix and a closing quote.
        m_shabaab_Title = cnt.getResources().getString(R.string.securityoperation1);
        m_nusra_Title = cnt.getResources().getString(R.string.securityoperation2);
        m_taliban_Title = cnt.getResources().getString(R.string.securityoperation3);
        m_bokoharam_Title = cnt.getResources().getString(R.string.securityoperation4);
        m_alqaeda_Title = cnt.getResources().getString(R.string.securityoperation5);
        m_igil_Title = cnt.getResources().getString(R.string.securityoperation6);

    }

    /**
     * Caches every row and title view once; all later text and enabled changes go through these
     * fields.
     */
    private void GetLayoutTextView() {
        m_shabaab_LL = MainLayout.findViewById(R.id.shabaab);
        m_nusra_LL = MainLayout.findViewById(R.id.nusra);
        m_taliban_LL = MainLayout.findViewById(R.id.taliban);
        m_bokoharam_LL = MainLayout.findViewById(R.id.bokoharam);
        m_alqaeda_LL = MainLayout.findViewById(R.id.alqaeda);
        m_igil_LL = MainLayout.findViewById(R.id.igil);

        m_shabaab_Title_TV = MainLayout.findViewById(R.id.texttitle1);
        m_nusra_Title_TV = MainLayout.findViewById(R.id.texttitle2);
        m_taliban_Title_TV = MainLayout.findViewById(R.id.texttitle3);
        m_bokoharam_Title_TV = MainLayout.findViewById(R.id.texttitle4);
        m_alqaeda_Title_TV = MainLayout.findViewById(R.id.texttitle5);
        m_igil_Title_TV = MainLayout.findViewById(R.id.texttitle6);

    }

    /**
     * For each group, an active status attaches a listener that opens a confirmation dialog, while
     * a liquidated status just shows the securityoperation7 text and disables the row without
     * attaching anything.
     */
    public void getClickListener() {
        //ветки для выполнения списка,  если объект активный - работаем с операцией
        if (m_shabaab_Status == 0) {

            // Looked up again by the same id as the cached field, so it refers to the same view
            // that the confirm handler disables.
            LinearLayout m_shabaab_LL = (LinearLayout) MainLayout.findViewById(R.id.shabaab);
            m_shabaab_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "shabaab");
                    // Builds the dialog text from the title, the cost, the duration followed by
                    // the day word, and three fixed resource lines, each separated by a newline.
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_shabaab_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_shabaab_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_shabaab_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    // A window feature has to be requested before setContentView, which is why
                    // this comes before the layout is attached further down.
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    // Inflated with no parent, so the dialog's own window becomes the parent once
                    // setContentView runs.
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    // Forces the dialog to at least 60 percent of the visible screen width; a
                    // frame 1080 pixels wide gives a minimum of 648.
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    // Confirm button: either launches the operation or shows the out-of-money
                    // alert, and closes the dialog in both cases.
                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The balance must stay strictly above zero after paying: with m_MONEY
                            // at 1,000,000 the result is 0, compareTo gives 0 and the launch is
                            // refused, while 1,000,001 is accepted.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_shabaab_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_shabaab_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                // m_MONTH is stored zero-based, so one is added; getTime adds the
                                // same one before subtracting, keeping the two consistent. With
                                // m_DAY 5, m_MONTH 2 and m_YEAR 10 the stamp becomes "5.3.10".
                                int month = m_SecurityService.m_MONTH + 1;
                                m_shabaab_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                // Disabling the row blocks a second launch until UpdateTextView
                                // sees the duration has passed and re-enables it.
                                m_shabaab_LL.setEnabled(false);

                                // Payment and the popularity reward are applied immediately and
                                // only in memory; nothing is written to the database here.
                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_shabaab_Cost)));
                                m_SecurityService.m_POPULARITY += m_shabaab_Populurity;

                            } else {
                                // Shown as a separate alert, so the confirmation dialog is still
                                // dismissed just below.
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    // Cancel button only closes the dialog; no money, date or view state changes.
                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A new dialog and layout are built on every click, so nothing from a previous
                    // dialog is reused.
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated at load time: no listener is attached and the row stays disabled for the
            // life of this object.
            m_shabaab_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_shabaab_LL.setEnabled(false);
        }
        // Same flow as the first group, using the second group's cost, duration, reward and views.
        if (m_nusra_Status == 0) {

            // Same-id lookup as the cached row field, so the handler below disables the visible
            // row.
            LinearLayout m_nusra_LL = (LinearLayout) MainLayout.findViewById(R.id.nusra);
            m_nusra_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "nusra");
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_nusra_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_nusra_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_nusra_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same strictly-positive remaining-balance rule, here against a cost
                            // of 1,500,000.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_nusra_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_nusra_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                int month = m_SecurityService.m_MONTH + 1;
                                m_nusra_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                m_nusra_LL.setEnabled(false);

                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_nusra_Cost)));
                                m_SecurityService.m_POPULARITY += m_nusra_Populurity;

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated when loaded, so the second group's row is never clickable.
            m_nusra_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_nusra_LL.setEnabled(false);
        }
        // Third group, same flow with its own cost, duration and reward.
        if (m_taliban_Status == 0) {
            LinearLayout m_taliban_LL = (LinearLayout) MainLayout.findViewById(R.id.taliban);
            m_taliban_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "taliban");
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_taliban_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_taliban_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_taliban_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A balance of exactly 2,000,000 leaves zero and is refused.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_taliban_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_taliban_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                int month = m_SecurityService.m_MONTH + 1;
                                m_taliban_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                m_taliban_LL.setEnabled(false);

                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_taliban_Cost)));
                                m_SecurityService.m_POPULARITY += m_taliban_Populurity;

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated when loaded, so no listener is set for the third group.
            m_taliban_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_taliban_LL.setEnabled(false);
        }
        // Fourth group, same flow with its own cost, duration and reward.
        if (m_bokoharam_Status == 0) {
            LinearLayout m_bokoharam_LL = (LinearLayout) MainLayout.findViewById(R.id.bokoharam);
            m_bokoharam_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "bokoharam");
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_bokoharam_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_bokoharam_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_bokoharam_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A balance of exactly 2,500,000 leaves zero and is refused.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_bokoharam_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_bokoharam_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                int month = m_SecurityService.m_MONTH + 1;
                                m_bokoharam_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                m_bokoharam_LL.setEnabled(false);

                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_bokoharam_Cost)));
                                m_SecurityService.m_POPULARITY += m_bokoharam_Populurity;

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated when loaded, so no listener is set for the fourth group.
            m_bokoharam_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_bokoharam_LL.setEnabled(false);
        }
        // Fifth group, same flow with its own cost, duration and reward.
        if (m_alqaeda_Status == 0) {
            LinearLayout m_alqaeda_LL = (LinearLayout) MainLayout.findViewById(R.id.alqaeda);
            m_alqaeda_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "alqaeda");
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_alqaeda_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_alqaeda_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_alqaeda_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A balance of exactly 3,000,000 leaves zero and is refused.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_alqaeda_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_alqaeda_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                int month = m_SecurityService.m_MONTH + 1;
                                m_alqaeda_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                m_alqaeda_LL.setEnabled(false);

                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_alqaeda_Cost)));
                                m_SecurityService.m_POPULARITY += m_alqaeda_Populurity;

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated when loaded, so no listener is set for the fifth group.
            m_alqaeda_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_alqaeda_LL.setEnabled(false);
        }
        // Sixth group, the most expensive and longest, with the largest popularity reward.
        if (m_igil_Status == 0) {
            LinearLayout m_igil_LL = (LinearLayout) MainLayout.findViewById(R.id.igil);
            m_igil_LL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "igil");
                    String textvoprosa = m_Context.getResources().getString(R.string.securityoperation10) + m_igil_Title + "\"\n"
                            + m_Context.getResources().getString(R.string.culture8) + m_igil_Cost + "\n"
                            + m_Context.getResources().getString(R.string.culture9) + m_igil_Time + " "
                            + m_Context.getResources().getString(R.string.day2) + "\n"
                            + m_Context.getResources().getString(R.string.culture10) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation9) + "\n"
                            + m_Context.getResources().getString(R.string.securityoperation11);

                    final Dialog myDialog = new Dialog(m_Context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(m_Context);
                    final LinearLayout LL = (LinearLayout) layoutInflater.inflate(R.layout.dialogevent, null, false);
                    Rect displayRectangle = new Rect();
                    m_SecurityService.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    LL.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                    TextView textDraft = (TextView) LL.findViewById(R.id.textView230);
                    textDraft.setText(textvoprosa);


                    LL.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A balance of exactly 5,000,000 leaves zero and is refused.
                            if (m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_igil_Cost))).compareTo(BigDecimal.ZERO) > 0) {
                                m_igil_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                                int month = m_SecurityService.m_MONTH + 1;
                                m_igil_Time_Start = m_SecurityService.m_DAY + "." + month + "." + m_SecurityService.m_YEAR;
                                m_igil_LL.setEnabled(false);

                                m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.subtract(new BigDecimal(String.valueOf(m_igil_Cost)));
                                m_SecurityService.m_POPULARITY += m_igil_Populurity;

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                builder.show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    LL.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setContentView(LL);
                    myDialog.show();
                }
            });

        } else {
            // Liquidated when loaded, so no listener is set for the sixth group.
            m_igil_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_igil_LL.setEnabled(false);
        }
    }

    /**
     * Has to be called from outside whenever the game date moves on; without it finished
     * operations never unlock and no group can be liquidated. Groups with an empty start date are
     * skipped entirely.
     */
    void UpdateTextView() {
        // An empty start date means nothing is running for this group, so neither its view nor its
        // status is touched.
        if (!m_shabaab_Time_Start.equals("")) {
            // Approximate days since launch; a launch stamped "5.3.10" checked on m_DAY 5, m_MONTH
            // 3, m_YEAR 10 gives 30.
            int tm = getTime(m_shabaab_Time_Start);
            // Still running while elapsed days are below the duration; with a duration of 30 and
            // 30 elapsed the difference is 0 and the operation counts as finished.
            if (m_shabaab_Time - tm > 0) {
                m_shabaab_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_shabaab_LL.setEnabled(false);
            } else {
                // Finishing restores the plain title, clears the start date and unlocks the row so
                // the operation can be bought again.
                m_shabaab_Title_TV.setText(m_shabaab_Title);
                m_shabaab_Time_Start = "";
                m_shabaab_LL.setEnabled(true);
                // nextInt(100) returns 0 to 99, and only 91 to 99 pass the check, so each finished
                // operation liquidates its group with a 9 in 100 chance.
                int veroyatnost1 = rand.nextInt(100);
                if (veroyatnost1 > 90) {
                    m_shabaab_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost1 = " + veroyatnost1);
            }
            // Runs after every group with a start date, finished or not, so a group liquidated
            // just now replaces its restored title with the securityoperation7 text and is
            // disabled again.
            UpdateStatusGrupirovok();
        }
        // Same check for the second group against its 40-day duration.
        if (!m_nusra_Time_Start.equals("")) {
            int tm = getTime(m_nusra_Time_Start);
            // With 40 days set, 39 elapsed days keep the operation running and 40 finish it.
            if (m_nusra_Time - tm > 0) {
                m_nusra_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_nusra_LL.setEnabled(false);
            } else {
                m_nusra_Title_TV.setText(m_nusra_Title);
                m_nusra_Time_Start = "";
                m_nusra_LL.setEnabled(true);
                int veroyatnost2 = rand.nextInt(100);
                if (veroyatnost2 > 90) {
                    // In-memory only; the new status reaches the database only when SaveDataToBD
                    // is called.
                    m_nusra_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost2 = " + veroyatnost2);
            }
            UpdateStatusGrupirovok();
        }
        // Same check for the third group against its 50-day duration.
        if (!m_taliban_Time_Start.equals("")) {
            int tm = getTime(m_taliban_Time_Start);
            if (m_taliban_Time - tm > 0) {
                m_taliban_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_taliban_LL.setEnabled(false);
            } else {
                m_taliban_Title_TV.setText(m_taliban_Title);
                m_taliban_Time_Start = "";
                m_taliban_LL.setEnabled(true);
                int veroyatnost3 = rand.nextInt(100);
                if (veroyatnost3 > 90) {
                    m_taliban_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost3 = " + veroyatnost3);
            }
            UpdateStatusGrupirovok();
        }
        // Same check for the fourth group against its 60-day duration.
        if (!m_bokoharam_Time_Start.equals("")) {
            int tm = getTime(m_bokoharam_Time_Start);
            if (m_bokoharam_Time - tm > 0) {
                m_bokoharam_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_bokoharam_LL.setEnabled(false);
            } else {
                m_bokoharam_Title_TV.setText(m_bokoharam_Title);
                m_bokoharam_Time_Start = "";
                m_bokoharam_LL.setEnabled(true);
                int veroyatnost4 = rand.nextInt(100);
                if (veroyatnost4 > 90) {
                    m_bokoharam_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost4 = " + veroyatnost4);
            }
            UpdateStatusGrupirovok();
        }
        // Same check for the fifth group against its 70-day duration.
        if (!m_alqaeda_Time_Start.equals("")) {
            int tm = getTime(m_alqaeda_Time_Start);
            if (m_alqaeda_Time - tm > 0) {
                m_alqaeda_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_alqaeda_LL.setEnabled(false);
            } else {
                m_alqaeda_Title_TV.setText(m_alqaeda_Title);
                m_alqaeda_Time_Start = "";
                m_alqaeda_LL.setEnabled(true);
                int veroyatnost5 = rand.nextInt(100);
                if (veroyatnost5 > 90) {
                    m_alqaeda_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost5 = " + veroyatnost5);
            }
            UpdateStatusGrupirovok();
        }
        // Same check for the sixth group against its 80-day duration.
        if (!m_igil_Time_Start.equals("")) {
            int tm = getTime(m_igil_Time_Start);
            if (m_igil_Time - tm > 0) {
                m_igil_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation8));
                m_igil_LL.setEnabled(false);
            } else {
                m_igil_Title_TV.setText(m_igil_Title);
                m_igil_Time_Start = "";
                m_igil_LL.setEnabled(true);
                int veroyatnost6 = rand.nextInt(100);
                if (veroyatnost6 > 90) {
                    m_igil_Status = 1; //группировка ликвидирована
                }
                Log.e(TAG, "veroyatnost6 = " + veroyatnost6);
            }
            // Refreshes every liquidated group, not only the sixth, after its check.
            UpdateStatusGrupirovok();
        }
    }

    /**
     * Applies the liquidated look to every group whose status is 1; groups at 0 are left exactly
     * as they are, so this never re-enables anything.
     */
    private void UpdateStatusGrupirovok() {
        if (m_shabaab_Status == 1) {
            m_shabaab_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_shabaab_LL.setEnabled(false);
        }
        if (m_nusra_Status == 1) {
            m_nusra_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_nusra_LL.setEnabled(false);
        }
        if (m_taliban_Status == 1) {
            m_taliban_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_taliban_LL.setEnabled(false);
        }
        if (m_bokoharam_Status == 1) {
            m_bokoharam_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_bokoharam_LL.setEnabled(false);
        }
        if (m_alqaeda_Status == 1) {
            m_alqaeda_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_alqaeda_LL.setEnabled(false);
        }
        if (m_igil_Status == 1) {
            m_igil_Title_TV.setText(m_Context.getResources().getString(R.string.securityoperation7));
            m_igil_LL.setEnabled(false);
        }
    }

    /**
     * Loads start dates and statuses from the first row of the table; it also sets m_FirstLaunch,
     * which decides whether the next save inserts or updates.
     */
    private void getDataFromBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // Reads every column of every row, but only the first row is used below.
        Cursor cursor = db.query("securitysecond", null, null, null, null, null, null);
        // getCount and moveToFirst both guard against an empty table; either failing leads to the
        // first-launch path.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Column names here must match those written by SaveDataToBD; getColumnIndex returns
            // -1 for a missing column.
            m_shabaab_Time_Start = cursor.getString(cursor.getColumnIndex("shabaab"));
            m_nusra_Time_Start = cursor.getString(cursor.getColumnIndex("nusra"));
            m_taliban_Time_Start = cursor.getString(cursor.getColumnIndex("taliban"));
            m_bokoharam_Time_Start = cursor.getString(cursor.getColumnIndex("bokoharam"));
            m_alqaeda_Time_Start = cursor.getString(cursor.getColumnIndex("alqaeda"));
            m_igil_Time_Start = cursor.getString(cursor.getColumnIndex("igil"));

            // Statuses are read as integers, 0 for active and 1 for liquidated, matching the
            // values this class assigns.
            m_shabaab_Status = cursor.getInt(cursor.getColumnIndex("shabaabstatus"));
            m_nusra_Status = cursor.getInt(cursor.getColumnIndex("nusrastatus"));
            m_taliban_Status = cursor.getInt(cursor.getColumnIndex("talibanstatus"));
            m_bokoharam_Status = cursor.getInt(cursor.getColumnIndex("bokoharamstatus"));
            m_alqaeda_Status = cursor.getInt(cursor.getColumnIndex("alqaedastatus"));
            m_igil_Status = cursor.getInt(cursor.getColumnIndex("igilstatus"));

        } else {
            // No stored row yet, so the current defaults (empty dates, status 0) are inserted
            // right away and later saves update that row.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // Closed on both paths once the values are copied into fields.
        if (cursor != null)
            cursor.close();
    }

    /**
     * Writes the six start dates and six statuses in one transaction; cost, duration, reward and
     * title fields are never stored.
     */
    public void SaveDataToBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // Both the insert and the update run inside this transaction, so a failure before
        // setTransactionSuccessful leaves the table unchanged.
        db.beginTransaction();
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("shabaab", m_shabaab_Time_Start);
            initialValues.put("nusra", m_nusra_Time_Start);
            initialValues.put("taliban", m_taliban_Time_Start);
            initialValues.put("bokoharam", m_bokoharam_Time_Start);
            initialValues.put("alqaeda", m_alqaeda_Time_Start);
            initialValues.put("igil", m_igil_Time_Start);

            initialValues.put("shabaabstatus", m_shabaab_Status);
            initialValues.put("nusrastatus", m_nusra_Status);
            initialValues.put("talibanstatus", m_taliban_Status);
            initialValues.put("bokoharamstatus", m_bokoharam_Status);
            initialValues.put("alqaedastatus", m_alqaeda_Status);
            initialValues.put("igilstatus", m_igil_Status);

            // Insert exactly once, on the first save after an empty table was found, and clear the
            // flag so later saves take the update path.
            if (m_FirstLaunch) {
                db.insert("securitysecond", null, initialValues);
                m_FirstLaunch = false;
            } else {
                // The update targets only the row whose id is 1, so the stored state is expected
                // in that single row.
                db.update("securitysecond", initialValues, "id = 1", null);
            }
            // Only reached without an exception, which lets endTransaction commit instead of
            // rolling back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends, even when the write throws.
            db.endTransaction();
        }
    }

    // days elapsed since a "day.month.year" date, counting 30-day months and 365-day years
    private Integer getTime(String time) {
        // The dot is escaped because split takes a regular expression, where an unescaped dot
        // matches any character.
        String[] months = time.split("\\.");
        int tm = 0;
        // Any string without exactly three parts yields 0 elapsed days, so its operation keeps
        // running until its full duration has passed.
        if (months.length == 3) {
            // Non-numeric parts make parseInt throw NumberFormatException, which is not caught
            // here.
            int day = Integer.parseInt(months[0]);
            int month = Integer.parseInt(months[1]);
            int year = Integer.parseInt(months[2]);
            // The current month gets the same plus one used when the start date was stamped, so
            // both sides share one-based months.
            int month2 = m_SecurityService.m_MONTH + 1;
            int year2 = m_SecurityService.m_YEAR;

            // Starting "25.12.3" and checked on m_DAY 5, m_MONTH 0, m_YEAR 4: (4 - 3) * 365 + (1 -
            // 12) * 30 + (5 - 25) = 365 - 330 - 20 = 15 days.
            tm = (year2 - year) * 365 + (month2 - month) * 30 + (m_SecurityService.m_DAY - day);
        }
        // Boxed to Integer and unboxed again by the int callers in UpdateTextView.
        return tm;
    }
}
