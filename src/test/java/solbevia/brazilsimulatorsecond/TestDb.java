package solbevia.brazilsimulatorsecond;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * DBHelper keeps one helper for the whole process, while every Robolectric test runs in an
 * application of its own: each test drops the helper first, so that it starts on a new database.
 */
final class TestDb {

    static SQLiteDatabase reset() throws Exception {
        // Read by private name: renaming the field in DBHelper breaks every reset.
        Field instance = DBHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DBHelper helper = (DBHelper) instance.get(null);
        // Closing first leaves no connection from the previous test open.
        if (helper != null) helper.close();
        instance.set(null, null);
        return db();
    }

    static SQLiteDatabase db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }
}
