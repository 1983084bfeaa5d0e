/*
 * Tracks construction for three housing kinds, doma, mnogoetazhka and capremont, each with a fixed
 * cost, a per-unit build time, a finished count and an in-progress count. Touch listeners on three
 * buttons call the Click methods. These charge money from the shared Housing object, raise its
 * popularity and add units to the in-progress count. UpdateDataBuilding counts remaining days down
 * and moves finished units into the available count. UpdateDataText recomputes how many of each
 * kind the population still lacks and refreshes the labels. State is read from the single
 * housingsecond row in the constructor and written back by SaveDataToBD.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class HousingSecond {

    private String TAG = "HousingSecond";

    private Context m_Context;
    private RelativeLayout MainLayout;
    private Housing m_Housing;

    //цены
    private final int m_COST_doma = 10000;
    private final int m_COST_mnogoetazhka = 20000;
    private final int m_COST_capremont = 8000;

    //время на постройку
    private final int m_TIME_doma = 0;
    /**
     * All three per-unit build times are zero, so a click adds no days and every batch is moved to
     * the available count by the next UpdateDataBuilding call.
     */
    private final int m_TIME_mnogoetazhka = 0;
    private final int m_TIME_capremont = 0;

    //количество доступных жильев
    private int m_AMOUNT_doma = 0;
    /**
     * Finished units. They are read from and saved to the database, and UpdateDataText subtracts
     * them from the population-based target.
     */
    private int m_AMOUNT_mnogoetazhka = 0;
    private int m_AMOUNT_capremont = 0;

    //сколько жилья в постройке
    private int m_BULDING_doma = 0;
    private int m_BULDING_mnogoetazhka = 0;
    private int m_BULDING_capremont = 0;

    //сколько времени жильё в постройке (в днях, оставшихся до завершения)
    private int m_TIME_BULDING_doma = 0;
    /**
     * Days left on the current batch. Zero means the next UpdateDataBuilding call finishes the
     * batch, and it also tells a Click method to record a fresh start date.
     */
    private int m_TIME_BULDING_mnogoetazhka = 0;
    private int m_TIME_BULDING_capremont = 0;

    //время старта постройки (форматирование D.M.YYYY)
    private String m_TIME_START_doma = "";
    /**
     * An empty start string means nothing of that kind is under way; getDataFromBD only recomputes
     * remaining time when the string is non-empty.
     */
    private String m_TIME_START_mnogoetazhka = "";
    private String m_TIME_START_capremont = "";

    //статус, показывающий, всё ли уже прогружено
    private boolean status = false;

    //максимальная длительность короткого нажатия кнопки
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all three touch listeners, so a press on one button overwrites the start time of a
     * press on another.
     */
    private long pressStartTime;

    /**
     * Set when the table has no row, so that SaveDataToBD inserts the first row instead of
     * updating one.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Kept so that a second failed purchase does not stack a new dialog while the previous one is
     * still showing.
     */
    private AlertDialog myAlertDialog=null;


    /**
     * Views must be looked up before getDataFromBD, because the Click methods and UpdateDataText
     * write to the cached TextViews. The status flag is set last, so UpdateDataBuilding and
     * UpdateDataText stay inert until loading has finished.
     */
    HousingSecond(Context Context, RelativeLayout Layout, Housing HOUSING) {
        m_Context = Context;
        MainLayout = Layout;
        m_Housing = HOUSING;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }

    //элементы формы
    private TextView m_AMOUNT_doma_TV;
    private TextView m_AMOUNT_mnogoetazhka_TV;
    private TextView m_AMOUNT_capremont_TV;
    private TextView m_BULDING_doma_TV;
    private TextView m_BULDING_mnogoetazhka_TV;
    private TextView m_BULDING_capremont_TV;
    /**
     * Caches the six labels that change at runtime and writes the static time and cost labels
     * once. The time labels always read 0 days, matching the zero build times. DecimalFormat
     * "#,###" groups thousands with the default locale's separator, for example 10000 shows as "
     * -10,000".
     */
    private void GetTextView() {
        m_AMOUNT_doma_TV = MainLayout.findViewById(R.id.textView147);
        m_AMOUNT_mnogoetazhka_TV = MainLayout.findViewById(R.id.textView151);
        m_AMOUNT_capremont_TV = MainLayout.findViewById(R.id.textView152);

        m_BULDING_doma_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_mnogoetazhka_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_capremont_TV = MainLayout.findViewById(R.id.textView98);

        TextView time1 =  MainLayout.findViewById(R.id.time1);
        time1.setText( " 0 " + m_Context.getResources().getString(R.string.day1));

        TextView time2 =  MainLayout.findViewById(R.id.time2);
        time2.setText( " 0 " + m_Context.getResources().getString(R.string.day1));

        TextView time3 =  MainLayout.findViewById(R.id.time3);
        time3.setText( " 0 " + m_Context.getResources().getString(R.string.day1));

        TextView cost1 =  MainLayout.findViewById(R.id.cost1);
        DecimalFormat df = new DecimalFormat("#,###");
        cost1.setText(" -" + df.format(m_COST_doma));

        TextView cost2 =  MainLayout.findViewById(R.id.cost2);
        cost2.setText(" -" + df.format(m_COST_mnogoetazhka));

        TextView cost3 =  MainLayout.findViewById(R.id.cost3);
        cost3.setText(" -" + df.format(m_COST_capremont));

    }

    //обработчики нажатий на кнопки постройки (долгое нажатие строит сразу много)
    public void getClickListener() {

        (MainLayout.findViewById(R.id.doma)).setOnTouchListener(new View.OnTouchListener() {
            // A tap shorter than MAX_CLICK_DURATION (200 ms) builds one unit. Once a press has
            // lasted more than four times that (800 ms), each ACTION_MOVE event tints the button
            // and builds a batch, so holding and moving can buy many batches. A press between 200
            // and 800 ms with no qualifying move builds nothing.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickdoma(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickdoma(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                // Returning true consumes the whole gesture, so this view receives the later MOVE
                // and UP events.
                return true;
            }
        });

        (MainLayout.findViewById(R.id.mnogoetazhka)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // The long-press batch for this kind is 25, against 50 for the other
                            // two.
                            Clickmnogoetazhka(25);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickmnogoetazhka(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        (MainLayout.findViewById(R.id.capremont)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickcapremont(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickcapremont(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

    }
    /**
     * Buys NUMBER doma units at m_COST_doma each. The purchase is checked against the shared money
     * first, and on success the in-progress label, money and popularity are updated together.
     * Example: NUMBER 50 costs 50 * 10000 = 500000.
     */
    private void Clickdoma(int NUMBER) {

        int NUMBER_MONEY = NUMBER * m_COST_doma;

        BigDecimal MONEY_TEMP = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));

        // The remainder must stay strictly above zero. With money at exactly 10000, buying one
        // unit leaves 0, so the dialog is shown instead.
        if (MONEY_TEMP.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "doma");

            int month = m_Housing.m_MONTH+1;
            // The start date is recorded only when no days remain on the current batch, in the
            // D.M.YYYY form that getAmountDaydoma parses. The month is stored as m_MONTH + 1, so
            // day 5 with m_MONTH 2 gives "5.3." followed by the year.
            if(m_TIME_BULDING_doma==0){
                m_TIME_START_doma = "" + m_Housing.m_DAY + "."+month+"." + m_Housing.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_doma = " + m_TIME_START_doma);
            m_BULDING_doma += NUMBER;
            m_TIME_BULDING_doma += NUMBER * m_TIME_doma;
            String TEXT = " " + m_BULDING_doma
                    + " (" + m_TIME_BULDING_doma + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_doma_TV.setText(TEXT);
            // Money is only subtracted inside the success branch, so a refused purchase leaves
            // money and popularity untouched.
            m_Housing.m_MONEY = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));
            m_Housing.m_POPULARITY += 0.05f;
        }
        else {
            // Reuses the dialog check so that repeated long-press batches on an empty budget show
            // at most one message at a time.
            if (myAlertDialog==null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickdoma, with the mnogoetazhka cost and a popularity gain of 0.1 per purchase
     * call.
     */
    private void Clickmnogoetazhka(int NUMBER) {

        int NUMBER_MONEY = NUMBER * m_COST_mnogoetazhka;

        BigDecimal MONEY_TEMP = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));

        if (MONEY_TEMP.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "mnogoetazhka");

            int month = m_Housing.m_MONTH+1;
            if(m_TIME_BULDING_mnogoetazhka==0){
                m_TIME_START_mnogoetazhka = "" + m_Housing.m_DAY + "."+month+"." + m_Housing.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_mnogoetazhka = " + m_TIME_START_mnogoetazhka);
            m_BULDING_mnogoetazhka += NUMBER;
            m_TIME_BULDING_mnogoetazhka += NUMBER * m_TIME_mnogoetazhka;
            String TEXT = " " + m_BULDING_mnogoetazhka
                    + " (" + m_TIME_BULDING_mnogoetazhka + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_mnogoetazhka_TV.setText(TEXT);

            m_Housing.m_MONEY = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));
            m_Housing.m_POPULARITY += 0.1f;
        }
        else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickdoma, with the capremont cost and a popularity gain of 0.04 per purchase
     * call. The popularity gain is the same whether one unit or a batch of 50 is bought.
     */
    private void Clickcapremont(int NUMBER) {

        int NUMBER_MONEY = NUMBER * m_COST_capremont;

        BigDecimal MONEY_TEMP = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));

        if (MONEY_TEMP.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "capremont");
            int month = m_Housing.m_MONTH+1;
            if(m_TIME_BULDING_capremont==0){
                m_TIME_START_capremont = "" + m_Housing.m_DAY + "."+month+"." + m_Housing.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_capremont = " + m_TIME_START_capremont);
            m_BULDING_capremont += NUMBER;
            m_TIME_BULDING_capremont += NUMBER * m_TIME_capremont;

            String TEXT = " " + m_BULDING_capremont
                    + " (" + m_TIME_BULDING_capremont + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_capremont_TV.setText(TEXT);

            m_Housing.m_MONEY = m_Housing.m_MONEY.subtract(new BigDecimal(String.valueOf(NUMBER_MONEY)));
            m_Housing.m_POPULARITY += 0.04f;
        }
        else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //обновляем информацию по постройке (уменьшаем оставшееся время, готовое переносим в доступное)
    public void UpdateDataBuilding(){

        // Called once per game day. For each kind, it either decrements the remaining days or,
        // when none remain, moves the whole in-progress count into the available count and clears
        // the start date. Example: 3 doma building with 0 days left gives m_AMOUNT_doma += 3 and
        // m_BULDING_doma = 0.
        if (status) {

            if (m_TIME_BULDING_doma > 0) {
                m_TIME_BULDING_doma = m_TIME_BULDING_doma - 1;
            } else {
                m_AMOUNT_doma = m_AMOUNT_doma + m_BULDING_doma;
                m_TIME_START_doma = "";
                m_BULDING_doma = 0;
            }
            if (m_TIME_BULDING_mnogoetazhka > 0) {
                m_TIME_BULDING_mnogoetazhka = m_TIME_BULDING_mnogoetazhka - 1;
            } else {
                m_AMOUNT_mnogoetazhka = m_AMOUNT_mnogoetazhka + m_BULDING_mnogoetazhka;
                m_TIME_START_mnogoetazhka = "";
                m_BULDING_mnogoetazhka = 0;
            }
            if (m_TIME_BULDING_capremont > 0) {
                m_TIME_BULDING_capremont = m_TIME_BULDING_capremont - 1;
            } else {
                m_AMOUNT_capremont = m_AMOUNT_capremont + m_BULDING_capremont;
                m_TIME_START_capremont = "";
                m_BULDING_capremont = 0;
            }
        }
    }

    //обновляем данные на экране
    public void UpdateDataText() {

        if (status) {

            // Target per kind = population * factor / 196075347, minus the finished count. The int
            // argument 4 is BigDecimal's ROUND_HALF_UP mode, and the result keeps the scale of the
            // product. Example: a population equal to the divisor gives 220000 doma minus
            // m_AMOUNT_doma.
            BigDecimal amount_DOMA = (m_Housing.m_POPULATION.multiply(new BigDecimal("220000"))).divide(new BigDecimal("196075347"), 4);
            amount_DOMA = amount_DOMA.subtract(new BigDecimal(String.valueOf(m_AMOUNT_doma)));

            BigDecimal amount_mnogoetazhka = m_Housing.m_POPULATION.multiply(new BigDecimal("95000")).divide(new BigDecimal("196075347"), 4);
            amount_mnogoetazhka = amount_mnogoetazhka.subtract(new BigDecimal(String.valueOf(m_AMOUNT_mnogoetazhka)));

            BigDecimal amount_capremont = m_Housing.m_POPULATION.multiply(new BigDecimal("210000")).divide(new BigDecimal("196075347"), 4);
            amount_capremont = amount_capremont.subtract(new BigDecimal(String.valueOf(m_AMOUNT_capremont)));

            // Once more units are finished than the target asks for, the remaining need is shown
            // as 0 rather than negative.
            if (amount_DOMA.compareTo(BigDecimal.ZERO) < 0) {
                amount_DOMA = new BigDecimal("0");
            }
            if (amount_mnogoetazhka.compareTo(BigDecimal.ZERO) < 0) {
                amount_mnogoetazhka = new BigDecimal("0");
            }
            if (amount_capremont.compareTo(BigDecimal.ZERO) < 0) {
                amount_capremont = new BigDecimal("0");
            }

            String TEXT = " " + m_BULDING_doma + " ("
                    + m_TIME_BULDING_doma + " "
                    + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_doma_TV.setText(TEXT);

            if (amount_DOMA.compareTo(BigDecimal.ZERO) < 0) {
                amount_DOMA = new BigDecimal("0");
            }

            // Converts the BigDecimal through float and casts to int, which drops any fractional
            // part, so 12.7 shows as 12.
            String TEXT2 = m_Context.getResources().getString(R.string.housing1)
                    + (int) Float.parseFloat(amount_DOMA.toString());

            m_AMOUNT_doma_TV.setText(TEXT2);

            String TEXT3 = " " + m_BULDING_mnogoetazhka
                    + " (" + m_TIME_BULDING_mnogoetazhka + " "
                    + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_mnogoetazhka_TV.setText(TEXT3);

            if (amount_mnogoetazhka.compareTo(BigDecimal.ZERO) < 0) {
                amount_mnogoetazhka = new BigDecimal("0");
            }

            String TEXT4 = m_Context.getResources().getString(R.string.housing2)
                    + (int) Float.parseFloat(amount_mnogoetazhka.toString());
            m_AMOUNT_mnogoetazhka_TV.setText(TEXT4);

            String TEXT5 = " " + m_BULDING_capremont
                    + " (" + m_TIME_BULDING_capremont + " "
                    + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_capremont_TV.setText(TEXT5);

            if (amount_capremont.compareTo(BigDecimal.ZERO) < 0) {
                amount_capremont = new BigDecimal("0");
            }

            String TEXT6 = m_Context.getResources().getString(R.string.housing3)
                    + (int) Float.parseFloat(amount_capremont.toString())
                    + m_Context.getResources().getString(R.string.housing4);
            m_AMOUNT_capremont_TV.setText(TEXT6);

        }
    }

    //получаем данные из бд
    private void getDataFromBD() {
        // Reads the first row of housingsecond into the counts and start dates. If there is no
        // row, it inserts one holding the current defaults. For each kind with a start date, the
        // remaining time is rebuilt as count * per-unit time minus the days elapsed since that
        // date, never below 0.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query("housingsecond", null, null, null, null, null, null);


        // An empty table takes the else branch, which marks first launch and saves, so later
        // SaveDataToBD calls can update that row.
        if ( (cursor != null) && (cursor.getCount() > 0 ) && cursor.moveToFirst()) {
            m_AMOUNT_doma = cursor.getInt(cursor.getColumnIndex("amountdoma"));
            m_AMOUNT_mnogoetazhka = cursor.getInt(cursor.getColumnIndex("amountmnogoetazhka"));
            m_AMOUNT_capremont = cursor.getInt(cursor.getColumnIndex("amountcapremont"));

            m_BULDING_doma = cursor.getInt(cursor.getColumnIndex("buildingdoma"));
            m_BULDING_mnogoetazhka = cursor.getInt(cursor.getColumnIndex("buildingmnogoetazhka"));
            m_BULDING_capremont = cursor.getInt(cursor.getColumnIndex("buildingcapremont"));

            m_TIME_START_doma = cursor.getString(cursor.getColumnIndex("timedoma"));
            m_TIME_START_mnogoetazhka = cursor.getString(cursor.getColumnIndex("timemnogoetazhka"));
            m_TIME_START_capremont = cursor.getString(cursor.getColumnIndex("timecapremont"));

            // Skips kinds with nothing under way; getAmountDay* also returns 0 for strings without
            // three parts.
            if(!m_TIME_START_doma.equals("")){
                int buldingTime = m_BULDING_doma * m_TIME_doma;
                int amountdays = getAmountDaydoma();
                buldingTime = buldingTime - amountdays;
                if (buldingTime < 0){
                    buldingTime = 0;
                }
                m_TIME_BULDING_doma = buldingTime;
            }
            if(!m_TIME_START_mnogoetazhka.equals("")){
                int buldingTime = m_BULDING_mnogoetazhka * m_TIME_mnogoetazhka;
                int amountdays = getAmountDaymnogoetazhka();
                buldingTime = buldingTime - amountdays;
                if (buldingTime < 0){
                    buldingTime = 0;
                }
                m_TIME_BULDING_mnogoetazhka = buldingTime;
            }
            if(!m_TIME_START_capremont.equals("")){
                int buldingTime = m_BULDING_capremont * m_TIME_capremont;
                int amountdays = getAmountDaycapremont();
                buldingTime = buldingTime - amountdays;
                if (buldingTime < 0){
                    buldingTime = 0;
                }
                m_TIME_BULDING_capremont = buldingTime;
            }
        }else{
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        // The cursor is closed on both branches, after SaveDataToBD has run in the empty case.
        if (cursor!=null){
            cursor.close();
        }
    }

    //сохраняем данные в бд
    public void SaveDataToBD(){

        // Writes all nine columns inside one transaction, so the counts and start dates are
        // committed together or not at all. On first launch it inserts the row and clears
        // m_FirstLaunch; afterwards it updates the row with id 1.
        DBHelper dbHelper =DBHelper.getInstance(m_Context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        try {
            ContentValues dataToInsert = new ContentValues();

            dataToInsert.put("amountdoma" ,m_AMOUNT_doma);
            dataToInsert.put("amountmnogoetazhka",m_AMOUNT_mnogoetazhka);
            dataToInsert.put("amountcapremont",m_AMOUNT_capremont);

            dataToInsert.put("buildingdoma",m_BULDING_doma);
            dataToInsert.put("buildingmnogoetazhka",m_BULDING_mnogoetazhka);
            dataToInsert.put("buildingcapremont",m_BULDING_capremont);

            dataToInsert.put("timedoma",m_TIME_START_doma);
            dataToInsert.put("timemnogoetazhka",m_TIME_START_mnogoetazhka);
            dataToInsert.put("timecapremont",m_TIME_START_capremont);

            if (m_FirstLaunch){
                sqLiteDatabase.insert("housingsecond", null, dataToInsert);
                m_FirstLaunch = false;
            }else{
                sqLiteDatabase.update("housingsecond" ,dataToInsert, "id = 1", null);
            }

            // Without this mark, endTransaction in the finally block rolls back, for example if
            // insert or update throws.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    //количество дней, прошедших с начала постройки
    private int getAmountDaydoma(){
        // Approximates the days elapsed since m_TIME_START_doma using 30-day months and 365-day
        // years. Example: start "10.3" of the current year, with m_MONTH 4 (month 5) and day 2,
        // gives (5 - 3) * 30 + 0 + (2 - 10) = 52.
        String data = m_TIME_START_doma;

        String[] datetime = data.split("\\.");

        int day = 0;
        int month = 0;
        int year = 0;
        int amountday = 0;
        // An empty start string splits into a single element, so the method returns 0.
        if (datetime.length == 3){
            day = Integer.parseInt(datetime[0]);
            month = Integer.parseInt(datetime[1]);
            year = Integer.parseInt(datetime[2]);
            int amountMonth = m_Housing.m_MONTH + 1;
            if(m_TIME_BULDING_doma != 0) {
                m_TIME_START_doma = "" + m_Housing.m_DAY + "." + month + "." + m_Housing.m_YEAR;
            }
            amountMonth = amountMonth - month;
            amountMonth = amountMonth*30;
            int amountYear = m_Housing.m_YEAR - year;
            amountYear = amountYear*365;
            amountday = amountMonth + amountYear +  (m_Housing.m_DAY-day);
        }

        return amountday;
    }
    /**
     * Same day-count approximation as getAmountDaydoma, applied to m_TIME_START_mnogoetazhka.
     */
    private int getAmountDaymnogoetazhka(){
        String data = m_TIME_START_mnogoetazhka;

        String[] datetime = data.split("\\.");

        int day = 0;
        int month = 0;
        int year = 0;
        int amountday = 0;
        if (datetime.length == 3){
            day = Integer.parseInt(datetime[0]);
            month = Integer.parseInt(datetime[1]);
            year = Integer.parseInt(datetime[2]);
            int amountMonth = m_Housing.m_MONTH + 1;
            if(m_TIME_BULDING_mnogoetazhka != 0) {
                m_TIME_START_mnogoetazhka = "" + m_Housing.m_DAY + "." + month + "." + m_Housing.m_YEAR;
            }
            amountMonth = amountMonth - month;
            amountMonth = amountMonth*30;
            int amountYear = m_Housing.m_YEAR - year;
            amountYear = amountYear*365;
            amountday = amountMonth + amountYear +  (m_Housing.m_DAY-day);
        }

        return amountday;
    }
    /**
     * Same day-count approximation as getAmountDaydoma, applied to m_TIME_START_capremont.
     */
    private int getAmountDaycapremont(){
        String data = m_TIME_START_capremont;

        String[] datetime = data.split("\\.");

        int day = 0;
        int month = 0;
        int year = 0;
        int amountday = 0;
        if (datetime.length == 3){
            day = Integer.parseInt(datetime[0]);
            month = Integer.parseInt(datetime[1]);
            year = Integer.parseInt(datetime[2]);
            int amountMonth = m_Housing.m_MONTH + 1;
            if(m_TIME_BULDING_capremont != 0) {
                m_TIME_START_capremont = "" + m_Housing.m_DAY + "." + month + "." + m_Housing.m_YEAR;
            }
            amountMonth = amountMonth - month;
            amountMonth = amountMonth*30;
            int amountYear = m_Housing.m_YEAR - year;
            amountYear = amountYear*365;
            amountday = amountMonth + amountYear +  (m_Housing.m_DAY-day);
        }

        return amountday;
    }

}
