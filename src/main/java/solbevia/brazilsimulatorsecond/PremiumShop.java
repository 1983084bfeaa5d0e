/*
 * Loads four premium-shop counters from the first row of the "premiumshop" table as soon as the
 * object is built, and seeds that table with a zero row when it is empty.
 */
package solbevia.brazilsimulatorsecond;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PremiumShop {
    /**
     * All four counters start at zero, and these starting values are what gets inserted when the
     * table has no row yet.
     */
    int m_warshop = 0;
    int m_disastershop = 0;
    int m_buntyshop = 0;
    int m_ratingshop = 0;

    private Context m_Context;


    public PremiumShop(Context _context) {
        m_Context = _context;

        GetData();
    }

    private void GetData()
    {
        final SQLiteDatabase db = DBHelper.getInstance(m_Context)
                .getWritableDatabase();
        final Cursor cursor = db.query("premiumshop", null,
                null, null, null, null, null);
        // Empty table: store the default values as the first row
        if (cursor != null && cursor.getCount() < 1 && !cursor.moveToFirst()) {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached; otherwise the seed insert is rolled back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("warshop", m_warshop);
                values.put("disastershop", m_disastershop);
                values.put("buntyshop", m_buntyshop);
                values.put("ratingshop", m_ratingshop);
                db.insert("premiumshop", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } else if (cursor != null && cursor.moveToFirst()) {
            // Only the first row is read, and columns are looked up by name, so their order in the
            // table does not matter.
            m_warshop   = cursor.getInt(cursor.getColumnIndex("warshop"));
            m_disastershop    = cursor.getInt(cursor.getColumnIndex("disastershop"));
            m_buntyshop   = cursor.getInt(cursor.getColumnIndex("buntyshop"));
            m_ratingshop = cursor.getInt(cursor.getColumnIndex("ratingshop"));
        }

        // Closing here covers both the seeding and the reading branch.
        if (cursor != null) {
            cursor.close();
        }
    }
}
