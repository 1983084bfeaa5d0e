/*
 * Keeps three integer UI flags in memory and mirrors them in one row of the SQLite table
 * parametrsstatus. The constructor loads that row, or inserts the current field defaults when the
 * table is empty, so the fields reflect stored values once construction returns. Each Change
 * method sets the field first and then writes only its own column to the row with id 1 inside a
 * transaction.
 */
package solbevia.brazilsimulatorsecond;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Parametrs {

    // статус музыки
    public int m_StatusMusic = 1;
    // status Map to open Dialog
    public int m_StatusMap = 0;
    //status DialogEconomy
    public int m_StatusDialogEconomy = 0;
    //Context
    private Context m_Context;

    /**
     * Runs the database read on the calling thread, so constructing this object performs disk I/O.
     */
    public Parametrs(Context context) {
        this.m_Context = context;
        // берем данные из бд
        GetData();
    }

    private void GetData() {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("parametrsstatus", null, null, null, null, null, null);

        // An empty table is seeded with the field defaults 1, 0 and 0; nothing is read back
        // because the fields already hold those values.
        if (cursor != null && cursor.getCount() < 1 && (!cursor.moveToFirst())) {//таблица пуста

            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("music", m_StatusMusic);
                cv.put("statusmap", m_StatusMap);
                cv.put("dialogeconomy", m_StatusDialogEconomy);
                db.insert("parametrsstatus", null, cv);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } else if (cursor != null && cursor.moveToFirst()) {//считали данные
            int music = cursor.getColumnIndex("music");
            int statusmap = cursor.getColumnIndex("statusmap");
            int dialogeconomy = cursor.getColumnIndex("dialogeconomy");
            m_StatusMusic = cursor.getInt(music);
            m_StatusMap = cursor.getInt(statusmap);
            m_StatusDialogEconomy = cursor.getInt(dialogeconomy);
        }
        // The cursor is closed on both the seeding path and the reading path.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The update matches only id 1 and relies on the seeded row having that id; if no row has it,
     * the table is left unchanged while the field keeps the new value.
     */
    public void ChangeMusicStatus(int statusMusic) {
        m_StatusMusic = statusMusic;

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("music", statusMusic);
            db.update("parametrsstatus", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same write pattern as ChangeMusicStatus, applied to the statusmap column.
     */
    public void ChangeMapStatus(int statusMap) {
        m_StatusMap = statusMap;

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("statusmap", statusMap);
            db.update("parametrsstatus", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same write pattern as ChangeMusicStatus, applied to the dialogeconomy column.
     */
    public void ChangeDialogEconomyStatus(int dialogEconomy) {
        m_StatusDialogEconomy = dialogEconomy;

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("dialogeconomy", dialogEconomy);
            db.update("parametrsstatus", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
