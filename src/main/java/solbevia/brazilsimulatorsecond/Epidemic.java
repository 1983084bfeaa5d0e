/*
 * Loads eight health ratings from the database when constructed, then offers three independent
 * random events. GetProcent sets statusEpidemic, using the rating sum only on a rare roll.
 * GetPopularity returns a random fraction. ShowDialog picks a random city from the comma-separated
 * country string and a random disease title, draws AmountPeople and Money, stores them in the
 * package-visible fields and shows them in a modal dialog.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

class Epidemic {

    private String TAG = "Epidemic";

    private static final Random rand = new Random();
    private Context m_Context;
    private Activity m_Activity;
    private String[] m_City;
    private DecimalFormat df = new DecimalFormat("#,###");
    private String[] titleEpidemic;
    private double m_PLUSPLUS;
    boolean statusEpidemic = false;
    int AmountPeople, Money;

    /**
     * Defaults that stay in effect when the healthrating table has no rows; they sum to 19.5.
     */
    private float m_Rating_liky = 1.5f;
    private float m_Rating_poliklinika = 2.5f;
    private float m_Rating_bolnitsa = 3.0f;
    private float m_Rating_sanatorii = 2.0f;
    private float m_Rating_vakcyny = 2.5f;
    private float m_Rating_rak= 2.5f;
    private float m_Rating_tuberkuloz= 2.5f;
    private float m_Rating_tools= 3.0f;


    Epidemic(Context context, Activity activity, String country, double plusplus) {

        m_Context = context;
        m_Activity = activity;
        // Each comma-separated entry becomes one candidate city for ShowDialog.
        m_City = country.split(",");
        m_PLUSPLUS = plusplus;
        titleEpidemic = m_Context.getResources().getStringArray(R.array.epidemicarray);

        GetDataHealth();
    }

    // получаем данные по здоровью
    private void GetDataHealth() {

        // берем данные по оценкам здоровья
        SQLiteDatabase dataBase = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = dataBase.query("healthrating", null, null, null, null, null, null);

        // получаем данные юзера
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first row is read; each column name must exist in the table for
            // getColumnIndex to resolve.
            m_Rating_liky = cursor.getFloat(cursor.getColumnIndex("liky"));
            m_Rating_poliklinika = cursor.getFloat(cursor.getColumnIndex("poliklinika"));
            m_Rating_bolnitsa = cursor.getFloat(cursor.getColumnIndex("bolnitsa"));
            m_Rating_sanatorii = cursor.getFloat(cursor.getColumnIndex("sanatorii"));
            m_Rating_vakcyny = cursor.getFloat(cursor.getColumnIndex("vakcyny"));
            m_Rating_rak = cursor.getFloat(cursor.getColumnIndex("rak"));
            m_Rating_tuberkuloz = cursor.getFloat(cursor.getColumnIndex("tuberkuloz"));
            m_Rating_tools = cursor.getFloat(cursor.getColumnIndex("tools"));
        }
        if (cursor != null) cursor.close();

    }

    // определяем статус эпидемии
    public void GetProcent() {

        // генерим значение от 0 до 3000 / если меньше десяти, статус зависит от суммы оценок здоровья
        int rnd_statusEpidemic = rand.nextInt(3000);
        // Only 10 of the 3000 possible values (0–9) reach the rating check; every other roll sets
        // the status to true. With the default ratings the sum is 19.5, below 40, so such a roll
        // gives false.
        if (rnd_statusEpidemic < 10) {
            if ((m_Rating_liky + m_Rating_poliklinika + m_Rating_bolnitsa + m_Rating_sanatorii
                    + m_Rating_vakcyny + m_Rating_rak + m_Rating_tuberkuloz + m_Rating_tools) >= 40) {
                statusEpidemic = true; } else { statusEpidemic = false; }
        } else {
            statusEpidemic = true;
        }

    }

    // END FUNC GetProcent

    public float GetPopularity() {

        // nextInt(100) yields 0–99, so the result ranges from 0.00 to 0.99; for example, 37 gives
        // 0.37.
        float rnd_popularity = (float) rand.nextInt(100);
        return rnd_popularity / 100f;
    }

    // show dialog
    public void ShowDialog() {

        int rnd_city = rand.nextInt(m_City.length);
        int rnd_titleDeseaseIndex = rand.nextInt(titleEpidemic.length);

        final Dialog blankPolice = new Dialog(m_Context);
        // Touching outside cannot close the dialog, so the button below is the on-screen way to
        // dismiss it.
        blankPolice.setCanceledOnTouchOutside(false);
        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogepidemic, null, false);

        Rect displayRectangle = new Rect();
        Window window = m_Activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Keeps the dialog at least 60% as wide as the activity's visible display frame.
        layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));

        TextView title = (TextView) layout.findViewById(R.id.textView224);
        TextView desription = (TextView) layout.findViewById(R.id.textView2381);
        TextView description_amount_people = (TextView) layout.findViewById(R.id.textView2382);
        TextView description_amount_budget = (TextView) layout.findViewById(R.id.textView2383);

        title.setText(String.format(m_Context.getResources().getString(R.string.epidemic1), m_City[rnd_city]));
        desription.setText(String.format(m_Context.getResources().getString(R.string.epidemic2), titleEpidemic[rnd_titleDeseaseIndex], m_City[rnd_city]));

        // Gives 1000 to 100999 affected people.
        AmountPeople = rand.nextInt(100000) + 1000;
        description_amount_people.setText(String.format(m_Context.getResources().getString(R.string.epidemic3), df.format(AmountPeople)));
        // Clamps the multiplier to at least 1, so the bound passed to nextInt is at least 15 and
        // stays positive.
        double m_PlusPlus = (m_PLUSPLUS <= 0) ? 1 : (m_PLUSPLUS < 1) ? 1 : m_PLUSPLUS;
        // For example, plusplus 0.4 is clamped to 1, giving nextInt(15) and a Money value of
        // 1000–1014; plusplus 200 gives nextInt(3000) and a Money value of 1000–3999.
        Money = (rand.nextInt( (int) (m_PlusPlus * 15 )) + 1000);
        description_amount_budget.setText(String.format(m_Context.getResources().getString(R.string.epidemic4), df.format(Money)));

        View button1 = layout.findViewById(R.id.button20);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                blankPolice.dismiss();
            }});

        blankPolice.setContentView(layout);
        // The context is cast to Activity so the dialog is only shown while it is not finishing;
        // any exception here, including a failed cast, leaves the dialog unshown.
        try { if (!((Activity) m_Context).isFinishing()) { blankPolice.show(); } } catch (Exception ex){ }

    }
    // END FUNC ShowDialog



}
