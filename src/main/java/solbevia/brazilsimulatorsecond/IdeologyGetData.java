/*
 * Loads the ideology flags from the first row of the ideology table on construction and turns them
 * into a single multiplier. When the table is empty the defaults stand, with communizm set, so the
 * multiplier is 1.0.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class IdeologyGetData {
    private final String TAG = "IdeologyGetData";
    private Context m_Context;

    //коммунизм
    private int m_communizm = 1;
    //капитализм
    private int m_capitalism = 0;
    //пацифизм
    private int m_pacifism = 0;
    //консерватизм
    private int m_conservatism = 0;
    //либерализм
    private int m_liberalism = 0;

    public IdeologyGetData(Context context){
        m_Context = context;
        GetData();
    }
    private void GetData() {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query("ideology", null, null, null, null, null, null);

        // Missing rows leave the field defaults in place; the cursor is closed either way.
        if ((cursor != null) && (cursor.moveToFirst())) {
            m_communizm = cursor.getInt(cursor.getColumnIndex("communizm"));
            m_capitalism = cursor.getInt(cursor.getColumnIndex("capitalism"));
            m_pacifism = cursor.getInt(cursor.getColumnIndex("pacifism"));
            m_conservatism = cursor.getInt(cursor.getColumnIndex("conservatism"));
            m_liberalism = cursor.getInt(cursor.getColumnIndex("liberalism"));
        }

        if(cursor != null){
            cursor.close();
        }
    }

    /**
     * Flags are checked in a fixed order and the first one equal to 1 wins. With both communizm
     * and liberalism set, the result is 1.0, not 3.0. If no flag equals 1, the result is also 1.0.
     */
    public float GetCurrentCoff(){
        float coff = 1.0f;
        if (m_communizm==1){
            coff = 1.0f;
        }else if(m_capitalism==1){
            coff = 1.05f;
        }else if (m_pacifism == 1){
            coff = 1.08f;
        }else if(m_conservatism == 1){
            coff = 1.12f;
        }else if(m_liberalism == 1){
            coff = 3.0f;
        }
        return coff;
    }
}
