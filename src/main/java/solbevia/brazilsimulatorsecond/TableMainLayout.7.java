package solbevia.brazilsimulatorsecond;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DecimalFormat;

class TableMainLayout {
    private LinearLayout m_dochodtable;
    private TextView m_Taxes_TV;
    private TextView m_Electrical_TV;
    private TextView m_Fuel_TV;
    private TextView m_Ferrous_TV;
    private TextView m_Nonferrous_TV;
    private TextView m_Chemical_TV;
    private TextView m_Machinery_TV;
    private TextView m_Timber_TV;
    private TextView m_Glass_TV;
    private TextView m_Food_TV;
    private TextView m_Consumer_TV;
    private TextView m_Armament_TV;
    private TextView m_Medical_TV;
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private MainActivity m_MainActivity;
    private Context m_Context;

    /**
     * Background task for the income table. It only overrides onPostExecute, so the m_Amount_
     * fields are shown with whatever values they hold when the task finishes; a float field left
     * unset shows as 0.
     */
    private class GetDochody extends AsyncTask<Void, Void, Void> {
        private float m_Amount_Taxes;
        private float m_Amount_Electrical;
        private float m_Amount_Fuel;
        private float m_Amount_Ferrous;
        private float m_Amount_Nonferrous;
        private float m_Amount_Chemical;
        private float m_Amount_Machinery;
        private float m_Amount_Timber;
        private float m_Amount_Glass;
        private float m_Amount_Food;
        private float m_Amount_Consumer;
        private float m_Amount_Armament;
        private float m_Amount_Medical;

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            // Each value is formatted with "#,###", which groups thousands and drops the fraction,
            // then gets the day3 string as a per-day suffix. For example, 12345.6f is shown as
            // "12,346/" followed by that string, using the default half-even rounding.
            String Taxes = dfPopulation.format(m_Amount_Taxes) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Taxes_TV .setText(Taxes);
            String Electrical = dfPopulation.format(m_Amount_Electrical) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Electrical_TV .setText(Electrical);
            String Fuel = dfPopulation.format(m_Amount_Fuel) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Fuel_TV .setText(Fuel);
            String Ferrous = dfPopulation.format(m_Amount_Ferrous) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Ferrous_TV .setText(Ferrous);
            String Nonferrous = dfPopulation.format(m_Amount_Nonferrous) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Nonferrous_TV .setText(Nonferrous);
            String Chemical = dfPopulation.format(m_Amount_Chemical) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Chemical_TV .setText(Chemical);
            String Machinery= dfPopulation.format(m_Amount_Machinery) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Machinery_TV .setText(Machinery);
            String Timber = dfPopulation.format(m_Amount_Timber) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Timber_TV .setText(Timber);
            String Glass= dfPopulation.format(m_Amount_Glass) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Glass_TV .setText(Glass);
            String Food = dfPopulation.format(m_Amount_Food) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Food_TV .setText(Food);
            String Consumer= dfPopulation.format(m_Amount_Consumer) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Consumer_TV .setText(Consumer);
            String Armament = dfPopulation.format(m_Amount_Armament) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Armament_TV .setText(Armament);
            String Medical = dfPopulation.format(m_Amount_Medical) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Medical_TV .setText(Medical);

            // This runs on the UI thread after the task, so it may touch views. The delay bar is
            // hidden before the table is shown.
            m_MainActivity.m_BarDelay.setVisibility(View.GONE);
            // A view can only be added to a parent that has no other children in this way, so any
            // earlier content is removed first. Adding m_dochodtable while it still has another
            // parent would throw IllegalStateException.
            if (m_MainActivity.m_ScrollRaschody.getChildCount() > 0) {m_MainActivity.m_ScrollRaschody.removeAllViews();}
            m_MainActivity.m_ScrollRaschody.addView(m_dochodtable);
            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Background task for the expenses view. Only onPreExecute is overridden here; the int m_Cost_
     * fields start at 0 unless set.
     */
    private class GetMood extends AsyncTask<Void, Void, Void> {
        private int m_Cost_Taxes;
        private int m_Cost_Education;
        private int m_Cost_Health;
        private int m_Cost_Science;
        private int m_Cost_Culture;
        private int m_Cost_Army;
        private int m_Cost_Police;
        private int m_Cost_ZHKCH;
        private int m_Cost_Infrastructure;
        private int m_Cost_Energy;
        private int m_Cost_Ecology;
        private int m_Cost_MID;
        private int m_Cost_InternationalOrg;
        private int m_Cost_SecurityService;
        private int m_Cost_SocPol;
        private int m_Cost_GSCHS;
        private int m_Cost_Sport;
        private int m_Cost_Religion;
        private int m_Cost_Justice;
        private int m_Cost_Work;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The scroll container is cleared and hidden on the UI thread before the background
            // work starts, so stale content is not shown while the task runs.
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);
        }
    }

}
