package solbevia.brazilsimulatorsecond;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The war the player declares on a country from the Map. The war costs money in proportion to
 * the enemy's strength; the battle is the one AttackUs fights. A won country is annexed
 * (armywar status 1), its map outline takes the player's colour, and FactoryWar hands over its
 * factories with their daily income. A lost war costs popularity and lives as well.
 */
class GeneralstaffWar {
    private Context m_Context;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private Map m_Map;
    private MapAdditional m_MapAdditional;
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    GeneralstaffWar(Context context, GeneralStaffArmy generalStaffArmy, Map map) {
        m_Context = context;
        m_GeneralStaffArmy = generalStaffArmy;
        m_Map = map;
    }

    /**
     * Called from MapAdditional's constructor, before its outlines exist: only keeps the view.
     */
    void initMap(MapAdditional mapAdditional) {
        m_MapAdditional = mapAdditional;
    }

    /**
     * The war dialog for one country: its 19 force values (the GeneralStaffArmy slots), its index
     * 0..25, and a TextView to hide after a conquest (null from the map).
     */
    void SetDataToDialog(final String nameCountry, int numberArmy, int fortautomat, int bortovoykraz, int engineeringmachinery, int btr,
                         int artillery, int volleyfiresystems, int helicopters, int radarsystems,
                         int pvo, int bpla, int tank, int transportavia,
                         int fighter, int bomber, int destroyer, int cruiser,
                         int aircraftcarrier, int apl, final int index, final TextView textView) {
        // The enemy's weighted strength (the battle weights of AttackUs); the war costs 100 a point.
        long indexCountry = (long) (numberArmy * 0.1f + fortautomat * 0.2f + bortovoykraz * 0.5f + engineeringmachinery * 0.5f
                + btr * 5.0f + artillery * 7.5f + volleyfiresystems * 8.5f + helicopters * 15.0f + radarsystems * 7.5f
                + pvo * 7.5f + bpla * 17.5f + tank * 15.0f + transportavia * 500.0f + fighter * 22.5f + bomber * 22.5f
                + destroyer * 20.0f + cruiser * 27.5f + aircraftcarrier * 42.5f + apl * 550.0f);
        // The float sum is truncated to whole points before it is scaled. For example, 1,000
        // soldiers and 10 tanks alone give 100 + 150 = 250 points, so the war costs 25,000.
        final long costWar = indexCountry * 100;

        final Dialog dialog = new Dialog(m_Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
        Rect rect = new Rect();
        m_Map.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The dialog is at least 60% of the Map window's visible width, e.g. 648 px on a 1080 px
        // frame.
        mainLayout.setMinimumWidth((int) (rect.width() * 0.6f));
        TextView textViewMessage = (TextView) mainLayout.findViewById(R.id.textView230);
        textViewMessage.setText(String.format(m_Context.getResources().getString(R.string.generallstaffwar1), nameCountry)
                + "\n" + String.format(m_Context.getResources().getString(R.string.generallstaffwar2),
                dfPopulation.format(numberArmy), dfPopulation.format(tank), dfPopulation.format(artillery),
                dfPopulation.format(helicopters), dfPopulation.format(fighter + bomber), dfPopulation.format(destroyer + cruiser + aircraftcarrier + apl))
                + "\n" + String.format(m_Context.getResources().getString(R.string.generallstaffwar3), dfPopulation.format(costWar)));

        mainLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes first. When money is below the cost, nothing is deducted and
                // no battle is fought.
                if (m_Map.m_MONEY.compareTo(new BigDecimal(costWar)) < 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.generallstaffwar4));
                    builder.show();
                    return;
                }
                // The cost is paid before the battle, so it is spent whether the war is won or
                // lost.
                m_Map.m_MONEY = m_Map.m_MONEY.subtract(new BigDecimal(costWar));
                // A fresh AttackUs serves this one battle; its losses and death counts are read
                // back from the same object below.
                AttackUs battle = new AttackUs(m_Context, m_GeneralStaffArmy);
                boolean win = battle.AttackCountry(index);
                AttackUs.ShowLosses(m_Context, nameCountry, battle.GetEnemyLosses(), battle.GetLosses());
                if (win) {
                    m_Map.m_POPULATION = m_Map.m_POPULATION.subtract(new BigDecimal(battle.GetPeopleDiedForWin()));
                    // The armywar row is written before the map's war data is rebuilt and redrawn,
                    // so the new status is there to be read.
                    SaveWin(index);
                    m_MapAdditional.InitDBDataWAR();
                    m_MapAdditional.invalidate();
                    if (textView != null)
                        textView.setVisibility(View.GONE);
                    // The daily income FactoryWar shows (+cost/26000 + 500 a day).
                    m_Map.m_PLUSPLUS += costWar / 26000.0 + 500;
                    // With a cost of 2,600,000 the income rises by 100 + 500 = 600 a day.
                    // FactoryWar receives the cost as text.
                    new FactoryWar(m_Context, index, String.valueOf(costWar)).ShowDialog();
                } else {
                    // A war lost here costs popularity and lives but not money, unlike a lost
                    // defence in Ideology, which clears all money.
                    m_Map.m_POPULARITY -= MyApplication.ProcentForWar;
                    m_Map.m_POPULATION = m_Map.m_POPULATION.subtract(new BigDecimal(battle.GetPeopleDiedForLose()));
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(String.format(m_Context.getResources().getString(R.string.generallstaffwar5), nameCountry,
                            dfPopulation.format(battle.GetPeopleDiedForLose())));
                    builder.show();
                }
            }
        });
        mainLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(mainLayout);
        dialog.show();
    }

    /**
     * Marks the country as annexed (status 1) in the armywar row.
     */
    private void SaveWin(int index) {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("armywar", null, null, null, null, null, null);
        String statuswar = null;
        // Only the first armywar row is read. With no row, or a null statuswar, nothing is
        // written.
        if (cursor != null && cursor.moveToFirst()) {
            statuswar = cursor.getString(cursor.getColumnIndex("statuswar"));
        }
        if (cursor != null) cursor.close();
        if (statuswar == null) return;
        // statuswar is a comma-separated list with one entry per country index; an index outside
        // it throws ArrayIndexOutOfBoundsException.
        String[] parts = statuswar.split(",");
        parts[index] = "1";
        ContentValues cv = new ContentValues();
        cv.put("statuswar", String.join(",", parts));
        // The row with id 1 is written back with only this country's entry changed.
        db.update("armywar", cv, "id = ?", new String[]{"1"});
    }
}
