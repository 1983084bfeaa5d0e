/*
 * Draws a pannable map of country outlines, colours each one according to the overlay flag set on
 * m_Map, and on a short tap opens a per-country dialog for embassies, war contracts, trade
 * contracts and war planning. The constructor loads ratings, army counts and four comma-separated
 * per-country status lists from SQLite, then parses every outline string of m_Map into a Path; the
 * army counts must be loaded before the player's strength sum is computed from them. Drawing,
 * tapping and the dialog buttons all read and change the same 26-slot status arrays, and each
 * change is written back through saveDataBuild. Outline index and status slot differ: outlines
 * above 14 use slot index minus one, so outline 15 has no slot of its own.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * A custom View that is also its own touch listener. onTouch detects taps and forwards every event
 * to a GestureDetector for panning, while onDraw paints each outline shifted by the current scroll
 * offset.
 */
@SuppressLint("ViewConstructor")
public class MapAdditional extends View implements View.OnTouchListener {

    /**
     * Receives every event from onTouch; its listener changes the offsets only on scroll and
     * consumes a fling without moving the map.
     */
    private GestureDetector gestureDetector;
    /**
     * Read in onDraw only while computeScrollOffset reports a running animation; onDown stops any
     * such animation with forceFinished.
     */
    private OverScroller scroller;
    /**
     * Map coordinate shown at the view's top-left corner. onDraw translates by the negative of
     * these and onTouch adds them to tap positions, so both must stay in step. Both start at 300,
     * and onScroll clamps them to 0..xBig and 0..yBig.
     */
    private int xOffset = 300;
    private int yOffset = 300;
    private final String TAG = "MapAdditional";
    /**
     * One Path per outline string of m_Map, in the same order; its index is the outline index used
     * by setColorCountry and getCountry.
     */
    private Path[] mPath;
    /**
     * Bounds per outline. The constructor fills only entries 20 and 26; every recognised tap
     * rebuilds all of them.
     */
    private RectF[] pBounds;
    /**
     * Hit-test regions per outline. They stay null until the first recognised tap, because onTouch
     * creates them just before getCountry reads them.
     */
    private Region[] region;
    /**
     * A single paint reused for every outline. setColorCountry sets its colour right before each
     * drawPath, so a draw without that call would reuse the previous country's colour.
     */
    public Paint mPaintFill;
    public RectF src;

    /**
     * Largest allowed scroll offsets. The constructor sets xBig to the right edge of outline 26
     * and yBig to the bottom edge of outline 20, both truncated to int.
     */
    private int xBig = 0;
    private int yBig = 0;
    /**
     * Per-slot flag read from the armywar table. A value of 1 makes a country unclickable in
     * getCountry and draws it blue in every overlay mode. The array has 26 slots, indexed 0..25 as
     * in getCountry.
     */
    private int[] m_StatusWarCountry = new int[26];
    /**
     * Trade contract flag per slot, 1 while active. The trade button sets it, and closing the
     * embassy of that slot clears it.
     */
    private int[] m_StatusTradeContract = new int[26];
    /**
     * War contract flag per slot. A value of 1 blocks war planning for that country. It is reset
     * to 0 once compareTime reports more than 365 game days since the date in m_StatusWarTime for
     * the same slot.
     */
    private int[] m_StatusWarContract = new int[26];
    /**
     * Embassy flag per slot. An open embassy is the precondition for the defence and trade
     * buttons, and closing it clears both contracts for that slot.
     */
    private int[] m_StatusPosolstva = new int[26];
    /**
     * Start dates of war contracts as "day.month.year", using the same slot index. InitDBData
     * replaces this array with the stored list after splitting it, so its length is whatever the
     * table holds. saveDataBuild writes back that same length.
     */
    private String[] m_StatusWarTime = new String[26];
    /**
     * Multiplier between 1.0 and 1.4 derived from membership flags. GetInfoForOrgInternational
     * sets it, and getCoeefficient applies it last.
     */
    private double m_GlobalProcent_InternationalOrg = 0;
    /**
     * The player's own army counts. The initial values remain only when the tables read by
     * getDataFromBDAmountArmy have no row, or (for the last six kinds) hold NULL. They feed
     * indexWeapon once in the constructor, so later changes to these fields do not change that
     * sum.
     */
    public int m_numberArmy = 320000;
    public int m_AMOUNT_fortautomat = 610000;
    public int m_AMOUNT_bortovoykraz = 6300;
    public int m_AMOUNT_engineeringmachinery = 450;
    public int m_AMOUNT_btr = 1320;
    public int m_AMOUNT_artillery = 1670;
    public int m_AMOUNT_volleyfiresystems = 160;
    public int m_AMOUNT_helicopters = 95;
    public int m_AMOUNT_radarsystems = 35;
    public int m_AMOUNT_pvo = 235;
    public int m_AMOUNT_bpla = 38;
    public int m_AMOUNT_tank = 670;
    public int m_AMOUNT_transportavia = 0;
    public int m_AMOUNT_armyfighter = 77;
    public int m_AMOUNT_armybomber = 52;
    public int m_AMOUNT_armydestroyer = 4;
    public int m_AMOUNT_armycruiser = 9;
    public int m_AMOUNT_armyaircraftcarrier = 1;
    public int m_AMOUNT_armyapl = 0;
    /**
     * Foreign-policy ratings that getCoeefficient sums. GetRatingForeign overwrites them when the
     * forreignaffairs table has a row.
     */
    public float m_Rating_ForeignPolicy = 3;
    public float m_Rating_DipVidnosyny = 3;
    public float m_Rating_WorldPravo = 2;
    public float m_Rating_WorldDii = 2.5f;
    public float m_Rating_Contact = 3;
    public float m_Rating_Consul = 2.5f;
    /**
     * Staff count and salary, also loaded by GetRatingForeign. getCoeefficient scales them against
     * 28000 and 16500.
     */
    public int m_AMOUNT_SOTRUDNIKOV = 6800;
    public int m_SALARY = 5500;

    /**
     * Map detail setting taken from Parametrs. A value of 0 makes readPath drop every second line
     * or curve segment; any other value keeps all segments.
     */
    private int m_QualityMap = 0;

    private Context m_Context;
    private Map m_Map;
    private GeneralstaffWar m_GeneralstaffWar;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private String[] m_ArrayTitleCountry;
    /**
     * Weighted strength sum of the player's forces, computed once in the constructor. The defence
     * button requires it to exceed a similar sum computed for the tapped country.
     */
    private float indexWeapon;

    /**
     * Loads all game state before building the map, because indexWeapon reads the counts the
     * loaders set. The outline list of map must hold at least 27 entries: outlines 20 and 26 are
     * read directly here, and getCountry tests regions up to 26.
     */
    public MapAdditional(Context context, Map map, GeneralstaffWar generalstaffWar, GeneralStaffArmy generalStaffArmy) {
        super(context);

        m_Context = context;
        m_Map = map;
        m_GeneralstaffWar = generalstaffWar;
        m_GeneralStaffArmy = generalStaffArmy;
        // Country titles are indexed by status slot, not by outline index, so getCountry passes
        // title 15 for outline 16, and so on.
        m_ArrayTitleCountry = getResources().getStringArray(R.array.country);

        Parametrs parametrs = new Parametrs(m_Context);
        // Must be set before the readPath loop below, which checks it for every line and curve
        // segment.
        m_QualityMap = parametrs.m_StatusMap;


        // These loaders fill the membership multiplier, the war flags, the contract lists and
        // dates, the army counts and the ratings. indexWeapon below reads the army counts, so
        // moving it above getDataFromBDAmountArmy would sum the initial field values instead.
        GetInfoForOrgInternational();
        InitDBDataWAR();
        InitDBData();
        getDataFromBDAmountArmy();
        GetRatingForeign();
        // The sum is computed in int arithmetic and only then widened to float. With every count
        // at its initial value it is 320000 + 1220000 + 18900 + 1800 + 6600 + 10020 + 1120 + 760 +
        // 315 + 2350 + 418 + 8040 + 0 + 924 + 624 + 48 + 108 + 13 + 0 = 1592040.
        indexWeapon = m_numberArmy + (m_AMOUNT_fortautomat * 2) + (m_AMOUNT_bortovoykraz * 3) + (m_AMOUNT_engineeringmachinery * 4) + (m_AMOUNT_btr * 5) + (m_AMOUNT_artillery * 6) + (m_AMOUNT_volleyfiresystems * 7) + (m_AMOUNT_helicopters * 8) + (m_AMOUNT_radarsystems * 9) + (m_AMOUNT_pvo * 10) + (m_AMOUNT_bpla * 11) + (m_AMOUNT_tank * 12) + (m_AMOUNT_transportavia * 13) + (m_AMOUNT_armyfighter * 12) + (m_AMOUNT_armybomber * 12) + (m_AMOUNT_armydestroyer * 12) + (m_AMOUNT_armycruiser * 12) + (m_AMOUNT_armyaircraftcarrier * 13) + (m_AMOUNT_armyapl * 14);

        // Gives m_GeneralstaffWar a reference to this view before any dialog can call
        // SetDataToDialog on it.
        m_GeneralstaffWar.initMap(MapAdditional.this);

        // The detector takes its listener at construction; onTouch then feeds it every event.
        MyGestureListener listener = new MyGestureListener();
        gestureDetector = new GestureDetector(context, listener);

        scroller = new OverScroller(context);

        //создаем path
        mPath = new Path[m_Map.mPathString.size()];
        System.gc();
        //читаем
        for (int i = 0; i < m_Map.mPathString.size(); i++) {
            // Each outline string becomes a fresh Path. readPath throws a RuntimeException on an
            // unknown command or on too few coordinates, which aborts construction of the view.
            mPath[i] = new Path();
            readPath(m_Map.mPathString.get(i), mPath[i]);

        }
        System.gc();

        //массивы границ и регионов стран
        pBounds = new RectF[mPath.length];
        // Both arrays are sized to the outline count but left empty; onTouch fills every entry on
        // each tap.
        region = new Region[mPath.length];

        //краска для заливки контура
        mPaintFill = new Paint();
        // Outlines are filled, never stroked, so neighbouring countries are told apart only by
        // fill colour.
        mPaintFill.setStyle(Paint.Style.FILL);

        //слушатель нажатий на экран
        setOnTouchListener(this);

        //размеры канвы
        pBounds[20] = new RectF();
        // Passing true to computeBounds measures the actual curve rather than only the control
        // points.
        mPath[20].computeBounds(pBounds[20], true);
        // The bottom of outline 20 becomes the vertical scroll limit. The clamped value is the
        // top-left offset, so the view can scroll until that edge reaches its top.
        yBig = (int) pBounds[20].bottom;


        pBounds[26] = new RectF();
        mPath[26].computeBounds(pBounds[26], true);
        // The right edge of outline 26 becomes the horizontal scroll limit in the same way.
        xBig = (int) pBounds[26].right;
    }

    /**
     * функция отображений карты
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // computeScrollOffset is true only while a scroller animation runs; otherwise the offsets
        // set by onScroll are used unchanged.
        if (scroller.computeScrollOffset()) {
            xOffset = scroller.getCurrX();
            yOffset = scroller.getCurrY();
        }

        canvas.save();
        // Shifts map coordinates so that the point (xOffset, yOffset) lands at the view's top-left
        // corner. save and restore keep the shift from affecting anything drawn outside this
        // method.
        canvas.translate(-xOffset, -yOffset);
        // Fills the whole visible area with a background colour first, so any area that no outline
        // covers shows that colour.
        canvas.drawColor(Color.rgb(198, 236, 255));

        for (int i = 0; i < mPath.length; i++) {

            // Must come before drawPath because the shared paint carries the colour. In the
            // m_Defense_Bolean mode this call can also clear an expired war contract and save it.
            setColorCountry(i);

            canvas.drawPath(mPath[i], mPaintFill);

        }
        canvas.restore();
    }


    /*
     * заливка страны
     */
    public void setColorCountry(int i) {
        // Chooses the palette from the first true flag of m_Map, checked in the order
        // m_Zavoevannaya_Bolean, m_Defense_Bolean, m_Torgovyi_Bolean, m_Posolstvo_Bolean. When
        // none is true, the paint keeps its previous colour. In every mode, a slot whose war flag
        // is 1 is drawn in the same blue that outline 15 gets.
        if(m_Map.m_Zavoevannaya_Bolean) {
            // Converts the outline index to a status slot. Outlines 0..14 use their own index and
            // outlines above 14 use index minus one, so outlines 14 and 15 both read slot 14 and
            // outline 26 reads slot 25.
            if (m_StatusWarCountry[i > 14 ? i - 1 : i] != 1) {
                if (i == 0) {
                    mPaintFill.setColor(Color.rgb(199, 243, 178));
                } else if (i == 1) {
                    mPaintFill.setColor(Color.rgb(251, 129, 124));
                } else if (i == 2) {
                    mPaintFill.setColor(Color.rgb(99, 187, 87));
                } else if (i == 3) {
                    mPaintFill.setColor(Color.rgb(224, 211, 117));
                } else if (i == 4) {
                    mPaintFill.setColor(Color.rgb(248, 179, 52));
                } else if (i == 5) {
                    mPaintFill.setColor(Color.rgb(129, 56, 137));
                } else if (i == 6) {
                    mPaintFill.setColor(Color.rgb(138, 101, 206));
                } else if (i == 7) {
                    mPaintFill.setColor(Color.rgb(242, 97, 52));
                } else if (i == 8) {
                    mPaintFill.setColor(Color.rgb(222, 53, 58));
                } else if (i == 9) {
                    mPaintFill.setColor(Color.rgb(6, 123, 56));
                } else if (i == 10) {
                    mPaintFill.setColor(Color.rgb(224, 71, 96));
                } else if (i == 11) {
                    mPaintFill.setColor(Color.rgb(110, 155, 210));
                } else if (i == 12) {
                    mPaintFill.setColor(Color.rgb(255, 221, 69));
                } else if (i == 13) {
                    mPaintFill.setColor(Color.rgb(254, 120, 68));
                } else if (i == 14) {
                    mPaintFill.setColor(Color.rgb(212, 127, 176));
                } else if (i == 15) {
                    mPaintFill.setColor(Color.rgb(39, 156, 253));
                } else if (i == 16) {
                    mPaintFill.setColor(Color.rgb(11, 114, 181));
                } else if (i == 17) {
                    mPaintFill.setColor(Color.rgb(161, 225, 21));
                } else if (i == 18) {
                    mPaintFill.setColor(Color.rgb(253, 137, 112));
                } else if (i == 19) {
                    mPaintFill.setColor(Color.rgb(228, 19, 113));
                } else if (i == 20) {
                    mPaintFill.setColor(Color.rgb(147, 194, 193));
                } else if (i == 21) {
                    mPaintFill.setColor(Color.rgb(182, 213, 75));
                } else if (i == 22) {
                    mPaintFill.setColor(Color.rgb(247, 179, 52));
                } else if (i == 23) {
                    mPaintFill.setColor(Color.rgb(209, 165, 118));
                } else if (i == 24) {
                    mPaintFill.setColor(Color.rgb(98, 201, 198));
                } else if (i == 25) {
                    mPaintFill.setColor(Color.rgb(235, 153, 103));
                } else if (i == 26) {
                    mPaintFill.setColor(Color.rgb(142, 209, 93));
                } else {
                    mPaintFill.setColor(Color.WHITE);
                }
            } else {
                // A slot flagged 1 in m_StatusWarCountry gets the same blue that outline 15 has in
                // the palette above.
                mPaintFill.setColor(Color.rgb(39, 156, 253));
            }
        }else if (m_Map.m_Defense_Bolean){
            // Outline 15 is always blue in this mode. Other outlines are green while their war
            // contract is active and grey otherwise.
            if (m_StatusWarCountry[i > 14 ? i - 1 : i] != 1) {
                if (i == 15) {
                    mPaintFill.setColor(Color.rgb(39, 156, 253));
                } else {
                    if (m_StatusWarContract[i > 14 ? i - 1 : i] == 1) {
                        // Expiry is checked while drawing. A contract older than 365 game days
                        // according to compareTime is cleared and saved, and that outline is drawn
                        // grey in the same pass, so a plain redraw can write to the database.
                        if (compareTime(i > 14 ? i - 1 : i)) {
                            m_StatusWarContract[i > 14 ? i - 1 : i] = 0;
                            saveDataBuild();
                            mPaintFill.setColor(Color.rgb(218, 218, 218));
                        } else {
                            mPaintFill.setColor(Color.rgb(73, 226, 29));
                        }
                    } else {
                        if (i > 26) {
                            mPaintFill.setColor(Color.WHITE);
                        } else {
                            mPaintFill.setColor(Color.rgb(218, 218, 218));
                        }
                    }
                }
            } else {
                mPaintFill.setColor(Color.rgb(39, 156, 253));
            }
        }else if(m_Map.m_Torgovyi_Bolean){
            // Same structure as the m_Defense_Bolean branch, but keyed on the trade flag and
            // without any expiry check.
            if (m_StatusWarCountry[i > 14 ? i - 1 : i] != 1) {
                if (i == 15) {
                    mPaintFill.setColor(Color.rgb(39, 156, 253));
                } else {
                    if (m_StatusTradeContract[i > 14 ? i - 1 : i] == 1) {
                        mPaintFill.setColor(Color.rgb(73, 226, 29));
                    } else {
                        if (i > 26) {
                            mPaintFill.setColor(Color.WHITE);
                        } else {
                            mPaintFill.setColor(Color.rgb(218, 218, 218));
                        }
                    }
                }
            } else {
                mPaintFill.setColor(Color.rgb(39, 156, 253));
            }
        }else if(m_Map.m_Posolstvo_Bolean){
            // Same structure again, keyed on the embassy flag.
            if (m_StatusWarCountry[i > 14 ? i - 1 : i] != 1) {
                if (i == 15) {
                    mPaintFill.setColor(Color.rgb(39, 156, 253));
                } else {
                    if (m_StatusPosolstva[i > 14 ? i - 1 : i] == 1) {
                        mPaintFill.setColor(Color.rgb(73, 226, 29));
                    } else {
                        if (i > 26) {
                            mPaintFill.setColor(Color.WHITE);
                        } else {
                            mPaintFill.setColor(Color.rgb(218, 218, 218));
                        }
                    }
                }
            } else {
                mPaintFill.setColor(Color.rgb(39, 156, 253));
            }
        }
    }

	/*
     * Константы
	 */

    //максимальное время, которое считается тапом
    private static final int MAX_CLICK_DURATION = 200;
    //максимальное расстояние, которое может "пройти" палец во время клика
    private static final int MAX_CLICK_DISTANCE = 15;
    //время, когда пользователь нажал на элемент
    private long pressStartTime;
    //координаты места, где пользователь нажал
    private float pressedX;
    private float pressedY;

    /*
     * Контакты с картой, перемещение, нажатие
	 */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Tap detection runs alongside the gesture detector. DOWN stores the time and position, UP
        // decides whether the press was a tap, and MOVE only logs.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.e("VIEW", "ACTION_DOWN");
                // The position is stored in screen coordinates; the tap test compares it with the
                // UP position before any offset is added.
                pressStartTime = System.currentTimeMillis();
                pressedX = motionEvent.getX();
                pressedY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.e("VIEW", "ACTION_MOVE");
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.e("VIEW", "ACTION_UP");
                // A tap needs both a press shorter than 200 ms and less than 15 dp of travel.
                // Example: 9 px by 12 px of travel is 15 px, which on a density 2.0 screen is 7.5
                // dp and passes; on density 1.0 it is exactly 15 dp and fails the strict test.
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                //если "палец вышел за границы" или слишком долго держали, не вызываем событие клика
                if (pressDuration < MAX_CLICK_DURATION && distance(pressedX, pressedY, motionEvent.getX(), motionEvent.getY()) < MAX_CLICK_DISTANCE) {

                    //получаем размеры стран и задаем регионы
                    for (int i = 0; i < pBounds.length; i++) {
                        // Bounds and regions of every outline are rebuilt on each tap, so every
                        // tap costs one full pass over all paths. getCountry relies on this pass
                        // having run first.
                        pBounds[i] = new RectF();
                        mPath[i].computeBounds(pBounds[i], true);

                        region[i] = new Region();
                        // setPath needs a clip region. The path's own bounds, truncated to int,
                        // serve as the clip, so the region takes the shape of the path.
                        region[i].setPath(mPath[i], new Region(
                                (int) pBounds[i].left, (int) pBounds[i].top, (int) pBounds[i].right, (int) pBounds[i].bottom));
                    }

                    //получаем координаты нажатия
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    Log.e("VIEW", "x = " + x + " y = " + y);

                    //проверяем вхождение координат в регионы и определяем страну
                    getCountry((int) (x + xOffset), (int) (y + yOffset));

                    invalidate();

                }
                break;
            }
        }
        // Every event, whether a tap or not, also reaches the detector, and onTouch returns the
        // detector's result.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Handles panning only: a scroll moves the offsets directly, and a fling is consumed without
     * starting the scroller.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDown(MotionEvent e) {
            // Stops any running scroller animation at touch-down, so onDraw does not overwrite the
            // offsets that onScroll sets.
            scroller.forceFinished(true);
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the finger's movement since the previous call; it is added to the
            // offset and then clamped. Example: xOffset 300 with distanceX -350 gives -50, which
            // is clamped to 0. Each axis is clamped separately.
            xOffset = (int) (xOffset + distanceX);
            if (xOffset < 0) {
                xOffset = 0;
            }
            if (xOffset > xBig) {
                xOffset = xBig;
            }

            yOffset = (int) (yOffset + distanceY);
            if (yOffset < 0) {
                yOffset = 0;
            }
            if (yOffset > yBig) {
                yOffset = yBig;
            }

            //перерисовка после прокрутки
            invalidate();
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Returning true consumes the fling, so no inertia scrolling happens.
            return true;
        }
    }

    /*
     * Чтение элементов
	 */
    private void readPath(String path, Path out) {
        // Parses a string of tokens separated by spaces or commas into out. Only absolute M
        // (moveTo), L (lineTo), C (cubicTo) and lowercase z (close) are supported; any other
        // token, including relative lowercase commands, ends in a RuntimeException.
        try {
            // Two separators in a row produce an empty token. At a command position that token
            // reaches the default branch; at a number position Float.valueOf throws a
            // NumberFormatException, which the catch below does not wrap.
            String[] p = path.split("[ ,]");
            int i = 0;
            //при низком качестве карты рисуется только каждый второй отрезок L/C
            boolean readFirst = true;
            String cmd = "";
            while (i < p.length) {
                cmd = p[i++];
                switch (cmd) {
                    case "M":
                        out.moveTo(Float.valueOf(p[i++]), Float.valueOf(p[i++]));
                        break;
                    case "L":
                        // Example at m_QualityMap 0: "M 0 0 L 10 0 L 10 10 L 0 10 z" draws to
                        // (10,0), skips (10,10), draws to (0,10) and closes, giving a triangle
                        // instead of a square.
                        if (m_QualityMap == 0) {
                            if (readFirst) {
                                readFirst = false;
                                out.lineTo(Float.valueOf(p[i++]), Float.valueOf(p[i++]));
                            } else {
                                readFirst = true;
                                // A skipped line must still consume its two coordinate tokens, so
                                // that the next token read is a command.
                                i++;
                                i++;
                            }
                        } else {
                            out.lineTo(Float.valueOf(p[i++]), Float.valueOf(p[i++]));
                        }
                        break;
                    case "C":
                        if (m_QualityMap == 0) {
                            if (readFirst) {
                                readFirst = false;
                                out.cubicTo(Float.valueOf(p[i++]),
                                        Float.valueOf(p[i++]),
                                        Float.valueOf(p[i++]),
                                        Float.valueOf(p[i++]),
                                        Float.valueOf(p[i++]),
                                        Float.valueOf(p[i++]));
                            } else {
                                // A skipped curve consumes all six tokens, two control points plus
                                // the end point, for the same reason.
                                readFirst = true;
                                i++;
                                i++;
                                i++;
                                i++;
                                i++;
                                i++;
                            }
                        } else {
                            out.cubicTo(Float.valueOf(p[i++]),
                                    Float.valueOf(p[i++]),
                                    Float.valueOf(p[i++]),
                                    Float.valueOf(p[i++]),
                                    Float.valueOf(p[i++]),
                                    Float.valueOf(p[i++]));
                        }
                        break;
                    // Only lowercase z closes a contour; uppercase Z falls to the default branch
                    // and throws.
                    case "z":
                        out.close();
                        break;
                    default:
                        // Also reached when a command carries more numbers than expected, because
                        // the extra number is then read as a command.
                        throw new RuntimeException("unknown command [" + cmd + "]");
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when the string ends in the middle of a command's coordinates; wrapping it
            // gives the caller one exception type for truncated data.
            throw new RuntimeException("bad data ", e);
        }
    }

    //расчет расстояния
    private float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance in pixels, converted to dp so that MAX_CLICK_DISTANCE means the same
        // physical travel on any screen density.
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    // преобразование пикселов в dp
    private float pxToDp(float px) {
        // Divides by the display density; on a density 3.0 screen, 45 px become 15 dp.
        return px / getResources().getDisplayMetrics().density;
    }

    /*
     * Определение страны
	 */
    private void getCountry(int x, int y) {
        // Tests the tap point against each country region and opens the dialog for every matching
        // slot whose m_StatusWarCountry flag is not 1. Each call passes the slot's title, the 19
        // values of its army array in m_GeneralStaffArmy, and the slot index. The checks are
        // independent ifs, so a point inside two overlapping regions opens one dialog per match.
        if (region[0].contains(x, y)) {
            if (m_StatusWarCountry[0] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[0], m_GeneralStaffArmy.m_belize[0], m_GeneralStaffArmy.m_belize[1], m_GeneralStaffArmy.m_belize[2], m_GeneralStaffArmy.m_belize[3], m_GeneralStaffArmy.m_belize[4], m_GeneralStaffArmy.m_belize[5], m_GeneralStaffArmy.m_belize[6], m_GeneralStaffArmy.m_belize[7], m_GeneralStaffArmy.m_belize[8], m_GeneralStaffArmy.m_belize[9], m_GeneralStaffArmy.m_belize[10], m_GeneralStaffArmy.m_belize[11], m_GeneralStaffArmy.m_belize[12], m_GeneralStaffArmy.m_belize[13], m_GeneralStaffArmy.m_belize[14], m_GeneralStaffArmy.m_belize[15], m_GeneralStaffArmy.m_belize[16], m_GeneralStaffArmy.m_belize[17], m_GeneralStaffArmy.m_belize[18], 0);
            }
        }
        if (region[1].contains(x, y)) {
            if (m_StatusWarCountry[1] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[1], m_GeneralStaffArmy.m_haiti[0], m_GeneralStaffArmy.m_haiti[1], m_GeneralStaffArmy.m_haiti[2], m_GeneralStaffArmy.m_haiti[3], m_GeneralStaffArmy.m_haiti[4], m_GeneralStaffArmy.m_haiti[5], m_GeneralStaffArmy.m_haiti[6], m_GeneralStaffArmy.m_haiti[7], m_GeneralStaffArmy.m_haiti[8], m_GeneralStaffArmy.m_haiti[9], m_GeneralStaffArmy.m_haiti[10], m_GeneralStaffArmy.m_haiti[11], m_GeneralStaffArmy.m_haiti[12], m_GeneralStaffArmy.m_haiti[13], m_GeneralStaffArmy.m_haiti[14], m_GeneralStaffArmy.m_haiti[15], m_GeneralStaffArmy.m_haiti[16], m_GeneralStaffArmy.m_haiti[17], m_GeneralStaffArmy.m_haiti[18], 1);
            }
        }
        if (region[2].contains(x, y)) {
            if (m_StatusWarCountry[2] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[2], m_GeneralStaffArmy.m_guatemala[0], m_GeneralStaffArmy.m_guatemala[1], m_GeneralStaffArmy.m_guatemala[2], m_GeneralStaffArmy.m_guatemala[3], m_GeneralStaffArmy.m_guatemala[4], m_GeneralStaffArmy.m_guatemala[5], m_GeneralStaffArmy.m_guatemala[6], m_GeneralStaffArmy.m_guatemala[7], m_GeneralStaffArmy.m_guatemala[8], m_GeneralStaffArmy.m_guatemala[9], m_GeneralStaffArmy.m_guatemala[10], m_GeneralStaffArmy.m_guatemala[11], m_GeneralStaffArmy.m_guatemala[12], m_GeneralStaffArmy.m_guatemala[13], m_GeneralStaffArmy.m_guatemala[14], m_GeneralStaffArmy.m_guatemala[15], m_GeneralStaffArmy.m_guatemala[16], m_GeneralStaffArmy.m_guatemala[17], m_GeneralStaffArmy.m_guatemala[18], 2);
            }
        }
        if (region[3].contains(x, y)) {
            if (m_StatusWarCountry[3] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[3], m_GeneralStaffArmy.m_honduras[0], m_GeneralStaffArmy.m_honduras[1], m_GeneralStaffArmy.m_honduras[2], m_GeneralStaffArmy.m_honduras[3], m_GeneralStaffArmy.m_honduras[4], m_GeneralStaffArmy.m_honduras[5], m_GeneralStaffArmy.m_honduras[6], m_GeneralStaffArmy.m_honduras[7], m_GeneralStaffArmy.m_honduras[8], m_GeneralStaffArmy.m_honduras[9], m_GeneralStaffArmy.m_honduras[10], m_GeneralStaffArmy.m_honduras[11], m_GeneralStaffArmy.m_honduras[12], m_GeneralStaffArmy.m_honduras[13], m_GeneralStaffArmy.m_honduras[14], m_GeneralStaffArmy.m_honduras[15], m_GeneralStaffArmy.m_honduras[16], m_GeneralStaffArmy.m_honduras[17], m_GeneralStaffArmy.m_honduras[18], 3);
            }
        }
        if (region[4].contains(x, y)) {
            if (m_StatusWarCountry[4] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[4], m_GeneralStaffArmy.m_dominican[0], m_GeneralStaffArmy.m_dominican[1], m_GeneralStaffArmy.m_dominican[2], m_GeneralStaffArmy.m_dominican[3], m_GeneralStaffArmy.m_dominican[4], m_GeneralStaffArmy.m_dominican[5], m_GeneralStaffArmy.m_dominican[6], m_GeneralStaffArmy.m_dominican[7], m_GeneralStaffArmy.m_dominican[8], m_GeneralStaffArmy.m_dominican[9], m_GeneralStaffArmy.m_dominican[10], m_GeneralStaffArmy.m_dominican[11], m_GeneralStaffArmy.m_dominican[12], m_GeneralStaffArmy.m_dominican[13], m_GeneralStaffArmy.m_dominican[14], m_GeneralStaffArmy.m_dominican[15], m_GeneralStaffArmy.m_dominican[16], m_GeneralStaffArmy.m_dominican[17], m_GeneralStaffArmy.m_dominican[18], 4);
            }
        }
        if (region[5].contains(x, y)) {
            if (m_StatusWarCountry[5] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[5], m_GeneralStaffArmy.m_canada[0], m_GeneralStaffArmy.m_canada[1], m_GeneralStaffArmy.m_canada[2], m_GeneralStaffArmy.m_canada[3], m_GeneralStaffArmy.m_canada[4], m_GeneralStaffArmy.m_canada[5], m_GeneralStaffArmy.m_canada[6], m_GeneralStaffArmy.m_canada[7], m_GeneralStaffArmy.m_canada[8], m_GeneralStaffArmy.m_canada[9], m_GeneralStaffArmy.m_canada[10], m_GeneralStaffArmy.m_canada[11], m_GeneralStaffArmy.m_canada[12], m_GeneralStaffArmy.m_canada[13], m_GeneralStaffArmy.m_canada[14], m_GeneralStaffArmy.m_canada[15], m_GeneralStaffArmy.m_canada[16], m_GeneralStaffArmy.m_canada[17], m_GeneralStaffArmy.m_canada[18], 5);
            }
        }
        if (region[6].contains(x, y)) {
            if (m_StatusWarCountry[6] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[6], m_GeneralStaffArmy.m_costarica[0], m_GeneralStaffArmy.m_costarica[1], m_GeneralStaffArmy.m_costarica[2], m_GeneralStaffArmy.m_costarica[3], m_GeneralStaffArmy.m_costarica[4], m_GeneralStaffArmy.m_costarica[5], m_GeneralStaffArmy.m_costarica[6], m_GeneralStaffArmy.m_costarica[7], m_GeneralStaffArmy.m_costarica[8], m_GeneralStaffArmy.m_costarica[9], m_GeneralStaffArmy.m_costarica[10], m_GeneralStaffArmy.m_costarica[11], m_GeneralStaffArmy.m_costarica[12], m_GeneralStaffArmy.m_costarica[13], m_GeneralStaffArmy.m_costarica[14], m_GeneralStaffArmy.m_costarica[15], m_GeneralStaffArmy.m_costarica[16], m_GeneralStaffArmy.m_costarica[17], m_GeneralStaffArmy.m_costarica[18], 6);
            }
        }
        if (region[7].contains(x, y)) {
            if (m_StatusWarCountry[7] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[7], m_GeneralStaffArmy.m_cuba[0], m_GeneralStaffArmy.m_cuba[1], m_GeneralStaffArmy.m_cuba[2], m_GeneralStaffArmy.m_cuba[3], m_GeneralStaffArmy.m_cuba[4], m_GeneralStaffArmy.m_cuba[5], m_GeneralStaffArmy.m_cuba[6], m_GeneralStaffArmy.m_cuba[7], m_GeneralStaffArmy.m_cuba[8], m_GeneralStaffArmy.m_cuba[9], m_GeneralStaffArmy.m_cuba[10], m_GeneralStaffArmy.m_cuba[11], m_GeneralStaffArmy.m_cuba[12], m_GeneralStaffArmy.m_cuba[13], m_GeneralStaffArmy.m_cuba[14], m_GeneralStaffArmy.m_cuba[15], m_GeneralStaffArmy.m_cuba[16], m_GeneralStaffArmy.m_cuba[17], m_GeneralStaffArmy.m_cuba[18], 7);
            }
        }
        if (region[8].contains(x, y)) {
            if (m_StatusWarCountry[8] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[8], m_GeneralStaffArmy.m_mexico[0], m_GeneralStaffArmy.m_mexico[1], m_GeneralStaffArmy.m_mexico[2], m_GeneralStaffArmy.m_mexico[3], m_GeneralStaffArmy.m_mexico[4], m_GeneralStaffArmy.m_mexico[5], m_GeneralStaffArmy.m_mexico[6], m_GeneralStaffArmy.m_mexico[7], m_GeneralStaffArmy.m_mexico[8], m_GeneralStaffArmy.m_mexico[9], m_GeneralStaffArmy.m_mexico[10], m_GeneralStaffArmy.m_mexico[11], m_GeneralStaffArmy.m_mexico[12], m_GeneralStaffArmy.m_mexico[13], m_GeneralStaffArmy.m_mexico[14], m_GeneralStaffArmy.m_mexico[15], m_GeneralStaffArmy.m_mexico[16], m_GeneralStaffArmy.m_mexico[17], m_GeneralStaffArmy.m_mexico[18], 8);
            }
        }
        if (region[9].contains(x, y)) {
            if (m_StatusWarCountry[9] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[9], m_GeneralStaffArmy.m_nicaragua[0], m_GeneralStaffArmy.m_nicaragua[1], m_GeneralStaffArmy.m_nicaragua[2], m_GeneralStaffArmy.m_nicaragua[3], m_GeneralStaffArmy.m_nicaragua[4], m_GeneralStaffArmy.m_nicaragua[5], m_GeneralStaffArmy.m_nicaragua[6], m_GeneralStaffArmy.m_nicaragua[7], m_GeneralStaffArmy.m_nicaragua[8], m_GeneralStaffArmy.m_nicaragua[9], m_GeneralStaffArmy.m_nicaragua[10], m_GeneralStaffArmy.m_nicaragua[11], m_GeneralStaffArmy.m_nicaragua[12], m_GeneralStaffArmy.m_nicaragua[13], m_GeneralStaffArmy.m_nicaragua[14], m_GeneralStaffArmy.m_nicaragua[15], m_GeneralStaffArmy.m_nicaragua[16], m_GeneralStaffArmy.m_nicaragua[17], m_GeneralStaffArmy.m_nicaragua[18], 9);
            }
        }
        if (region[10].contains(x, y)) {
            if (m_StatusWarCountry[10] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[10], m_GeneralStaffArmy.m_panama[0], m_GeneralStaffArmy.m_panama[1], m_GeneralStaffArmy.m_panama[2], m_GeneralStaffArmy.m_panama[3], m_GeneralStaffArmy.m_panama[4], m_GeneralStaffArmy.m_panama[5], m_GeneralStaffArmy.m_panama[6], m_GeneralStaffArmy.m_panama[7], m_GeneralStaffArmy.m_panama[8], m_GeneralStaffArmy.m_panama[9], m_GeneralStaffArmy.m_panama[10], m_GeneralStaffArmy.m_panama[11], m_GeneralStaffArmy.m_panama[12], m_GeneralStaffArmy.m_panama[13], m_GeneralStaffArmy.m_panama[14], m_GeneralStaffArmy.m_panama[15], m_GeneralStaffArmy.m_panama[16], m_GeneralStaffArmy.m_panama[17], m_GeneralStaffArmy.m_panama[18], 10);
            }
        }
        if (region[11].contains(x, y)) {
            if (m_StatusWarCountry[11] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[11], m_GeneralStaffArmy.m_salvador[0], m_GeneralStaffArmy.m_salvador[1], m_GeneralStaffArmy.m_salvador[2], m_GeneralStaffArmy.m_salvador[3], m_GeneralStaffArmy.m_salvador[4], m_GeneralStaffArmy.m_salvador[5], m_GeneralStaffArmy.m_salvador[6], m_GeneralStaffArmy.m_salvador[7], m_GeneralStaffArmy.m_salvador[8], m_GeneralStaffArmy.m_salvador[9], m_GeneralStaffArmy.m_salvador[10], m_GeneralStaffArmy.m_salvador[11], m_GeneralStaffArmy.m_salvador[12], m_GeneralStaffArmy.m_salvador[13], m_GeneralStaffArmy.m_salvador[14], m_GeneralStaffArmy.m_salvador[15], m_GeneralStaffArmy.m_salvador[16], m_GeneralStaffArmy.m_salvador[17], m_GeneralStaffArmy.m_salvador[18], 11);
            }
        }
        if (region[12].contains(x, y)) {
            if (m_StatusWarCountry[12] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[12], m_GeneralStaffArmy.m_usa[0], m_GeneralStaffArmy.m_usa[1], m_GeneralStaffArmy.m_usa[2], m_GeneralStaffArmy.m_usa[3], m_GeneralStaffArmy.m_usa[4], m_GeneralStaffArmy.m_usa[5], m_GeneralStaffArmy.m_usa[6], m_GeneralStaffArmy.m_usa[7], m_GeneralStaffArmy.m_usa[8], m_GeneralStaffArmy.m_usa[9], m_GeneralStaffArmy.m_usa[10], m_GeneralStaffArmy.m_usa[11], m_GeneralStaffArmy.m_usa[12], m_GeneralStaffArmy.m_usa[13], m_GeneralStaffArmy.m_usa[14], m_GeneralStaffArmy.m_usa[15], m_GeneralStaffArmy.m_usa[16], m_GeneralStaffArmy.m_usa[17], m_GeneralStaffArmy.m_usa[18], 12);
            }
        }
        if (region[13].contains(x, y)) {
            if (m_StatusWarCountry[13] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[13], m_GeneralStaffArmy.m_argentina[0], m_GeneralStaffArmy.m_argentina[1], m_GeneralStaffArmy.m_argentina[2], m_GeneralStaffArmy.m_argentina[3], m_GeneralStaffArmy.m_argentina[4], m_GeneralStaffArmy.m_argentina[5], m_GeneralStaffArmy.m_argentina[6], m_GeneralStaffArmy.m_argentina[7], m_GeneralStaffArmy.m_argentina[8], m_GeneralStaffArmy.m_argentina[9], m_GeneralStaffArmy.m_argentina[10], m_GeneralStaffArmy.m_argentina[11], m_GeneralStaffArmy.m_argentina[12], m_GeneralStaffArmy.m_argentina[13], m_GeneralStaffArmy.m_argentina[14], m_GeneralStaffArmy.m_argentina[15], m_GeneralStaffArmy.m_argentina[16], m_GeneralStaffArmy.m_argentina[17], m_GeneralStaffArmy.m_argentina[18], 13);
            }
        }
        if (region[14].contains(x, y)) {
            if (m_StatusWarCountry[14] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[14], m_GeneralStaffArmy.m_bolivia[0], m_GeneralStaffArmy.m_bolivia[1], m_GeneralStaffArmy.m_bolivia[2], m_GeneralStaffArmy.m_bolivia[3], m_GeneralStaffArmy.m_bolivia[4], m_GeneralStaffArmy.m_bolivia[5], m_GeneralStaffArmy.m_bolivia[6], m_GeneralStaffArmy.m_bolivia[7], m_GeneralStaffArmy.m_bolivia[8], m_GeneralStaffArmy.m_bolivia[9], m_GeneralStaffArmy.m_bolivia[10], m_GeneralStaffArmy.m_bolivia[11], m_GeneralStaffArmy.m_bolivia[12], m_GeneralStaffArmy.m_bolivia[13], m_GeneralStaffArmy.m_bolivia[14], m_GeneralStaffArmy.m_bolivia[15], m_GeneralStaffArmy.m_bolivia[16], m_GeneralStaffArmy.m_bolivia[17], m_GeneralStaffArmy.m_bolivia[18], 14);
            }
        }
        // Region 15 is never tested, so tapping outline 15 opens nothing. From here on the region
        // index is one higher than the slot index, up to region 26 for slot 25.
        if (region[16].contains(x, y)) {
            if (m_StatusWarCountry[15] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[15], m_GeneralStaffArmy.m_venezuela[0], m_GeneralStaffArmy.m_venezuela[1], m_GeneralStaffArmy.m_venezuela[2], m_GeneralStaffArmy.m_venezuela[3], m_GeneralStaffArmy.m_venezuela[4], m_GeneralStaffArmy.m_venezuela[5], m_GeneralStaffArmy.m_venezuela[6], m_GeneralStaffArmy.m_venezuela[7], m_GeneralStaffArmy.m_venezuela[8], m_GeneralStaffArmy.m_venezuela[9], m_GeneralStaffArmy.m_venezuela[10], m_GeneralStaffArmy.m_venezuela[11], m_GeneralStaffArmy.m_venezuela[12], m_GeneralStaffArmy.m_venezuela[13], m_GeneralStaffArmy.m_venezuela[14], m_GeneralStaffArmy.m_venezuela[15], m_GeneralStaffArmy.m_venezuela[16], m_GeneralStaffArmy.m_venezuela[17], m_GeneralStaffArmy.m_venezuela[18], 15);
            }
        }
        if (region[17].contains(x, y)) {
            if (m_StatusWarCountry[16] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[16], m_GeneralStaffArmy.m_guyana[0], m_GeneralStaffArmy.m_guyana[1], m_GeneralStaffArmy.m_guyana[2], m_GeneralStaffArmy.m_guyana[3], m_GeneralStaffArmy.m_guyana[4], m_GeneralStaffArmy.m_guyana[5], m_GeneralStaffArmy.m_guyana[6], m_GeneralStaffArmy.m_guyana[7], m_GeneralStaffArmy.m_guyana[8], m_GeneralStaffArmy.m_guyana[9], m_GeneralStaffArmy.m_guyana[10], m_GeneralStaffArmy.m_guyana[11], m_GeneralStaffArmy.m_guyana[12], m_GeneralStaffArmy.m_guyana[13], m_GeneralStaffArmy.m_guyana[14], m_GeneralStaffArmy.m_guyana[15], m_GeneralStaffArmy.m_guyana[16], m_GeneralStaffArmy.m_guyana[17], m_GeneralStaffArmy.m_guyana[18], 16);
            }
        }
        if (region[18].contains(x, y)) {
            if (m_StatusWarCountry[17] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[17], m_GeneralStaffArmy.m_colombia[0], m_GeneralStaffArmy.m_colombia[1], m_GeneralStaffArmy.m_colombia[2], m_GeneralStaffArmy.m_colombia[3], m_GeneralStaffArmy.m_colombia[4], m_GeneralStaffArmy.m_colombia[5], m_GeneralStaffArmy.m_colombia[6], m_GeneralStaffArmy.m_colombia[7], m_GeneralStaffArmy.m_colombia[8], m_GeneralStaffArmy.m_colombia[9], m_GeneralStaffArmy.m_colombia[10], m_GeneralStaffArmy.m_colombia[11], m_GeneralStaffArmy.m_colombia[12], m_GeneralStaffArmy.m_colombia[13], m_GeneralStaffArmy.m_colombia[14], m_GeneralStaffArmy.m_colombia[15], m_GeneralStaffArmy.m_colombia[16], m_GeneralStaffArmy.m_colombia[17], m_GeneralStaffArmy.m_colombia[18], 17);
            }
        }
        if (region[19].contains(x, y)) {
            if (m_StatusWarCountry[18] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[18], m_GeneralStaffArmy.m_paraguay[0], m_GeneralStaffArmy.m_paraguay[1], m_GeneralStaffArmy.m_paraguay[2], m_GeneralStaffArmy.m_paraguay[3], m_GeneralStaffArmy.m_paraguay[4], m_GeneralStaffArmy.m_paraguay[5], m_GeneralStaffArmy.m_paraguay[6], m_GeneralStaffArmy.m_paraguay[7], m_GeneralStaffArmy.m_paraguay[8], m_GeneralStaffArmy.m_paraguay[9], m_GeneralStaffArmy.m_paraguay[10], m_GeneralStaffArmy.m_paraguay[11], m_GeneralStaffArmy.m_paraguay[12], m_GeneralStaffArmy.m_paraguay[13], m_GeneralStaffArmy.m_paraguay[14], m_GeneralStaffArmy.m_paraguay[15], m_GeneralStaffArmy.m_paraguay[16], m_GeneralStaffArmy.m_paraguay[17], m_GeneralStaffArmy.m_paraguay[18], 18);
            }
        }
        if (region[20].contains(x, y)) {
            if (m_StatusWarCountry[19] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[19], m_GeneralStaffArmy.m_peru[0], m_GeneralStaffArmy.m_peru[1], m_GeneralStaffArmy.m_peru[2], m_GeneralStaffArmy.m_peru[3], m_GeneralStaffArmy.m_peru[4], m_GeneralStaffArmy.m_peru[5], m_GeneralStaffArmy.m_peru[6], m_GeneralStaffArmy.m_peru[7], m_GeneralStaffArmy.m_peru[8], m_GeneralStaffArmy.m_peru[9], m_GeneralStaffArmy.m_peru[10], m_GeneralStaffArmy.m_peru[11], m_GeneralStaffArmy.m_peru[12], m_GeneralStaffArmy.m_peru[13], m_GeneralStaffArmy.m_peru[14], m_GeneralStaffArmy.m_peru[15], m_GeneralStaffArmy.m_peru[16], m_GeneralStaffArmy.m_peru[17], m_GeneralStaffArmy.m_peru[18], 19);
            }
        }
        if (region[21].contains(x, y)) {
            if (m_StatusWarCountry[20] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[20], m_GeneralStaffArmy.m_surinam[0], m_GeneralStaffArmy.m_surinam[1], m_GeneralStaffArmy.m_surinam[2], m_GeneralStaffArmy.m_surinam[3], m_GeneralStaffArmy.m_surinam[4], m_GeneralStaffArmy.m_surinam[5], m_GeneralStaffArmy.m_surinam[6], m_GeneralStaffArmy.m_surinam[7], m_GeneralStaffArmy.m_surinam[8], m_GeneralStaffArmy.m_surinam[9], m_GeneralStaffArmy.m_surinam[10], m_GeneralStaffArmy.m_surinam[11], m_GeneralStaffArmy.m_surinam[12], m_GeneralStaffArmy.m_surinam[13], m_GeneralStaffArmy.m_surinam[14], m_GeneralStaffArmy.m_surinam[15], m_GeneralStaffArmy.m_surinam[16], m_GeneralStaffArmy.m_surinam[17], m_GeneralStaffArmy.m_surinam[18], 20);
            }
        }
        if (region[22].contains(x, y)) {
            if (m_StatusWarCountry[21] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[21], m_GeneralStaffArmy.m_uruguay[0], m_GeneralStaffArmy.m_uruguay[1], m_GeneralStaffArmy.m_uruguay[2], m_GeneralStaffArmy.m_uruguay[3], m_GeneralStaffArmy.m_uruguay[4], m_GeneralStaffArmy.m_uruguay[5], m_GeneralStaffArmy.m_uruguay[6], m_GeneralStaffArmy.m_uruguay[7], m_GeneralStaffArmy.m_uruguay[8], m_GeneralStaffArmy.m_uruguay[9], m_GeneralStaffArmy.m_uruguay[10], m_GeneralStaffArmy.m_uruguay[11], m_GeneralStaffArmy.m_uruguay[12], m_GeneralStaffArmy.m_uruguay[13], m_GeneralStaffArmy.m_uruguay[14], m_GeneralStaffArmy.m_uruguay[15], m_GeneralStaffArmy.m_uruguay[16], m_GeneralStaffArmy.m_uruguay[17], m_GeneralStaffArmy.m_uruguay[18], 21);
            }
        }
        if (region[23].contains(x, y)) {
            if (m_StatusWarCountry[22] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[22], m_GeneralStaffArmy.m_chile[0], m_GeneralStaffArmy.m_chile[1], m_GeneralStaffArmy.m_chile[2], m_GeneralStaffArmy.m_chile[3], m_GeneralStaffArmy.m_chile[4], m_GeneralStaffArmy.m_chile[5], m_GeneralStaffArmy.m_chile[6], m_GeneralStaffArmy.m_chile[7], m_GeneralStaffArmy.m_chile[8], m_GeneralStaffArmy.m_chile[9], m_GeneralStaffArmy.m_chile[10], m_GeneralStaffArmy.m_chile[11], m_GeneralStaffArmy.m_chile[12], m_GeneralStaffArmy.m_chile[13], m_GeneralStaffArmy.m_chile[14], m_GeneralStaffArmy.m_chile[15], m_GeneralStaffArmy.m_chile[16], m_GeneralStaffArmy.m_chile[17], m_GeneralStaffArmy.m_chile[18], 22);
            }
        }
        if (region[24].contains(x, y)) {
            if (m_StatusWarCountry[23] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[23], m_GeneralStaffArmy.m_ecuador[0], m_GeneralStaffArmy.m_ecuador[1], m_GeneralStaffArmy.m_ecuador[2], m_GeneralStaffArmy.m_ecuador[3], m_GeneralStaffArmy.m_ecuador[4], m_GeneralStaffArmy.m_ecuador[5], m_GeneralStaffArmy.m_ecuador[6], m_GeneralStaffArmy.m_ecuador[7], m_GeneralStaffArmy.m_ecuador[8], m_GeneralStaffArmy.m_ecuador[9], m_GeneralStaffArmy.m_ecuador[10], m_GeneralStaffArmy.m_ecuador[11], m_GeneralStaffArmy.m_ecuador[12], m_GeneralStaffArmy.m_ecuador[13], m_GeneralStaffArmy.m_ecuador[14], m_GeneralStaffArmy.m_ecuador[15], m_GeneralStaffArmy.m_ecuador[16], m_GeneralStaffArmy.m_ecuador[17], m_GeneralStaffArmy.m_ecuador[18], 23);
            }
        }
        if (region[25].contains(x, y)) {
            if (m_StatusWarCountry[24] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[24], m_GeneralStaffArmy.m_guiana[0], m_GeneralStaffArmy.m_guiana[1], m_GeneralStaffArmy.m_guiana[2], m_GeneralStaffArmy.m_guiana[3], m_GeneralStaffArmy.m_guiana[4], m_GeneralStaffArmy.m_guiana[5], m_GeneralStaffArmy.m_guiana[6], m_GeneralStaffArmy.m_guiana[7], m_GeneralStaffArmy.m_guiana[8], m_GeneralStaffArmy.m_guiana[9], m_GeneralStaffArmy.m_guiana[10], m_GeneralStaffArmy.m_guiana[11], m_GeneralStaffArmy.m_guiana[12], m_GeneralStaffArmy.m_guiana[13], m_GeneralStaffArmy.m_guiana[14], m_GeneralStaffArmy.m_guiana[15], m_GeneralStaffArmy.m_guiana[16], m_GeneralStaffArmy.m_guiana[17], m_GeneralStaffArmy.m_guiana[18], 24);
            }
        }
        if (region[26].contains(x, y)) {
            if (m_StatusWarCountry[25] != 1) {
                MainDialogCountry(m_ArrayTitleCountry[25], m_GeneralStaffArmy.m_greenland[0], m_GeneralStaffArmy.m_greenland[1], m_GeneralStaffArmy.m_greenland[2], m_GeneralStaffArmy.m_greenland[3], m_GeneralStaffArmy.m_greenland[4], m_GeneralStaffArmy.m_greenland[5], m_GeneralStaffArmy.m_greenland[6], m_GeneralStaffArmy.m_greenland[7], m_GeneralStaffArmy.m_greenland[8], m_GeneralStaffArmy.m_greenland[9], m_GeneralStaffArmy.m_greenland[10], m_GeneralStaffArmy.m_greenland[11], m_GeneralStaffArmy.m_greenland[12], m_GeneralStaffArmy.m_greenland[13], m_GeneralStaffArmy.m_greenland[14], m_GeneralStaffArmy.m_greenland[15], m_GeneralStaffArmy.m_greenland[16], m_GeneralStaffArmy.m_greenland[17], m_GeneralStaffArmy.m_greenland[18], 25);
            }
        }
    }

    /*
     * Вызов основного диалогового окна карты
     */
    private void MainDialogCountry(final String nameCountry, final int numberArmy, final int fortautomat, final int bortovoykraz, final int engineeringmachinery, final int btr, final int artillery, final int volleyfiresystems, final int helicopters, final int radarsystems, final int pvo, final int bpla, final int tank, final int transportavia, final int fighter, final int bomber, final int destroyer, final int cruiser, final int aircraftcarrier, final int apl, final int index) {
        // Builds and shows the per-country dialog. The army values feed the defence strength check
        // and are passed on to m_GeneralstaffWar, and index is the status slot used for every
        // array lookup. Whether the defence and trade buttons get listeners is decided once, from
        // the flags at the moment the dialog opens.
        final Dialog blankPolice = new Dialog(m_Context);
        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect rectangle = new Rect();
        Window window = m_Map.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        LayoutInflater li = LayoutInflater.from(m_Map);
        LinearLayout dialogLayout = (LinearLayout) li.inflate(R.layout.dialogmap, null, false);
        // Example: a visible frame 1080 px wide gives the dialog a minimum width of 972 px.
        dialogLayout.setMinimumWidth((int) (rectangle.width() * 0.9f));

        TextView textHead = (TextView) dialogLayout.findViewById(R.id.textView163);
        textHead.setText(nameCountry);

        View buttonGeneralstaffwar = dialogLayout.findViewById(R.id.button10);
        buttonGeneralstaffwar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes first in both branches. The war staff dialog opens only when
                // the slot has no war contract; otherwise a message is shown instead.
                blankPolice.dismiss();
                if (m_StatusWarContract[index] == 0) {
                    m_GeneralstaffWar.SetDataToDialog(nameCountry, numberArmy, fortautomat, bortovoykraz, engineeringmachinery, btr, artillery, volleyfiresystems, helicopters, radarsystems, pvo, bpla, tank, transportavia, fighter, bomber, destroyer, cruiser, aircraftcarrier, apl, index, null);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.help27));
                    builder.show();
                }
            }
        });

        final LinearLayout buttonPosolstvo = (LinearLayout) dialogLayout.findViewById(R.id.button11);
        final TextView textPosolstvo = (TextView) dialogLayout.findViewById(R.id.textView155);
        final LinearLayout buttonDefense = (LinearLayout) dialogLayout.findViewById(R.id.button12);
        final TextView textDefense = (TextView) dialogLayout.findViewById(R.id.textView156);
        final LinearLayout buttonTrade = (LinearLayout) dialogLayout.findViewById(R.id.button13);
        final TextView textTrade = (TextView) dialogLayout.findViewById(R.id.textView157);
        // The label reflects the embassy flag at the moment the dialog opens, and the button's
        // listener updates it.
        if (m_StatusPosolstva[index] == 0) {
            textPosolstvo.setText(m_Context.getResources().getString(R.string.foreign1));
        } else {
            textPosolstvo.setText(m_Context.getResources().getString(R.string.foreign2));
        }
        buttonPosolstvo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening an embassy subtracts ForeignAffairsSecond.m_COST from m_Map.m_PLUSPLUS
                // and adds 0.025 to popularity. The check requires the result to be strictly above
                // zero. Example: with a balance of 100 and a cost of 100 the result is 0, and the
                // request is refused.
                if (m_StatusPosolstva[index] == 0) {
                    double values = m_Map.m_PLUSPLUS - ForeignAffairsSecond.m_COST;
                    if (values > 0) {
                        m_StatusPosolstva[index] = 1;
                        m_Map.m_PLUSPLUS = m_Map.m_PLUSPLUS - ForeignAffairsSecond.m_COST;
                        m_Map.m_POPULARITY = m_Map.m_POPULARITY + 0.025f;
                        textPosolstvo.setText(m_Context.getResources().getString(R.string.foreign2));
                        saveDataBuild();
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(m_Context.getResources().getString(R.string.foreign07));
                        builder.show();
                        invalidate();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                        builder.show();
                    }
                } else if (m_StatusPosolstva[index] == 1) {
                    // Closing an embassy also ends the trade and war contracts of the slot, adds
                    // m_COST back to m_PLUSPLUS and takes 3.125 off popularity. Both contract
                    // buttons are then relabelled and enabled in the open dialog.
                    m_StatusTradeContract[index] = 0;
                    m_StatusWarContract[index] = 0;
                    m_StatusPosolstva[index] = 0;
                    m_Map.m_PLUSPLUS = m_Map.m_PLUSPLUS + ForeignAffairsSecond.m_COST;
                    m_Map.m_POPULARITY = m_Map.m_POPULARITY - 3.125f;
                    textPosolstvo.setText(m_Context.getResources().getString(R.string.foreign1));

                    textDefense.setText(m_Context.getResources().getString(R.string.map1));
                    buttonDefense.setEnabled(true);

                    textTrade.setText(m_Context.getResources().getString(R.string.map2));
                    buttonTrade.setEnabled(true);

                    saveDataBuild();
                    invalidate();

                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.map3));
                    builder.show();
                }
            }
        });

        // The listener is attached only when the slot has no war contract at the moment the dialog
        // opens.
        if (m_StatusWarContract[index] == 0) {
            buttonDefense.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (m_StatusPosolstva[index] == 1) {
                        // The tapped country's strength uses the first thirteen weights of
                        // indexWeapon, from soldiers at 1 through transport aviation at 13. Its
                        // fighter, bomber, destroyer, cruiser, carrier and submarine values are
                        // not counted, while indexWeapon counts the player's.
                        float value = numberArmy + (fortautomat * 2) + (bortovoykraz * 3) + (engineeringmachinery * 4) + (btr * 5) + (artillery * 6) + (volleyfiresystems * 7) + (helicopters * 8) + (radarsystems * 9) + (pvo * 10) + (bpla * 11) + (tank * 12) + (transportavia * 13);

                        // The comparison is strict, so equal strength is refused. On success the
                        // contract date is recorded for compareTime and the button is disabled.
                        if (indexWeapon > value) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.generallstaffdogovor3));
                            builder.show();
                            m_StatusWarContract[index] = 1;
                            // The month is written as m_MONTH + 1, matching the monthActually that
                            // compareTime computes, so both sides of the month difference use the
                            // same base. For example, m_MONTH 2 is written as 3.
                            final int month = m_Map.m_MONTH + 1;
                            String timeString = m_Map.m_DAY + "." + month + "." + m_Map.m_YEAR;
                            m_StatusWarTime[index] = timeString;
                            saveDataBuild();
                            textDefense.setText(m_Context.getResources().getString(R.string.map4));
                            buttonDefense.setEnabled(false);
                            invalidate();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.generallstaffdogovor4) + ".\n" + m_Context.getResources().getString(R.string.generallstaffdogovor5));
                            builder.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));
                        builder.show();
                    }

                }
            });
        } else {
            // When a contract already exists at open time, an expired one (more than 365 game days
            // old) is cleared and saved here. A contract that is still running instead gets its
            // label set and its button disabled.
            if (compareTime(index)) {
                m_StatusWarContract[index] = 0;
                saveDataBuild();
            } else {
                textDefense.setText(m_Context.getResources().getString(R.string.map4));
                buttonDefense.setEnabled(false);
            }
        }

        // The listener is attached only when the slot has no trade contract at open time;
        // otherwise the button is labelled and disabled.
        if (m_StatusTradeContract[index] == 0) {
            buttonTrade.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (m_StatusPosolstva[index] == 1) {
                        BigDecimal values = m_Map.m_MONEY;
                        // ForeignAffairsSecond.m_COST_APPLICATION_FOR_TRADE is added to m_MONEY
                        // both for the check and for the update. The update happens before the
                        // coefficient test, so the money changes even when the application fails.
                        values = values.add(new BigDecimal(Integer.toString(ForeignAffairsSecond.m_COST_APPLICATION_FOR_TRADE)));
                        BigDecimal zero = new BigDecimal(0);
                        if (values.compareTo(zero) > 0) {
                            m_Map.m_MONEY = m_Map.m_MONEY.add(new BigDecimal(Integer.toString(ForeignAffairsSecond.m_COST_APPLICATION_FOR_TRADE)));
                            // Success needs getCoeefficient to be strictly above the slot's
                            // threshold in ForeignAffairsSecond.m_COEFFICIENT_COUNTRY.
                            if (getCoeefficient() > ForeignAffairsSecond.m_COEFFICIENT_COUNTRY[index]) {
                                buttonTrade.setEnabled(false);
                                textTrade.setText(m_Context.getResources().getString(R.string.foreign6));
                                m_StatusTradeContract[index] = 1;
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.foreign10));
                                builder.show();
                                saveDataBuild();
                                invalidate();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(m_Context.getResources().getString(R.string.foreign11));
                                builder.show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));
                        builder.show();
                    }
                }
            });
        } else {
            textTrade.setText(m_Context.getResources().getString(R.string.map4));
            buttonTrade.setEnabled(false);
        }

        // This step only shows the dialog; every state change happens later, in the button
        // listeners.
        blankPolice.setContentView(dialogLayout);
        blankPolice.show();

    }

    /*
 * Загрузка статуса войны по странам
 */
    public void InitDBDataWAR() {
        // Reads the statuswar column from the first row of armywar. When the table is empty it
        // inserts a row of 26 zeros and uses that string directly, without reading it back.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("armywar", null, null, null, null, null, null);
        String strCountry = null;
        if (cursor != null) {
            // moveToFirst returns false on an empty cursor, so this branch runs only when the
            // table has no rows.
            if ((cursor.getCount() < 1) && (cursor.moveToFirst() == false)) {
                db.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("statuswar", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                    db.insert("armywar", null, cv);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                strCountry = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
            } else {
                if (cursor.moveToFirst()) {
                    int indexString = cursor.getColumnIndex("statuswar");
                    strCountry = cursor.getString(indexString);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Only the first 26 fields are read. Fewer than 26 fields throws
        // ArrayIndexOutOfBoundsException, and a non-integer field throws NumberFormatException. If
        // the column holds NULL, getString returns null and the flags keep their zero defaults.
        if (strCountry != null) {
            String[] arrTemp = strCountry.split(",");
            for (int i = 0; i < m_StatusWarCountry.length; i++) {
                m_StatusWarCountry[i] = Integer.parseInt(arrTemp[i]);
            }
        }

    }

    /*
 * Загрузка договоров, посольств и дат военных договоров
 */
    private void InitDBData() {
        // Same pattern for forreignaffairssecond with four columns. An empty table gets one seeded
        // row, and the seeded strings are used without reading them back.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("forreignaffairssecond", null, null, null, null, null, null);
        String tradecontract = null;
        String warcontract = null;
        String statusposolstva = null;
        String timewar = null;
        if (cursor != null) {
            if ((cursor.getCount() < 1) && (cursor.moveToFirst() == false)) {
                db.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    // The seeded trade and embassy strings are identical, with 13 of the 26 slots
                    // set to 1, so at the start every slot with a trade contract also has an
                    // embassy. No war contracts are seeded.
                    cv.put("tradecontract", "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0");
                    cv.put("warcontract", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                    cv.put("statusposolstva", "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0");
                    cv.put("timewar", "1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016");
                    db.insert("forreignaffairssecond", null, cv);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                tradecontract = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
                warcontract = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                statusposolstva = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
                timewar = "1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016";
            } else {
                if (cursor.moveToFirst()) {
                    int indexString = cursor.getColumnIndex("tradecontract");
                    tradecontract = cursor.getString(indexString);
                    int indexString2 = cursor.getColumnIndex("warcontract");
                    warcontract = cursor.getString(indexString2);
                    int indexString3 = cursor.getColumnIndex("statusposolstva");
                    statusposolstva = cursor.getString(indexString3);
                    int indexString4 = cursor.getColumnIndex("timewar");
                    timewar = cursor.getString(indexString4);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Each list must hold at least 26 integer fields. Extra fields are ignored here and
        // disappear on the next saveDataBuild, which writes exactly 26.
        if (tradecontract != null) {
            String[] arrTemp = tradecontract.split(",");
            for (int i = 0; i < m_StatusTradeContract.length; i++) {
                m_StatusTradeContract[i] = Integer.parseInt(arrTemp[i]);
            }
        }
        if (warcontract != null) {
            String[] arrTemp = warcontract.split(",");
            for (int i = 0; i < m_StatusWarContract.length; i++) {
                m_StatusWarContract[i] = Integer.parseInt(arrTemp[i]);
            }
        }
        if (statusposolstva != null) {
            String[] arrTemp = statusposolstva.split(",");
            for (int i = 0; i < m_StatusPosolstva.length; i++) {
                m_StatusPosolstva[i] = Integer.parseInt(arrTemp[i]);
            }
        }
        if (timewar != null) {
            String[] arrTemp = timewar.split(",");
            // The dates are kept exactly as split, unlike the other three lists, which are copied
            // into fixed 26-slot arrays. compareTime indexes into this array by slot.
            m_StatusWarTime = arrTemp;
        }

    }

    /*
 * Сохранение посольств, договоров и дат военных договоров
 */
    public void saveDataBuild() {
        // Joins each array with commas and no trailing comma, which is the format the two loaders
        // split on. Example: {1,0,1} becomes "1,0,1".
        String strDatabasePosolstvo = "";
        for (int i = 0; i < m_StatusPosolstva.length; i++) {
            strDatabasePosolstvo = strDatabasePosolstvo + m_StatusPosolstva[i];
            if (i < m_StatusPosolstva.length - 1) {
                strDatabasePosolstvo = strDatabasePosolstvo + ",";
            }
        }

        String strDatabaseTrade = "";
        for (int i = 0; i < m_StatusTradeContract.length; i++) {
            strDatabaseTrade = strDatabaseTrade + m_StatusTradeContract[i];
            if (i < m_StatusTradeContract.length - 1) {
                strDatabaseTrade = strDatabaseTrade + ",";
            }
        }

        String strDatabaseWar = "";
        for (int i = 0; i < m_StatusWarContract.length; i++) {
            strDatabaseWar = strDatabaseWar + m_StatusWarContract[i];
            if (i < m_StatusWarContract.length - 1) {
                strDatabaseWar = strDatabaseWar + ",";
            }
        }

        String strDatabaseTime = "";
        for (int i = 0; i < m_StatusWarTime.length; i++) {
            strDatabaseTime = strDatabaseTime + m_StatusWarTime[i];
            if (i < m_StatusWarTime.length - 1) {
                strDatabaseTime = strDatabaseTime + ",";
            }
        }

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("statusposolstva", strDatabasePosolstvo);
            cv.put("tradecontract", strDatabaseTrade);
            cv.put("warcontract", strDatabaseWar);
            cv.put("timewar", strDatabaseTime);
            // Updates only the row whose id is 1. If no row has that id, the update changes
            // nothing and raises no error.
            db.update("forreignaffairssecond", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the first row of generalstafsecond into the army counts, and the numberarmy column of
     * armyrating into m_numberArmy. The fields keep their current values when a table is empty.
     */
    private void getDataFromBDAmountArmy() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("generalstafsecond", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("amountfortautomat");
                    m_AMOUNT_fortautomat = cursor.getInt(index);

                    int index2 = cursor.getColumnIndex("amountbortovoykraz");
                    m_AMOUNT_bortovoykraz = cursor.getInt(index2);

                    int index3 = cursor.getColumnIndex("amountengineeringmachinery");
                    m_AMOUNT_engineeringmachinery = cursor.getInt(index3);

                    int index5 = cursor.getColumnIndex("amountbtr");
                    m_AMOUNT_btr = cursor.getInt(index5);

                    int index6 = cursor.getColumnIndex("amountartillery");
                    m_AMOUNT_artillery = cursor.getInt(index6);

                    int index7 = cursor.getColumnIndex("amountvolleyfiresystems");
                    m_AMOUNT_volleyfiresystems = cursor.getInt(index7);

                    int index8 = cursor.getColumnIndex("amounthelicopters");
                    m_AMOUNT_helicopters = cursor.getInt(index8);

                    int index9 = cursor.getColumnIndex("amountradarsystems");
                    m_AMOUNT_radarsystems = cursor.getInt(index9);

                    int index10 = cursor.getColumnIndex("amountpvo");
                    m_AMOUNT_pvo = cursor.getInt(index10);

                    int index11 = cursor.getColumnIndex("amountbpla");
                    m_AMOUNT_bpla = cursor.getInt(index11);

                    int index12 = cursor.getColumnIndex("amounttank");
                    m_AMOUNT_tank = cursor.getInt(index12);

                    int index13 = cursor.getColumnIndex("amounttransportavia");
                    m_AMOUNT_transportavia = cursor.getInt(index13);

                    // The last six counts are read only when not NULL, so a NULL keeps the field's
                    // initial value. The first twelve are read with getInt without that check.
                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyfighter"))) {
                        int index14 = cursor.getColumnIndex("amountarmyfighter");
                        m_AMOUNT_armyfighter = cursor.getInt(index14);
                    }

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmybomber"))) {
                        int index15 = cursor.getColumnIndex("amountarmybomber");
                        m_AMOUNT_armybomber = cursor.getInt(index15);
                    }

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmydestroyer"))) {
                        int index16 = cursor.getColumnIndex("amountarmydestroyer");
                        m_AMOUNT_armydestroyer = cursor.getInt(index16);
                    }
                    if (!cursor.isNull(cursor.getColumnIndex("amountarmycruiser"))) {
                        int index17 = cursor.getColumnIndex("amountarmycruiser");
                        m_AMOUNT_armycruiser = cursor.getInt(index17);
                    }
                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyaircraftcarrier"))) {
                        int index18 = cursor.getColumnIndex("amountarmyaircraftcarrier");
                        m_AMOUNT_armyaircraftcarrier = cursor.getInt(index18);
                    }
                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyapl"))) {
                        int index19 = cursor.getColumnIndex("amountarmyapl");
                        m_AMOUNT_armyapl = cursor.getInt(index19);
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // The soldier count comes from a separate table, armyrating, read after the first cursor
        // is closed.
        Cursor cursor2 = db.query("armyrating", null, null, null, null, null, null);

        if (cursor2 != null) {
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    int index5 = cursor2.getColumnIndex("numberarmy");
                    m_numberArmy = cursor2.getInt(index5);

                }
            }
        }

        if (cursor2 != null) {
            cursor2.close();
        }
    }

    private float getCoeefficient() {
        // Example with the initial field values: the ratings sum to 16, and multiplying by 50/30
        // gives 26.667. Staff adds 6800*12.5/28000 = 3.036 and salary adds 5500*12.5/16500 =
        // 4.167, for a total of 33.869, which the division below turns into 0.33869.
        float coefficient = ((m_Rating_ForeignPolicy + m_Rating_DipVidnosyny + m_Rating_WorldPravo + m_Rating_WorldDii + m_Rating_Contact + m_Rating_Consul) * 50 / 30);
        coefficient = coefficient + ((m_AMOUNT_SOTRUDNIKOV * 12.5f) / 28000);
        coefficient = coefficient + ((m_SALARY * 12.5f) / 16500);
        coefficient = coefficient / 100;

        // Multiplied last by the membership factor. With only the default oon flag set (factor
        // 1.2), 0.33869 becomes about 0.4064.
        return (float) (coefficient * m_GlobalProcent_InternationalOrg);
    }

    private void GetInfoForOrgInternational() {
        // Reads the membership flags from the first row of organization. With no row, oon stays 1
        // and the other two stay 0.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = db.query("organization", null, null, null, null, null, null);
        int oon = 1;
        int gigantseven = 0;
        int sng = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int index2 = cursor.getColumnIndex("oon");
                    oon = cursor.getInt(index2);

                    int index3 = cursor.getColumnIndex("gigantseven");
                    gigantseven = cursor.getInt(index3);

                    int index5 = cursor.getColumnIndex("sng");
                    sng = cursor.getInt(index5);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        double PROCENT = 0;
        // Only a value of exactly 1 counts. The three flags add 0.2, 0.15 and 0.05 respectively.
        if (oon == 1) {
            PROCENT = PROCENT + 0.2;
        }

        if (gigantseven == 1) {
            PROCENT = PROCENT + 0.15;
        }

        if (sng == 1) {
            PROCENT = PROCENT + 0.05;
        }

        // The result ranges from 1.0 with no memberships to 1.4 with all three, and is 1.2 when
        // the table has no row.
        PROCENT = 1 + PROCENT;

        m_GlobalProcent_InternationalOrg = PROCENT;
    }

    private void GetRatingForeign() {
        // Reads six ratings, the staff count and the salary from the first row of forreignaffairs.
        // With no row, the fields keep their initial values.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("forreignaffairs", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int index1 = cursor.getColumnIndex("foreignpolicy");
                    m_Rating_ForeignPolicy = cursor.getFloat(index1);

                    int index2 = cursor.getColumnIndex("dipvidnosyny");
                    m_Rating_DipVidnosyny = cursor.getFloat(index2);

                    int index3 = cursor.getColumnIndex("worldpravo");
                    m_Rating_WorldPravo = cursor.getFloat(index3);

                    int index4 = cursor.getColumnIndex("worlddii");
                    m_Rating_WorldDii = cursor.getFloat(index4);

                    int index5 = cursor.getColumnIndex("contact");
                    m_Rating_Contact = cursor.getFloat(index5);

                    int index6 = cursor.getColumnIndex("consul");
                    m_Rating_Consul = cursor.getFloat(index6);

                    int index7 = cursor.getColumnIndex("sotrudniky");
                    m_AMOUNT_SOTRUDNIKOV = cursor.getInt(index7);

                    int index8 = cursor.getColumnIndex("salary");
                    m_SALARY = cursor.getInt(index8);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns true when more than 365 game days separate the slot's stored contract date from
     * m_Map's current date; both callers then clear the contract and save.
     */
    private boolean compareTime(int index) {
        String myData = m_StatusWarTime[index];
        // The dot is escaped because split takes a regular expression. A date with fewer than
        // three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String[] strTemp = myData.split("\\.");
        int day = Integer.parseInt(strTemp[0]);
        int month = Integer.parseInt(strTemp[1]);
        int year = Integer.parseInt(strTemp[2]);

        int monthActually = m_Map.m_MONTH + 1;

        // Approximates the gap with 365-day years and 30-day months. Example: stored "10.3.Y"
        // against current day 11, m_MONTH 2 (month 3) and year Y+1 gives 365 + 0 + 1 = 366, so the
        // contract is expired; on day 10 the gap is exactly 365 and it is not.
        int finalResult = ((m_Map.m_YEAR - year) * 365) + ((monthActually - month) * 30) + (m_Map.m_DAY - day);

        if (finalResult > 365) {
            return true;
        } else {
            return false;
        }
    }
}
