package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

// Mood-icon fields of TableMainLayout and an AsyncTask that loads the mood image for each
// budget category and then shows the table.
// Members used here but declared elsewhere in the class:
//   private int converter(int i)
class TableMainLayout {
    private Context m_Context;
    private MainActivity m_MainActivity;
    private LinearLayout m_nastriytable;
    private ImageView m_Taxes_TV_Mood, m_Police_TV_Mood, m_Energy_TV_Mood, m_Eco_TV_Mood,
            m_GSCHS_TV_Mood, m_Infra_TV_Mood, m_ZHKCH_TV_Mood, m_Culture_TV_Mood, m_SocPol_TV_Mood,
            m_Sport_TV_Mood, m_Science_TV_Mood, m_Defense_TV_Mood, m_Education_TV_Mood,
            m_Health_TV_Mood, m_Justice_TV_Mood, m_Work_TV_Mood, m_SBU_TV_Mood, m_MID_TV_Mood,
            m_InternationalOrg_TV_Mood, m_Religion_TV_Mood;

    /**
     * Only onPostExecute is shown; it runs on the UI thread, which is why it can touch views, and
     * it expects all twenty cost fields set before the task finishes.
     */
    private class GetMood extends AsyncTask<Void, Void, Void> {
        private int m_Cost_Taxes, m_Cost_Police, m_Cost_Energy, m_Cost_Ecology, m_Cost_GSCHS,
                m_Cost_Infrastructure, m_Cost_ZHKCH, m_Cost_Culture, m_Cost_SocPol, m_Cost_Sport,
                m_Cost_Science, m_Cost_Army, m_Cost_Education, m_Cost_Health, m_Cost_Justice,
                m_Cost_Work, m_Cost_SecurityService, m_Cost_MID, m_Cost_InternationalOrg,
                m_Cost_Religion;

        /**
         * Fills all twenty mood icons first, then hides the delay bar and swaps the table into the
         * scroll container, so the table appears with its icons already set.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Taxes uses the raw cost as the image suffix, unlike every other row, which goes
            // through converter; a cost of 3 looks up "smile3" directly.
            String imageName = "smile" + m_Cost_Taxes;
            // getIdentifier returns 0 when no mipmap of that name exists, so the cost or converter
            // result must map to an existing "smile<n>" image.
            int resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Taxes_TV_Mood.setImageResource(resId);

            // Each remaining category follows the same three steps: build the name from
            // converter's result, resolve it in the app's mipmap resources, then set it on that
            // category's mood view.
            imageName = "smile" + converter(m_Cost_Police);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Police_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Energy);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Energy_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Ecology);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Eco_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_GSCHS);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_GSCHS_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Infrastructure);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Infra_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_ZHKCH);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_ZHKCH_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Culture);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Culture_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_SocPol);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_SocPol_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Sport);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Sport_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Science);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Science_TV_Mood.setImageResource(resId);

            // The army cost drives the defense icon, and the security-service cost drives the SBU
            // icon further down; the field names differ by category.
            imageName = "smile" + converter(m_Cost_Army);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Defense_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Education);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Education_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Health);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Health_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Justice);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Justice_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Work);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Work_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_SecurityService);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_SBU_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_MID);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_MID_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_InternationalOrg);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_InternationalOrg_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Religion);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Religion_TV_Mood.setImageResource(resId);

            m_MainActivity.m_BarDelay.setVisibility(View.GONE);
            // A ViewGroup takes only one parent per child and this container is assumed to hold a
            // single child, so any earlier content is cleared before adding the table; running the
            // task again would otherwise stack a second child or fail if the table is still
            // attached.
            if(m_MainActivity.m_ScrollRaschody.getChildCount() > 0)
                m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.addView(m_nastriytable);
            // Made visible only after the table is in place, so an empty container is never shown.
            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
        }
    }
}
