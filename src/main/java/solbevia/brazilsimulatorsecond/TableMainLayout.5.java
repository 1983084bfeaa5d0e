package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DecimalFormat;

/*
 * Text views and layout references for the budget table, plus two background tasks:
 * one that fills the expense rows and shows the expense panel, and one that clears
 * and hides the panel before it runs.
 */
class TableMainLayout {

    private Context m_Context;
    private LinearLayout m_generalconsumed;

    private TextView m_Culture_TV, m_Health_TV, m_Justice_TV, m_SBU_TV, m_Religion_TV, m_Eco_TV, m_Police_TV, m_GSCHS_TV, m_ZHKCH_TV,
            m_InternationalOrg_TV, m_Defense_TV, m_SocPol_TV, m_MID_TV, m_Education_TV, m_Sport_TV, m_Work_TV, m_Energy_TV, m_Science_TV, m_Infra_TV;

    private String TAG = "TableMainLayout";
    private MainActivity m_MainActivity;
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Clears the expense panel and hides it before the task runs; this task never fills or shows
     * it again, so the panel stays hidden until another caller adds content and makes it visible.
     */
    private class GetDochody extends AsyncTask<Void, Void, Void> {


        private float m_Amount_Fuel, m_Amount_Food, m_Amount_Chemical, m_Amount_Armament, m_Amount_Timber, m_Amount_Medical, m_Amount_Glass, m_Amount_Electrical, m_Amount_Nonferrous,
                m_Amount_Ferrous, m_Amount_Machinery, m_Amount_Consumer, m_Amount_Taxes;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Children are removed before hiding, so a later addView of the same layout does not
            // fail because the layout already has a parent here.
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

    }

    /**
     * Writes one formatted cost per expense row on the UI thread, then swaps the prepared expense
     * layout into the scroll panel and shows it.
     */
    private class GetRaschody extends AsyncTask<Void, Void, Void> {

        /**
         * Only m_Cost_InternationalOrg is set explicitly; the other float fields start at 0 as
         * well by Java default, so an unset cost shows as "-0".
         */
        private float m_Cost_Ecology, m_Cost_SocPol, m_Cost_Infrastructure, m_Cost_Energy, m_Cost_Police, m_Cost_Religion, m_Cost_InternationalOrg = 0,
                m_Cost_ZHKCH, m_Cost_Work, m_Cost_Justice, m_Cost_MID, m_Cost_Education, m_Cost_Health, m_Cost_GSCHS, m_Cost_Sport, m_Cost_Science,
                m_Cost_SecurityService, m_Cost_Army, m_Cost_Culture;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "resultText");

            // Each row reads "-", the cost grouped by thousands, "/" and the day3 string;
            // 1234567.0 becomes "-1,234,567/" followed by that text. The "#,###" pattern has no
            // fraction digits, so 12.6 formats as 13 under the default half-even rounding.
            String m_Cost_Police_string = "-" + dfPopulation.format(m_Cost_Police) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Police_TV.setText(m_Cost_Police_string);

            String m_Cost_Energy_string = "-" + dfPopulation.format(m_Cost_Energy) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Energy_TV.setText(m_Cost_Energy_string);

            String m_Cost_Ecology_string = "-" + dfPopulation.format(m_Cost_Ecology) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Eco_TV.setText(m_Cost_Ecology_string);

            String m_Cost_GSCHS_string = "-" + dfPopulation.format(m_Cost_GSCHS) + "/" + m_Context.getResources().getString(R.string.day3);
            m_GSCHS_TV.setText(m_Cost_GSCHS_string);

            String m_Cost_Infrastructure_string = "-" + dfPopulation.format(m_Cost_Infrastructure) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Infra_TV.setText(m_Cost_Infrastructure_string);

            String m_Cost_ZHKCH_string = "-" + dfPopulation.format(m_Cost_ZHKCH) + "/" + m_Context.getResources().getString(R.string.day3);
            m_ZHKCH_TV.setText(m_Cost_ZHKCH_string);

            String m_Cost_Culture_string = "-" + dfPopulation.format(m_Cost_Culture) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Culture_TV.setText(m_Cost_Culture_string);

            String m_Cost_SocPol_string = "-" + dfPopulation.format(m_Cost_SocPol) + "/" + m_Context.getResources().getString(R.string.day3);
            m_SocPol_TV.setText(m_Cost_SocPol_string);

            String m_Cost_Sport_string = "-" + dfPopulation.format(m_Cost_Sport) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Sport_TV.setText(m_Cost_Sport_string);

            String m_Cost_Science_string = "-" + dfPopulation.format(m_Cost_Science) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Science_TV.setText(m_Cost_Science_string);

            // The army cost goes into the defense row and, below, the security service cost goes
            // into m_SBU_TV; the field and view names differ.
            String m_Cost_Army_string = "-" + dfPopulation.format(m_Cost_Army) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Defense_TV.setText(m_Cost_Army_string);

            String m_Cost_Education_string = "-" + dfPopulation.format(m_Cost_Education) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Education_TV.setText(m_Cost_Education_string);

            String m_Cost_Health_string = "-" + dfPopulation.format(m_Cost_Health) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Health_TV.setText(m_Cost_Health_string);

            String m_Cost_Justice_string = "-" + dfPopulation.format(m_Cost_Justice) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Justice_TV.setText(m_Cost_Justice_string);

            String m_Cost_Work_string = "-" + dfPopulation.format(m_Cost_Work) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Work_TV.setText(m_Cost_Work_string);

            String m_Cost_SecurityService_string = "-" + dfPopulation.format(m_Cost_SecurityService) + "/" + m_Context.getResources().getString(R.string.day3);
            m_SBU_TV.setText(m_Cost_SecurityService_string);

            String m_Cost_MID_string = "-" + dfPopulation.format(m_Cost_MID) + "/" + m_Context.getResources().getString(R.string.day3);
            m_MID_TV.setText(m_Cost_MID_string);

            String m_Cost_InternationalOrg_string = "-" + dfPopulation.format(m_Cost_InternationalOrg) + "/" + m_Context.getResources().getString(R.string.day3);
            m_InternationalOrg_TV.setText(m_Cost_InternationalOrg_string);

            String m_Cost_Religion_string = "-" + dfPopulation.format(m_Cost_Religion) + "/" + m_Context.getResources().getString(R.string.day3);
            m_Religion_TV.setText(m_Cost_Religion_string);


            Log.e(TAG, "setVisibility");
            // The delay bar is hidden before the panel is rebuilt, so it does not stay on screen
            // next to the filled rows.
            m_MainActivity.m_BarDelay.setVisibility(View.GONE);

            // m_generalconsumed can have only one parent; removing whatever the panel still holds,
            // including this same layout from an earlier run, keeps addView from throwing
            // IllegalStateException when the task is run again.
            if (m_MainActivity.m_ScrollRaschody.getChildCount() > 0) {
                m_MainActivity.m_ScrollRaschody.removeAllViews();
            }

            m_MainActivity.m_ScrollRaschody.addView(m_generalconsumed);
            Log.e(TAG, "addView");

            // The panel becomes visible only after the new content is attached, so an empty or
            // stale panel is never shown.
            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
            Log.e(TAG, "VISIBLE");

        }

    }


}
