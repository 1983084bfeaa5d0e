/*
 * Builds a small table of three invented citizen remarks about the police for display. getOpinion
 * creates three rows, each pairing a random name and age with an opinion, with grey separator
 * lines between them. The first row's remark comes from GetSpecOpinion, which compares current and
 * ideal values on the shared PoliceOffice and picks from the upper or lower half of a topic's
 * string array. The other two remarks come from the general opinion array. Every call builds new
 * views and draws new random values, so the remarks change each time.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

class PoliceOpinion {
    private Context m_Context;

    private PoliceOffice m_PoliceOffice;

    private final Random m_Rand = new Random();

    private int length = 0;
    private String[] m_Name;

    /**
     * Holds every index getStandardOpinion has picked, for the life of this instance; nothing in
     * this class removes entries.
     */
    private ArrayList<Integer> m_AL_Index = new ArrayList<>();

    /**
     * Loads the name array once and caches its length for GetName; an empty array would make
     * nextInt throw IllegalArgumentException.
     */
    PoliceOpinion(Context context, PoliceOffice policeOffice) {
        this.m_Context = context;
        this.m_PoliceOffice = policeOffice;

        m_Name = context.getResources().getStringArray(R.array.name);
        length = m_Name.length;
    }

    private String GetName() {
        return m_Name[m_Rand.nextInt(length)];
    }

    /**
     * Returns an age from 20 to 59 inclusive, because nextInt(40) yields 0 to 39.
     */
    private int GetAge() {
        return 20 + m_Rand.nextInt(40);
    }

    /**
     * Picks one of six topics with equal chance and then a random entry from that topic's array:
     * the upper half when the office's condition holds, the lower half otherwise. With 8 entries
     * the halves are indices 4–7 and 0–3; with 7 entries they are 3–5 and 0–2. The arrays are read
     * from resources on every call.
     */
    private String GetSpecOpinion() {
        switch (m_Rand.nextInt(6)) {
            case 0:
                String[] numberpoliceopinion = m_Context.getResources().getStringArray(R.array.numberpoliceopinion);
                int lengthNumberpoliceopinion = numberpoliceopinion.length;
                int index;
                // A police headcount above the ideal selects the upper half.
                if (m_PoliceOffice.m_AmountPolice > m_PoliceOffice.m_idealAmount) {
                    index = m_Rand.nextInt(lengthNumberpoliceopinion / 2) + lengthNumberpoliceopinion / 2;
                } else {
                    index = m_Rand.nextInt(lengthNumberpoliceopinion / 2);
                }
                return numberpoliceopinion[index];
            case 1:
                String[] salarypoliceopinion = m_Context.getResources().getStringArray(R.array.salarypoliceopinion);
                int lengthSalarypoliceopinion = salarypoliceopinion.length;
                if (m_PoliceOffice.m_salaryPolice > m_PoliceOffice.m_idealSalary) {
                    index = m_Rand.nextInt(lengthSalarypoliceopinion / 2) + lengthSalarypoliceopinion / 2;
                } else {
                    index = m_Rand.nextInt(lengthSalarypoliceopinion / 2);
                }
                return salarypoliceopinion[index];
            case 2:
                String[] shtabotdelpoliceopinion = m_Context.getResources().getStringArray(R.array.shtabotdelpoliceopinion);
                int lengthShtabotdelpoliceopinion = shtabotdelpoliceopinion.length;
                // Either m_numberShtab or m_numberOtdel above its ideal is enough for the upper
                // half.
                if (m_PoliceOffice.m_numberShtab > m_PoliceOffice.m_idealShtab ||
                        m_PoliceOffice.m_numberOtdel > m_PoliceOffice.m_idealOtdel) {
                    index = lengthShtabotdelpoliceopinion / 2 + m_Rand.nextInt(lengthShtabotdelpoliceopinion / 2);
                } else {
                    index = m_Rand.nextInt(lengthShtabotdelpoliceopinion / 2);
                }
                return shtabotdelpoliceopinion[index];
            case 3:
                String[] camerapoliceopinion = m_Context.getResources().getStringArray(R.array.camerapoliceopinion);
                int lengthCamerapoliceopinion = camerapoliceopinion.length;
                if (m_PoliceOffice.m_numberCamera > m_PoliceOffice.m_idealCamera) {
                    index = m_Rand.nextInt(lengthCamerapoliceopinion / 2) + lengthCamerapoliceopinion / 2;
                } else {
                    index = m_Rand.nextInt(lengthCamerapoliceopinion / 2);
                }
                return camerapoliceopinion[index];
            case 4:
                String[] speedpoliceopinion = m_Context.getResources().getStringArray(R.array.speedpoliceopinion);
                int lengthSpeedpoliceopinion = speedpoliceopinion.length;
                // Both speed values must be below their ideals for the upper half; if either is at
                // or above its ideal, the lower half is used.
                if (m_PoliceOffice.m_speedMagistral < m_PoliceOffice.m_idealSpeedMagistral &&
                        m_PoliceOffice.m_speedCity < m_PoliceOffice.m_idealSpeedCity) {
                    index = m_Rand.nextInt(lengthSpeedpoliceopinion / 2) + lengthSpeedpoliceopinion / 2;
                } else {
                    index = m_Rand.nextInt(lengthSpeedpoliceopinion / 2);
                }
                return speedpoliceopinion[index];
            case 5:
                String[] alcogolpoliceopinion = m_Context.getResources().getStringArray(R.array.alcogolpoliceopinion);
                int lengthAlcogolpoliceopinion = alcogolpoliceopinion.length;
                // This test is at-or-below, not above: m_levelAlcogol equal to m_idealAlcogol
                // already picks the upper half.
                if (m_PoliceOffice.m_levelAlcogol <= m_PoliceOffice.m_idealAlcogol) {
                    index = m_Rand.nextInt(lengthAlcogolpoliceopinion / 2) + lengthAlcogolpoliceopinion / 2;
                } else {
                    index = m_Rand.nextInt(lengthAlcogolpoliceopinion / 2);
                }
                return alcogolpoliceopinion[index];
            default:
                break;
        }
        return "-";
    }

    /**
     * Returns a uniformly random entry of R.array.policeopinion and appends the chosen index to
     * m_AL_Index.
     */
    private String getStandardOpinion() {
        String[] policeopinion = m_Context.getResources().getStringArray(R.array.policeopinion);
        int index;
        do {
            index = m_Rand.nextInt(policeopinion.length);
            m_AL_Index.add(index);
        } while (m_AL_Index.size() > 0 && !m_AL_Index.contains(index));
        return policeopinion[index];
    }

    /**
     * Inflating with a null parent means the root layout params in the inflated XML are not
     * applied, and the InflateParams suppression covers this.
     */
    @SuppressLint("InflateParams")
    LinearLayout getOpinion() {

        TableLayout tableLayout = new TableLayout(m_Context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(10, 0, 10, 0);
        tableLayout.setLayoutParams(llp);
        // Column 1 holds the opinion text; making it shrinkable lets long text wrap inside the
        // table width instead of pushing the row past it.
        tableLayout.setColumnShrinkable(1, true);

        TableRow tableRow1 = new TableRow(m_Context);
        tableRow1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(m_Context);
        TextView tvRow1Name = (TextView) inflater.inflate(R.layout.inflatetextviewname, null, false);

        // The opinion label is appended directly after the age, so any spacing or punctuation
        // between them must come from R.string.opinion.
        tvRow1Name.setText(" " + GetName() + ", " + GetAge() + m_Context.getResources().getString(R.string.opinion));

        TextView tvRow1Inf = (TextView) inflater.inflate(R.layout.inflatetextviewopinion, null, false);
        // Only this first row uses the PoliceOffice-driven opinion; rows 2 and 3 draw from the
        // general array.
        tvRow1Inf.setText(" " + GetSpecOpinion());

        TableRow tableRow2 = new TableRow(m_Context);
        tableRow2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        TextView tvRow2Name = (TextView) inflater.inflate(R.layout.inflatetextviewname, null, false);
        tvRow2Name.setText(" " + GetName() + ", " + GetAge() + m_Context.getResources().getString(R.string.opinion));

        TextView tvRow2Inf = (TextView) inflater.inflate(R.layout.inflatetextviewopinion, null, false);
        tvRow2Inf.setText(" " + getStandardOpinion());

        TableRow tableRow3 = new TableRow(m_Context);
        tableRow3.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        TextView tvRow3Name = (TextView) inflater.inflate(R.layout.inflatetextviewname, null, false);
        tvRow3Name.setText(" " + GetName() + ", " + GetAge() + m_Context.getResources().getString(R.string.opinion));

        TextView tvRow3Inf = (TextView) inflater.inflate(R.layout.inflatetextviewopinion, null, false);
        tvRow3Inf.setText(" " + getStandardOpinion());

        View line1 = new View(m_Context);
        // Separators are 2 pixels tall with 10-pixel top and bottom margins, and both lines share
        // this one params object, so changing it changes both.
        TableLayout.LayoutParams params_for_line = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 2);
        params_for_line.setMargins(0, 10, 0, 10);
        line1.setLayoutParams(params_for_line);
        line1.setBackgroundColor(Color.parseColor("#C2C2C2"));

        View line2 = new View(m_Context);
        line2.setLayoutParams(params_for_line);
        line2.setBackgroundColor(Color.parseColor("#C2C2C2"));

        tableRow1.addView(tvRow1Name);
        tableRow1.addView(tvRow1Inf);

        tableRow2.addView(tvRow2Name);
        tableRow2.addView(tvRow2Inf);

        tableRow3.addView(tvRow3Name);
        tableRow3.addView(tvRow3Inf);

        // Rows and separators are added alternately, giving row, line, row, line, row.
        tableLayout.addView(tableRow1);
        tableLayout.addView(line1);
        tableLayout.addView(tableRow2);
        tableLayout.addView(line2);
        tableLayout.addView(tableRow3);

        return tableLayout;
    }
}
