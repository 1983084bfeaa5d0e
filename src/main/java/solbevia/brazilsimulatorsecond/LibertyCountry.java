package solbevia.brazilsimulatorsecond;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * An annexed country breaks free after a lost mutiny: its armywar status goes back to 0, the
 * factories taken in its war (the factorywar rows of that country) leave the industry tables,
 * and their daily income leaves MainActivity's m_PLUSPLUS. MainActivity's industry objects are
 * saved before and dropped after, so that they do not write the old counts back. No UI: Mutiny
 * shows the result.
 */
class LibertyCountry {
    private Context m_Context;
    private MainActivity m_MainActivity;
    private int m_indexCountry;

    /**
     * Industry tables and the factorywar columns whose counts FactoryWar adds to them
     * (as "amount" + column).
     */
    private static final String[][] FACTORIES = {
            {"chemicalindustry", "saltmining", "nitrogenplant", "sodaplant", "plasticsplant", "phospplant"},
            {"electricalpower", "ses", "ves", "tes"},
            {"engineeringindustry", "instrplant", "toolplant", "carfactory", "busplant", "motoplant", "tractplant", "helicplant"},
            {"ferrousmetallurgy", "manganeseore"},
            {"foodindustry", "bakery", "sugarplant", "cannery", "pastaplant", "dairy", "creamery", "farm", "brewery"},
            {"fuelindustry", "coalmine", "gaswell", "gasplatform", "oilrig", "oilplatform"},
            {"glassindustry", "warefactory", "glassfactory", "porcplant", "porcfactory"},
            {"lightindustry", "plantlinen", "cottonplant", "plantwoolen", "knitwear", "plantrugs"},
            {"medicalindustry", "glass", "prosthetic", "medicines", "vitamin", "equipment"},
            {"militaryindustry", "car", "pistols", "automata", "pzrk", "ptur", "armvehicles", "armored"},
            {"nonferrousmetall", "alumplant", "mideplant", "zincplant"},
            {"timderindustry", "logging", "furnfactory", "celluplant", "cardplant", "papermill"}};

    LibertyCountry(Context context, MainActivity mainActivity, int index) {
        m_Context = context;
        m_MainActivity = mainActivity;
        m_indexCountry = index;
    }

    /**
     * index picks both the entry of the comma-separated statuswar list and the factorywar rows
     * with that indexcountry, so both steps act on the same country.
     */
    void Mutiny(int index) {
        // The save must come first. The subtraction below works on the tables, so any count still
        // held only in an industry object has to be written before it is reduced.
        m_MainActivity.SaveIndustries();
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        String statuswar = null;
        // Only the first armywar row is read, and only row id 1 is written back.
        Cursor cursor = db.query("armywar", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            statuswar = cursor.getString(cursor.getColumnIndex("statuswar"));
        }
        if (cursor != null) cursor.close();
        if (statuswar != null) {
            // index must be below the number of entries, or the assignment throws. For example,
            // "1,1,0" with index 1 becomes "1,0,0".
            String[] parts = statuswar.split(",");
            parts[index] = "0";
            ContentValues cv = new ContentValues();
            cv.put("statuswar", String.join(",", parts));
            db.update("armywar", cv, "id = ?", new String[]{"1"});
        }

        String[] args = {String.valueOf(index)};
        cursor = db.query("factorywar", null, "indexcountry = ?", args, null, null, null);
        // The count updates and the delete below commit together. If one of them throws, no table
        // count is reduced and the factorywar rows stay.
        db.beginTransaction();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    m_MainActivity.m_PLUSPLUS -= cursor.getDouble(cursor.getColumnIndex("costforwar"));
                    for (String[] table : FACTORIES) {
                        for (int i = 1; i < table.length; i++) {
                            int lost = cursor.getInt(cursor.getColumnIndex(table[i]));
                            // Columns holding 0 issue no update.
                            if (lost > 0) {
                                // max(0, …) keeps a count from going negative when the table holds
                                // fewer than the war added: 3 held and 5 lost gives 0. Table and
                                // column names come only from FACTORIES, and the count is a bound
                                // argument.
                                db.execSQL("update " + table[0] + " set amount" + table[i] + " = max(0, amount" + table[i] + " - ?) where id = 1", new Object[]{lost});
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The rows are deleted in the same transaction, so a later mutiny of the same country
            // cannot subtract them a second time.
            db.delete("factorywar", "indexcountry = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (cursor != null) cursor.close();
        }
        // The objects are dropped after the commit, so the day loop builds them again from the
        // reduced counts.
        m_MainActivity.DropIndustries();
    }
}
