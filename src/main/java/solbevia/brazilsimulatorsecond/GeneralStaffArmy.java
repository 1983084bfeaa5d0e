/*
 * Keeps per-country integer counts in 26 public int arrays and mirrors them in one row of the
 * SQLite table armycountry. That row has one comma-joined text column per country plus a
 * timeupdate column. Construction loads the row into the arrays, or inserts the field initializers
 * as that row when the table is empty. UpdateData scales every array in place by a growth factor
 * derived from the days between the stored stamp and a given day, month and year. SaveData writes
 * the arrays and the stamp back to the row with id 1, so UpdateData's changes stay in memory until
 * SaveData runs.
 */
package solbevia.brazilsimulatorsecond;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GeneralStaffArmy
{
    /**
     * Initial values for belize. Like every country array below, it is overwritten from the stored
     * row on load, scaled in place by UpdateData and serialized by SaveData. An index means the
     * same thing in every array, since all loops walk them with the same index rules. Among the
     * initializers, only usa has a nonzero value at index 12.
     */
    public int[] m_belize = new int[] {1050, 4066, 52, 0, 17, 2, 0, 0, 0, 4, 0, 7, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Mostly-zero arrays like this one change shape on the first UpdateData call. Zeros other than
     * index 12 are raised to 1 before scaling, and 1 times any factor from 1 up to just under 2
     * truncates back to 1.
     */
    public int[] m_haiti = new int[] {100, 203, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public int[] m_guatemala = new int[] {17300, 51237, 575, 30, 259, 36, 12, 39, 5, 90, 24, 100, 0, 30, 25, 0, 0, 0, 0};

    public int[] m_honduras = new int[] {12000, 36290, 546, 22, 337, 20, 10, 23, 4, 44, 21, 68, 0, 30, 18, 0, 0, 0, 0};

    public int[] m_dominican = new int[] {46000, 97069, 1177, 123, 1305, 185, 49, 53, 18, 254, 62, 368, 0, 72, 126, 1, 1, 0, 0};

    public int[] m_canada = new int[] {66000, 210686, 2429, 90, 1342, 228, 104, 77, 35, 268, 61, 521, 0, 124, 117, 2, 3, 0, 0};

    public int[] m_costarica = new int[] {100, 253, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public int[] m_cuba = new int[] {49000, 186712, 1456, 140, 617, 191, 60, 89, 21, 203, 49, 346, 0, 112, 124, 2, 1, 0, 0};

    public int[] m_mexico = new int[] {270250, 553989, 9672, 379, 3654, 1020, 247, 650, 152, 769, 339, 2663, 0, 525, 409, 18, 21, 0, 0};

    public int[] m_nicaragua = new int[] {12000, 52046, 375, 13, 166, 47, 13, 14, 2, 60, 22, 60, 0, 28, 18, 0, 0, 0, 0};

    public int[] m_panama = new int[] {200, 369, 4, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public int[] m_salvador = new int[] {15300, 60200, 799, 18, 406, 45, 13, 36, 5, 76, 15, 104, 0, 28, 18, 0, 0, 0, 0};

    public int[] m_argentina = new int[] {73100, 193257, 3804, 202, 1485, 297, 67, 184, 30, 194, 76, 405, 0, 127, 198, 3, 5, 0, 0};

    /**
     * Bolivia's entries 15 to 18 start at zero, and UpdateData exempts exactly these indexes (plus
     * 12) from the zero-to-one raise. They therefore stay zero after scaling, unlike the same
     * indexes in countries such as belize.
     */
    public int[] m_bolivia = new int[] {46100, 171064, 1367, 75, 826, 85, 66, 84, 25, 177, 37, 456, 0, 63, 97, 0, 0, 0, 0};

    /**
     * Index 12 is nonzero only here among the initializers. Since UpdateData never raises index 12
     * from zero, this array is the one whose index 12 grows when starting from these values: 1367
     * × 1.015 is 1387.5, stored as 1387 after a 365-day step.
     */
    public int[] m_usa = new int[] {1381250, 3640000, 44000, 2400, 25782, 3600, 1330, 2100, 530, 4830, 1650, 8325, 1367, 2271, 2601, 62, 83, 10, 60};

    public int[] m_venezuela = new int[] {115000, 309634, 3174, 284, 2976, 445, 128, 287, 39, 403, 163, 869, 0, 280, 146, 3, 7, 0, 0};

    public int[] m_guyana = new int[] {1100, 2887, 54, 0, 32, 1, 0, 0, 0, 4, 0, 7, 0, 0, 2, 0, 0, 0, 0};

    public int[] m_colombia = new int[] {466713, 1053101, 14412, 583, 13372, 1258, 371, 956, 210, 1684, 876, 3024, 0, 950, 1094, 25, 43, 0, 0};

    /**
     * UpdateData treats paraguay like bolivia, so its zeros at 12 and at 15 to 18 stay zero.
     */
    public int[] m_paraguay = new int[] {10650, 23679, 387, 17, 287, 36, 13, 14, 2, 52, 17, 79, 0, 21, 22, 0, 0, 0, 0};

    public int[] m_peru = new int[] {115000, 407137, 4469, 150, 2756, 311, 115, 243, 41, 423, 93, 770, 0, 293, 280, 6, 9, 0, 0};

    public int[] m_surinam = new int[] {1840, 3848, 94, 2, 49, 2, 0, 1, 0, 4, 1, 8, 0, 2, 4, 0, 0, 0, 0};

    public int[] m_uruguay = new int[] {24650, 49975, 1042, 47, 469, 87, 28, 43, 12, 74, 28, 114, 0, 56, 39, 0, 0, 0, 0};

    public int[] m_chile = new int[] {61400, 181543, 1474, 172, 1736, 144, 63, 93, 28, 268, 68, 518, 0, 153, 149, 1, 2, 0, 0};

    public int[] m_ecuador = new int[] {58000, 237155, 3022, 109, 804, 173, 45, 65, 24, 254, 83, 268, 0, 116, 166, 2, 4, 0, 0};

    public int[] m_guiana = new int[] {100, 406, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Every method processes the arrays in the same fixed order, ending with greenland. Each
     * column name is the field name without the m_ prefix.
     */
    public int[] m_greenland = new int[] {100, 301, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Stamp of the last growth step, in unpadded day.month.year form. UpdateData parses it by
     * splitting on dots and writes it back in the same form, and it is stored verbatim in the
     * timeupdate column. The initializer survives only when the table had no row and was seeded.
     */
    private String m_timeupdate = "1.1.2016";

    /**
     * Context passed to DBHelper.getInstance on every database access, both for the load in the
     * constructor and for SaveData.
     */
    private Context m_Context;
    private final String TAG = "GeneralStaffArmy";

    /**
     * Constructing the object performs the database read, or the first insert, synchronously on
     * the calling thread. The arrays therefore already hold the stored values when the constructor
     * returns.
     */
    public GeneralStaffArmy(Context pContext)
    {
        m_Context = pContext;
        UpdateDataArmy();
    }

    /**
     * Loads the first armycountry row into the arrays, or seeds the table from the initializers
     * when it has no rows. Both branches share one cursor, which is closed at the end whichever
     * branch ran.
     */
    private void UpdateDataArmy()
    {
        // A writable handle is needed because the seeding branch may insert; SaveData obtains the
        // database through the same helper.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        // Selects all columns of all rows with no ordering. Only the row reached by moveToFirst is
        // read, so any further rows are never loaded.
        Cursor cursor = database.query("armycountry", null, null,null, null, null, null);

        // The count check alone decides the seeding path: moveToFirst is evaluated only when the
        // count is below 1, and on an empty result it returns false. A table with one or more rows
        // falls through to the else branch.
        if (cursor != null && cursor.getCount() < 1 && !cursor.moveToFirst())
        {
            // The insert runs inside a transaction, so endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached. An exception while building the values
            // rolls it back.
            database.beginTransaction();
            try
            {
                // Collects one text value per country column plus timeupdate. The keys must match
                // the table's column names exactly, and the load branch reads back the same keys.
                ContentValues cv = new ContentValues();

                // Each array becomes its decimal numbers joined by commas in index order. Haiti,
                // for example, becomes text starting 100,203,2,0 and ending in 0 with no trailing
                // comma. The load branch reverses this with split and parseInt.
                String m_data = "";

                // The value is built by concatenation entry by entry, and a comma is appended only
                // while i is below length minus 1. A three-entry array {1,2,3} would give 1,2,3.
                for (int i = 0; i<m_belize.length; i++)
                {
                    m_data = m_data + m_belize[i];
                    if (i < m_belize.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("belize", m_data);

                // The buffer is reset before each country; without the reset, the next array's
                // numbers would be appended to belize's text and the column would hold both.
                m_data = "";
                for (int i = 0; i<m_haiti.length; i++)
                {
                    m_data = m_data + m_haiti[i];
                    if (i < m_haiti.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("haiti", m_data);

                m_data = "";
                for (int i = 0; i<m_guatemala.length; i++)
                {
                    m_data = m_data + m_guatemala[i];
                    if (i < m_guatemala.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("guatemala", m_data);

                m_data = "";
                for (int i = 0; i<m_honduras.length; i++)
                {
                    m_data = m_data + m_honduras[i];
                    if (i < m_honduras.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("honduras", m_data);

                m_data = "";
                for (int i = 0; i<m_dominican.length; i++)
                {
                    m_data = m_data + m_dominican[i];
                    if (i < m_dominican.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("dominican", m_data);


                m_data = "";
                for (int i = 0; i<m_canada.length; i++)
                {
                    m_data = m_data + m_canada[i];
                    if (i < m_canada.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                // Canada's text begins 66000,210686,2429. The same loop pattern repeats for every
                // remaining country, differing only in the array and the column key.
                cv.put("canada", m_data);

                m_data = "";
                for (int i = 0; i<m_costarica.length; i++)
                {
                    m_data = m_data + m_costarica[i];
                    if (i < m_costarica.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("costarica", m_data);

                m_data = "";
                for (int i = 0; i<m_cuba.length; i++)
                {
                    m_data = m_data + m_cuba[i];
                    if (i < m_cuba.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("cuba", m_data);

                m_data = "";
                for (int i = 0; i<m_mexico.length; i++)
                {
                    m_data = m_data + m_mexico[i];
                    if (i < m_mexico.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("mexico", m_data);

                m_data = "";
                for (int i = 0; i<m_nicaragua.length; i++)
                {
                    m_data = m_data + m_nicaragua[i];
                    if (i < m_nicaragua.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("nicaragua", m_data);

                m_data = "";
                for (int i = 0; i<m_panama.length; i++)
                {
                    m_data = m_data + m_panama[i];
                    if (i < m_panama.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("panama", m_data);

                m_data = "";
                for (int i = 0; i<m_salvador.length; i++)
                {
                    m_data = m_data + m_salvador[i];
                    if (i < m_salvador.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("salvador", m_data);

                m_data = "";
                for (int i = 0; i<m_argentina.length; i++)
                {
                    m_data = m_data + m_argentina[i];
                    if (i < m_argentina.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("argentina", m_data);

                m_data = "";
                for (int i = 0; i<m_bolivia.length; i++)
                {
                    m_data = m_data + m_bolivia[i];
                    if (i < m_bolivia.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("bolivia", m_data);


                m_data = "";
                for (int i = 0; i<m_usa.length; i++)
                {
                    m_data = m_data + m_usa[i];
                    if (i < m_usa.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                // The usa column is the only one seeded with a nonzero value at index 12 (1367).
                cv.put("usa", m_data);

                m_data = "";
                for (int i = 0; i<m_venezuela.length; i++)
                {
                    m_data = m_data + m_venezuela[i];
                    if (i < m_venezuela.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("venezuela", m_data);

                m_data = "";
                for (int i = 0; i<m_guyana.length; i++)
                {
                    m_data = m_data + m_guyana[i];
                    if (i < m_guyana.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("guyana", m_data);

                m_data = "";
                for (int i = 0; i<m_colombia.length; i++)
                {
                    m_data = m_data + m_colombia[i];
                    if (i < m_colombia.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("colombia", m_data);

                m_data = "";
                for (int i = 0; i<m_paraguay.length; i++)
                {
                    m_data = m_data + m_paraguay[i];
                    if (i < m_paraguay.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("paraguay", m_data);

                m_data = "";
                for (int i = 0; i<m_peru.length; i++)
                {
                    m_data = m_data + m_peru[i];
                    if (i < m_peru.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("peru", m_data);

                m_data = "";
                for (int i = 0; i<m_surinam.length; i++)
                {
                    m_data = m_data + m_surinam[i];
                    if (i < m_surinam.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("surinam", m_data);

                m_data = "";
                for (int i = 0; i<m_uruguay.length; i++)
                {
                    m_data = m_data + m_uruguay[i];
                    if (i < m_uruguay.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("uruguay", m_data);

                m_data = "";
                for (int i = 0; i<m_chile.length; i++)
                {
                    m_data = m_data + m_chile[i];
                    if (i < m_chile.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("chile", m_data);

                m_data = "";
                for (int i = 0; i<m_ecuador.length; i++)
                {
                    m_data = m_data + m_ecuador[i];
                    if (i < m_ecuador.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("ecuador", m_data);

                m_data = "";
                for (int i = 0; i<m_guiana.length; i++)
                {
                    m_data = m_data + m_guiana[i];
                    if (i < m_guiana.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                cv.put("guiana", m_data);

                m_data = "";
                for (int i = 0; i<m_greenland.length; i++)
                {
                    m_data = m_data + m_greenland[i];
                    if (i < m_greenland.length - 1)
                    {
                        m_data = m_data + ",";
                    }
                }
                // Greenland is the last country column; after it only the timestamp is added.
                cv.put("greenland", m_data);




                // Stored as written, so the first load after seeding returns the initializer's
                // stamp, and later UpdateData calls measure elapsed time from it.
                cv.put("timeupdate", m_timeupdate);


                // Inserts the single row. No id is put into the values, so the row's id comes from
                // the table definition. The return value (the row id, or -1 when the insert fails)
                // is not checked, so a failed insert still reaches setTransactionSuccessful.
                database.insert("armycountry", null, cv);

                // Without this call, endTransaction would roll back and the table would stay
                // empty, and the next construction would seed again.
                database.setTransactionSuccessful();
            }
            finally
            {
                // Runs on success and on exception, so the transaction is always ended on this
                // connection.
                database.endTransaction();
            }
        }
        else if (cursor != null && cursor.moveToFirst())
        {
            // Reads the belize column by name. getColumnIndex gives -1 when a column is absent, so
            // every column read here has to exist in the table.
            String dataQUERY = cursor.getString(cursor.getColumnIndex("belize"));

            // Splitting the comma-joined text restores one string per index; 1050,4066,52, for
            // example, becomes three parts. The part count is then compared with the array length.
            String[] m_data = dataQUERY.split(",");

            // When the lengths match, every entry is replaced by its stored number and the
            // initializer values are discarded.
            if (m_belize.length == m_data.length)
            {
                for (int i = 0; i<m_belize.length; i++)
                {
                    // parseInt throws NumberFormatException on any part that is not a plain
                    // integer. That exception leaves the constructor with earlier arrays already
                    // loaded and later ones still at their initializers.
                    m_belize[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                // On a length mismatch, the stored parts fill indexes from 0 up to their count,
                // then the loop below overwrites index 13 and above. With 15 stored parts, indexes
                // 0 to 14 are parsed and then 13 to 18 come from MyApplication, so the stored
                // values at 13 and 14 are replaced. With 10 parts, indexes 10 to 12 keep their
                // initializer values.
                for (int i = 0; i<m_data.length; i++)
                {
                    m_belize[i] = Integer.parseInt(m_data[i]);
                }
                // stored row has another length: take entries from index 13 on from the application defaults
                for (int i = 13; i<m_belize.length; i++)
                {
                    // Each value comes from the same-named array on MyApplication at the same
                    // index, so that array needs at least as many entries as m_belize.
                    m_belize[i] = MyApplication.m_belize[i];
                }
            }


            // Haiti and every following country repeat the belize steps: read the column, split
            // it, and copy in full on equal length. Otherwise the code parses the parts that are
            // present and fills from index 13 with the MyApplication array of the same name.
            dataQUERY = cursor.getString(cursor.getColumnIndex("haiti"));
            m_data = dataQUERY.split(",");

            if (m_haiti.length == m_data.length)
            {
                for (int i = 0; i<m_haiti.length; i++)
                {
                    m_haiti[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_haiti[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_haiti.length; i++)
                {
                    m_haiti[i] = MyApplication.m_haiti[i];
                }
            }


            dataQUERY = cursor.getString(cursor.getColumnIndex("guatemala"));
            m_data = dataQUERY.split(",");

            if (m_guatemala.length == m_data.length)
            {
                for (int i = 0; i<m_guatemala.length; i++)
                {
                    m_guatemala[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_guatemala[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_guatemala.length; i++)
                {
                    m_guatemala[i] = MyApplication.m_guatemala[i];
                }
            }


            dataQUERY = cursor.getString(cursor.getColumnIndex("honduras"));
            m_data = dataQUERY.split(",");

            if (m_honduras.length == m_data.length)
            {
                for (int i = 0; i<m_honduras.length; i++)
                {
                    m_honduras[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_honduras[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_honduras.length; i++)
                {
                    m_honduras[i] = MyApplication.m_honduras[i];
                }
            }


            dataQUERY = cursor.getString(cursor.getColumnIndex("dominican"));
            m_data = dataQUERY.split(",");

            if (m_dominican.length == m_data.length)
            {
                for (int i = 0; i<m_dominican.length; i++)
                {
                    m_dominican[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_dominican[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_dominican.length; i++)
                {
                    m_dominican[i] = MyApplication.m_dominican[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("canada"));
            m_data = dataQUERY.split(",");

            if (m_canada.length == m_data.length)
            {
                for (int i = 0; i<m_canada.length; i++)
                {
                    m_canada[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_canada[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_canada.length; i++)
                {
                    m_canada[i] = MyApplication.m_canada[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("costarica"));
            m_data = dataQUERY.split(",");

            if (m_costarica.length == m_data.length)
            {
                for (int i = 0; i<m_costarica.length; i++)
                {
                    m_costarica[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_costarica[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_costarica.length; i++)
                {
                    m_costarica[i] = MyApplication.m_costarica[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("cuba"));
            m_data = dataQUERY.split(",");

            if (m_cuba.length == m_data.length)
            {
                for (int i = 0; i<m_cuba.length; i++)
                {
                    m_cuba[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_cuba[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_cuba.length; i++)
                {
                    m_cuba[i] = MyApplication.m_cuba[i];
                }
            }



            // Text written by the seeding branch splits into as many parts as the mexico
            // initializer has entries, so the full-copy branch runs. The fallback runs only when
            // the stored text and the array differ in length.
            dataQUERY = cursor.getString(cursor.getColumnIndex("mexico"));
            m_data = dataQUERY.split(",");

            if (m_mexico.length == m_data.length)
            {
                for (int i = 0; i<m_mexico.length; i++)
                {
                    m_mexico[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_mexico[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_mexico.length; i++)
                {
                    m_mexico[i] = MyApplication.m_mexico[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("nicaragua"));
            m_data = dataQUERY.split(",");

            if (m_nicaragua.length == m_data.length)
            {
                for (int i = 0; i<m_nicaragua.length; i++)
                {
                    m_nicaragua[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_nicaragua[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_nicaragua.length; i++)
                {
                    m_nicaragua[i] = MyApplication.m_nicaragua[i];
                }
            }


            dataQUERY = cursor.getString(cursor.getColumnIndex("panama"));
            m_data = dataQUERY.split(",");

            if (m_panama.length == m_data.length)
            {
                for (int i = 0; i<m_panama.length; i++)
                {
                    m_panama[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_panama[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_panama.length; i++)
                {
                    m_panama[i] = MyApplication.m_panama[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("salvador"));
            m_data = dataQUERY.split(",");

            if (m_salvador.length == m_data.length)
            {
                for (int i = 0; i<m_salvador.length; i++)
                {
                    m_salvador[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_salvador[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_salvador.length; i++)
                {
                    m_salvador[i] = MyApplication.m_salvador[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("argentina"));
            m_data = dataQUERY.split(",");

            if (m_argentina.length == m_data.length)
            {
                for (int i = 0; i<m_argentina.length; i++)
                {
                    m_argentina[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_argentina[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_argentina.length; i++)
                {
                    m_argentina[i] = MyApplication.m_argentina[i];
                }
            }




            dataQUERY = cursor.getString(cursor.getColumnIndex("bolivia"));
            m_data = dataQUERY.split(",");

            if (m_bolivia.length == m_data.length)
            {
                for (int i = 0; i<m_bolivia.length; i++)
                {
                    m_bolivia[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_bolivia[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_bolivia.length; i++)
                {
                    m_bolivia[i] = MyApplication.m_bolivia[i];
                }
            }




            // Index 12 always comes from the stored text when at least 13 parts exist, because the
            // fallback starts at 13. This matters for usa, whose index 12 is nonzero.
            dataQUERY = cursor.getString(cursor.getColumnIndex("usa"));
            m_data = dataQUERY.split(",");

            if (m_usa.length == m_data.length)
            {
                for (int i = 0; i<m_usa.length; i++)
                {
                    m_usa[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_usa[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_usa.length; i++)
                {
                    m_usa[i] = MyApplication.m_usa[i];
                }
            }




            dataQUERY = cursor.getString(cursor.getColumnIndex("venezuela"));
            m_data = dataQUERY.split(",");

            if (m_venezuela.length == m_data.length)
            {
                for (int i = 0; i<m_venezuela.length; i++)
                {
                    m_venezuela[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_venezuela[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_venezuela.length; i++)
                {
                    m_venezuela[i] = MyApplication.m_venezuela[i];
                }
            }





            dataQUERY = cursor.getString(cursor.getColumnIndex("guyana"));
            m_data = dataQUERY.split(",");

            if (m_guyana.length == m_data.length)
            {
                for (int i = 0; i<m_guyana.length; i++)
                {
                    m_guyana[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_guyana[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_guyana.length; i++)
                {
                    m_guyana[i] = MyApplication.m_guyana[i];
                }
            }





            dataQUERY = cursor.getString(cursor.getColumnIndex("colombia"));
            m_data = dataQUERY.split(",");

            if (m_colombia.length == m_data.length)
            {
                for (int i = 0; i<m_colombia.length; i++)
                {
                    m_colombia[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_colombia[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_colombia.length; i++)
                {
                    m_colombia[i] = MyApplication.m_colombia[i];
                }
            }





            dataQUERY = cursor.getString(cursor.getColumnIndex("paraguay"));
            m_data = dataQUERY.split(",");

            if (m_paraguay.length == m_data.length)
            {
                for (int i = 0; i<m_paraguay.length; i++)
                {
                    m_paraguay[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_paraguay[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_paraguay.length; i++)
                {
                    m_paraguay[i] = MyApplication.m_paraguay[i];
                }
            }





            dataQUERY = cursor.getString(cursor.getColumnIndex("peru"));
            m_data = dataQUERY.split(",");

            if (m_peru.length == m_data.length)
            {
                for (int i = 0; i<m_peru.length; i++)
                {
                    m_peru[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_peru[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_peru.length; i++)
                {
                    m_peru[i] = MyApplication.m_peru[i];
                }
            }




            dataQUERY = cursor.getString(cursor.getColumnIndex("surinam"));
            m_data = dataQUERY.split(",");

            if (m_surinam.length == m_data.length)
            {
                for (int i = 0; i<m_surinam.length; i++)
                {
                    m_surinam[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_surinam[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_surinam.length; i++)
                {
                    m_surinam[i] = MyApplication.m_surinam[i];
                }
            }




            dataQUERY = cursor.getString(cursor.getColumnIndex("uruguay"));
            m_data = dataQUERY.split(",");

            if (m_uruguay.length == m_data.length)
            {
                for (int i = 0; i<m_uruguay.length; i++)
                {
                    m_uruguay[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_uruguay[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_uruguay.length; i++)
                {
                    m_uruguay[i] = MyApplication.m_uruguay[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("chile"));
            m_data = dataQUERY.split(",");

            if (m_chile.length == m_data.length)
            {
                for (int i = 0; i<m_chile.length; i++)
                {
                    m_chile[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_chile[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_chile.length; i++)
                {
                    m_chile[i] = MyApplication.m_chile[i];
                }
            }



            dataQUERY = cursor.getString(cursor.getColumnIndex("ecuador"));
            m_data = dataQUERY.split(",");

            if (m_ecuador.length == m_data.length)
            {
                for (int i = 0; i<m_ecuador.length; i++)
                {
                    m_ecuador[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_ecuador[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_ecuador.length; i++)
                {
                    m_ecuador[i] = MyApplication.m_ecuador[i];
                }
            }


            dataQUERY = cursor.getString(cursor.getColumnIndex("guiana"));
            m_data = dataQUERY.split(",");

            if (m_guiana.length == m_data.length)
            {
                for (int i = 0; i<m_guiana.length; i++)
                {
                    m_guiana[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_guiana[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_guiana.length; i++)
                {
                    m_guiana[i] = MyApplication.m_guiana[i];
                }
            }


            // Last array column read; after it, the timestamp is read from the same row.
            dataQUERY = cursor.getString(cursor.getColumnIndex("greenland"));
            m_data = dataQUERY.split(",");

            if (m_greenland.length == m_data.length)
            {
                for (int i = 0; i<m_greenland.length; i++)
                {
                    m_greenland[i] = Integer.parseInt(m_data[i]);
                }
            }
            else
            {
                for (int i = 0; i<m_data.length; i++)
                {
                    m_greenland[i] = Integer.parseInt(m_data[i]);
                }
                for (int i = 13; i<m_greenland.length; i++)
                {
                    m_greenland[i] = MyApplication.m_greenland[i];
                }
            }





            // The stored stamp replaces the initializer, so UpdateData measures elapsed time from
            // the last saved step rather than from the seed.
            m_timeupdate = cursor.getString(cursor.getColumnIndex("timeupdate"));
        }

        // The cursor is closed whichever branch ran; the null check covers a query that returns no
        // cursor.
        if (cursor != null)
        {
            cursor.close();
        }
    }

    /**
     * Writes the current arrays and timestamp to the row whose id is 1, using the same text format
     * as the seeding insert so the next load parses them back. It never inserts: when no row has
     * id 1, the update changes zero rows and nothing is stored.
     */
    public void SaveData()
    {
        // Fetches the writable database through the same DBHelper as the loader, using the context
        // kept from construction.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();

        // The update is committed only if setTransactionSuccessful is reached before
        // endTransaction in the finally block.
        database.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();

            // Serialization mirrors the seeding branch: each array becomes its numbers joined by
            // commas in index order, and the buffer is reset before the next country.
            String m_data = "";

            for (int i = 0; i<m_belize.length; i++)
            {
                m_data = m_data + m_belize[i];
                if (i < m_belize.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("belize", m_data);

            m_data = "";
            for (int i = 0; i<m_haiti.length; i++)
            {
                m_data = m_data + m_haiti[i];
                if (i < m_haiti.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("haiti", m_data);

            m_data = "";
            for (int i = 0; i<m_guatemala.length; i++)
            {
                m_data = m_data + m_guatemala[i];
                if (i < m_guatemala.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("guatemala", m_data);

            m_data = "";
            for (int i = 0; i<m_honduras.length; i++)
            {
                m_data = m_data + m_honduras[i];
                if (i < m_honduras.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("honduras", m_data);

            m_data = "";
            for (int i = 0; i<m_dominican.length; i++)
            {
                m_data = m_data + m_dominican[i];
                if (i < m_dominican.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("dominican", m_data);


            m_data = "";
            for (int i = 0; i<m_canada.length; i++)
            {
                m_data = m_data + m_canada[i];
                if (i < m_canada.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("canada", m_data);

            m_data = "";
            for (int i = 0; i<m_costarica.length; i++)
            {
                m_data = m_data + m_costarica[i];
                if (i < m_costarica.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("costarica", m_data);

            m_data = "";
            for (int i = 0; i<m_cuba.length; i++)
            {
                m_data = m_data + m_cuba[i];
                if (i < m_cuba.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("cuba", m_data);

            m_data = "";
            for (int i = 0; i<m_mexico.length; i++)
            {
                m_data = m_data + m_mexico[i];
                if (i < m_mexico.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("mexico", m_data);

            m_data = "";
            for (int i = 0; i<m_nicaragua.length; i++)
            {
                m_data = m_data + m_nicaragua[i];
                if (i < m_nicaragua.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("nicaragua", m_data);

            m_data = "";
            for (int i = 0; i<m_panama.length; i++)
            {
                m_data = m_data + m_panama[i];
                if (i < m_panama.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("panama", m_data);

            m_data = "";
            for (int i = 0; i<m_salvador.length; i++)
            {
                m_data = m_data + m_salvador[i];
                if (i < m_salvador.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("salvador", m_data);

            m_data = "";
            for (int i = 0; i<m_argentina.length; i++)
            {
                m_data = m_data + m_argentina[i];
                if (i < m_argentina.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("argentina", m_data);

            m_data = "";
            for (int i = 0; i<m_bolivia.length; i++)
            {
                m_data = m_data + m_bolivia[i];
                if (i < m_bolivia.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("bolivia", m_data);


            m_data = "";
            for (int i = 0; i<m_usa.length; i++)
            {
                m_data = m_data + m_usa[i];
                if (i < m_usa.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            // After UpdateData has run, these are the scaled values; a 365-day step, for example,
            // turns 3640000 into about 3694600.
            cv.put("usa", m_data);

            m_data = "";
            for (int i = 0; i<m_venezuela.length; i++)
            {
                m_data = m_data + m_venezuela[i];
                if (i < m_venezuela.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("venezuela", m_data);

            m_data = "";
            for (int i = 0; i<m_guyana.length; i++)
            {
                m_data = m_data + m_guyana[i];
                if (i < m_guyana.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("guyana", m_data);

            m_data = "";
            for (int i = 0; i<m_colombia.length; i++)
            {
                m_data = m_data + m_colombia[i];
                if (i < m_colombia.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("colombia", m_data);

            m_data = "";
            for (int i = 0; i<m_paraguay.length; i++)
            {
                m_data = m_data + m_paraguay[i];
                if (i < m_paraguay.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("paraguay", m_data);

            m_data = "";
            for (int i = 0; i<m_peru.length; i++)
            {
                m_data = m_data + m_peru[i];
                if (i < m_peru.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("peru", m_data);

            m_data = "";
            for (int i = 0; i<m_surinam.length; i++)
            {
                m_data = m_data + m_surinam[i];
                if (i < m_surinam.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("surinam", m_data);

            m_data = "";
            for (int i = 0; i<m_uruguay.length; i++)
            {
                m_data = m_data + m_uruguay[i];
                if (i < m_uruguay.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("uruguay", m_data);

            m_data = "";
            for (int i = 0; i<m_chile.length; i++)
            {
                m_data = m_data + m_chile[i];
                if (i < m_chile.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("chile", m_data);

            m_data = "";
            for (int i = 0; i<m_ecuador.length; i++)
            {
                m_data = m_data + m_ecuador[i];
                if (i < m_ecuador.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("ecuador", m_data);

            m_data = "";
            for (int i = 0; i<m_guiana.length; i++)
            {
                m_data = m_data + m_guiana[i];
                if (i < m_guiana.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            cv.put("guiana", m_data);

            m_data = "";
            for (int i = 0; i<m_greenland.length; i++)
            {
                m_data = m_data + m_greenland[i];
                if (i < m_greenland.length - 1)
                {
                    m_data = m_data + ",";
                }
            }
            // Greenland closes the country columns, in the same order as in the seeding insert.
            cv.put("greenland", m_data);




            // Saves the stamp set by the last UpdateData call, so the next load measures elapsed
            // time from it.
            cv.put("timeupdate", m_timeupdate);


            // The where clause is literal text with no arguments. If a ContentValues key names a
            // column the table lacks, update throws inside the transaction, which then rolls back.
            database.update("armycountry", cv, "id = 1", null);

            // Marks the update for commit; the call is skipped when an exception occurs, and
            // endTransaction then rolls back.
            database.setTransactionSuccessful();
        }
        finally
        {
            // Commits or rolls back, and ends the transaction in all cases.
            database.endTransaction();
        }
    }

    /**
     * Advances all arrays by a growth factor for the time between the stored stamp and the given
     * day, month and year, then moves the stamp to that date. Months count as 30 days and years as
     * 365, and each component is subtracted separately. Nothing is written to the database here.
     */
    public void UpdateData(int day, int month, int year)
    {
        // split takes a regular expression, so the dot is escaped. An unescaped dot would match
        // every character and leave an empty array.
        String[] m_TIME = m_timeupdate.split("\\.");

        // The stamp needs at least three numeric parts in day, month, year order. Fewer parts
        // throw ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        float dayOld = Integer.parseInt(m_TIME[0]);
        float monthOld = Integer.parseInt(m_TIME[1]);
        float yearOld = Integer.parseInt(m_TIME[2]);

        // Float copies, so the day arithmetic and the factor below are computed in float.
        float dayCurrent = day;
        float monthCurrent = month;
        float yearCurrent = year;

        // Each difference is taken on its own and may be negative; day 31 to day 1, for example,
        // gives −30. The sum below balances this against the month difference.
        float years = yearCurrent - yearOld;
        float months = monthCurrent - monthOld;
        float days = dayCurrent - dayOld;

        // Approximate elapsed days. From stored day 15, month 12 to day 15, month 1 of the next
        // year: 1 × 365 + (−11) × 30 + 0 = 35. From day 31, month 1 to day 1, month 2 of the same
        // year: 30 − 30 = 0, so nothing grows. A current date before the stamp gives a negative
        // count.
        float calcDay = ((years * 365f) + (months * 30f) + days);

        // growth of 1.5% per year, scaled by the elapsed days
        float calcCoff = (calcDay * 0.015f) / 365f;

        // The factor is 1 plus the pro-rated share: 365 days give about 1.015 and 65 days about
        // 1.00267. A negative day count gives a factor below 1, so values shrink; one year back
        // turns 1050 into 1034.
        calcCoff = calcCoff + 1f;



        // empty entries are raised to 1 before scaling, except index 12
        for (int i = 0 ; i<m_belize.length; i++)
        {
            // Index 12 is left at zero; any other zero becomes 1 first so it can grow. Belize's
            // index 3, for example, goes from 0 to 1 and stays 1 under any factor below 2.
            if (m_belize[i] == 0 && i != 12)
            {
                m_belize[i] = 1;
            }

            // The cast truncates toward zero: 1050 × 1.015 is about 1065.75 and is stored as 1065.
            // Short steps can be lost entirely, since one day gives a factor of about 1.000041.
            // Entries below roughly 24,300 then do not change, while usa's 3640000 gains about
            // 149.
            m_belize[i] = (int)((float)m_belize[i] * calcCoff);
        }

        for (int i = 0 ; i<m_haiti.length; i++)
        {
            if (m_haiti[i] == 0 && i != 12)
            {
                m_haiti[i] = 1;
            }

            // Haiti and all later countries except bolivia and paraguay follow the same per-entry
            // rule. The step works in place, so each call scales each array exactly once.
            m_haiti[i] = (int)((float)m_haiti[i] * calcCoff);
        }

        for (int i = 0 ; i<m_guatemala.length; i++)
        {
            if (m_guatemala[i] == 0 && i != 12)
            {
                m_guatemala[i] = 1;
            }

            m_guatemala[i] = (int)((float)m_guatemala[i] * calcCoff);
        }

        for (int i = 0 ; i<m_honduras.length; i++)
        {
            if (m_honduras[i] == 0 && i != 12)
            {
                m_honduras[i] = 1;
            }

            m_honduras[i] = (int)((float)m_honduras[i] * calcCoff);
        }

        for (int i = 0 ; i<m_dominican.length; i++)
        {
            if (m_dominican[i] == 0 && i != 12)
            {
                m_dominican[i] = 1;
            }

            m_dominican[i] = (int)((float)m_dominican[i] * calcCoff);
        }

        for (int i = 0 ; i<m_canada.length; i++)
        {
            if (m_canada[i] == 0 && i != 12)
            {
                m_canada[i] = 1;
            }

            m_canada[i] = (int)((float)m_canada[i] * calcCoff);
        }

        for (int i = 0 ; i<m_costarica.length; i++)
        {
            if (m_costarica[i] == 0 && i != 12)
            {
                m_costarica[i] = 1;
            }

            m_costarica[i] = (int)((float)m_costarica[i] * calcCoff);
        }

        for (int i = 0 ; i<m_cuba.length; i++)
        {
            if (m_cuba[i] == 0 && i != 12)
            {
                m_cuba[i] = 1;
            }

            m_cuba[i] = (int)((float)m_cuba[i] * calcCoff);
        }

        for (int i = 0 ; i<m_mexico.length; i++)
        {
            if (m_mexico[i] == 0 && i != 12)
            {
                m_mexico[i] = 1;
            }

            // Mexico's zeros sit at indexes 12, 17 and 18: index 12 stays 0, while 17 and 18
            // become 1 on the first call.
            m_mexico[i] = (int)((float)m_mexico[i] * calcCoff);
        }

        for (int i = 0 ; i<m_nicaragua.length; i++)
        {
            if (m_nicaragua[i] == 0 && i != 12)
            {
                m_nicaragua[i] = 1;
            }

            m_nicaragua[i] = (int)((float)m_nicaragua[i] * calcCoff);
        }


        for (int i = 0 ; i<m_panama.length; i++)
        {
            if (m_panama[i] == 0 && i != 12)
            {
                m_panama[i] = 1;
            }

            m_panama[i] = (int)((float)m_panama[i] * calcCoff);
        }

        for (int i = 0 ; i<m_salvador.length; i++)
        {
            if (m_salvador[i] == 0 && i != 12)
            {
                m_salvador[i] = 1;
            }

            m_salvador[i] = (int)((float)m_salvador[i] * calcCoff);
        }

        for (int i = 0 ; i<m_argentina.length; i++)
        {
            if (m_argentina[i] == 0 && i != 12)
            {
                m_argentina[i] = 1;
            }

            m_argentina[i] = (int)((float)m_argentina[i] * calcCoff);
        }

        for (int i = 0 ; i<m_bolivia.length; i++)
        {
            // Bolivia also skips indexes 15 to 18 when raising zeros, so its initial zeros there
            // remain zero after any number of calls. Indexes 13 (63) and 14 (97) scale normally.
            if (m_bolivia[i] == 0 && i != 12 && i != 15 && i != 16 && i != 17 && i != 18)
            {
                m_bolivia[i] = 1;
            }

            m_bolivia[i] = (int)((float)m_bolivia[i] * calcCoff);
        }

        for (int i = 0 ; i<m_usa.length; i++)
        {
            if (m_usa[i] == 0 && i != 12)
            {
                m_usa[i] = 1;
            }

            // For usa, index 12 is nonzero from the start, so it scales like every other entry:
            // 1367 becomes 1387 for a 365-day step.
            m_usa[i] = (int)((float)m_usa[i] * calcCoff);
        }

        for (int i = 0 ; i<m_venezuela.length; i++)
        {
            if (m_venezuela[i] == 0 && i != 12)
            {
                m_venezuela[i] = 1;
            }

            m_venezuela[i] = (int)((float)m_venezuela[i] * calcCoff);
        }

        for (int i = 0 ; i<m_guyana.length; i++)
        {
            if (m_guyana[i] == 0 && i != 12)
            {
                m_guyana[i] = 1;
            }

            m_guyana[i] = (int)((float)m_guyana[i] * calcCoff);
        }

        for (int i = 0 ; i<m_colombia.length; i++)
        {
            if (m_colombia[i] == 0 && i != 12)
            {
                m_colombia[i] = 1;
            }

            m_colombia[i] = (int)((float)m_colombia[i] * calcCoff);
        }

        for (int i = 0 ; i<m_paraguay.length; i++)
        {
            // Paraguay uses the same exemptions as bolivia: zeros at 12 and at 15 to 18 are not
            // raised.
            if (m_paraguay[i] == 0 && i != 12 && i != 15 && i != 16 && i != 17 && i != 18)
            {
                m_paraguay[i] = 1;
            }

            m_paraguay[i] = (int)((float)m_paraguay[i] * calcCoff);
        }

        for (int i = 0 ; i<m_peru.length; i++)
        {
            if (m_peru[i] == 0 && i != 12)
            {
                m_peru[i] = 1;
            }

            m_peru[i] = (int)((float)m_peru[i] * calcCoff);
        }

        for (int i = 0 ; i<m_surinam.length; i++)
        {
            if (m_surinam[i] == 0 && i != 12)
            {
                m_surinam[i] = 1;
            }

            m_surinam[i] = (int)((float)m_surinam[i] * calcCoff);
        }

        for (int i = 0 ; i<m_uruguay.length; i++)
        {
            if (m_uruguay[i] == 0 && i != 12)
            {
                m_uruguay[i] = 1;
            }

            m_uruguay[i] = (int)((float)m_uruguay[i] * calcCoff);
        }

        for (int i = 0 ; i<m_chile.length; i++)
        {
            if (m_chile[i] == 0 && i != 12)
            {
                m_chile[i] = 1;
            }

            m_chile[i] = (int)((float)m_chile[i] * calcCoff);
        }

        for (int i = 0 ; i<m_ecuador.length; i++)
        {
            if (m_ecuador[i] == 0 && i != 12)
            {
                m_ecuador[i] = 1;
            }

            m_ecuador[i] = (int)((float)m_ecuador[i] * calcCoff);
        }


        for (int i = 0 ; i<m_guiana.length; i++)
        {
            if (m_guiana[i] == 0 && i != 12)
            {
                m_guiana[i] = 1;
            }

            m_guiana[i] = (int)((float)m_guiana[i] * calcCoff);
        }

        for (int i = 0 ; i<m_greenland.length; i++)
        {
            if (m_greenland[i] == 0 && i != 12)
            {
                m_greenland[i] = 1;
            }

            // Last array scaled. Starting from its initializer, only indexes 0 to 2 are nonzero,
            // so after the first call every entry except index 12 reads at least 1.
            m_greenland[i] = (int)((float)m_greenland[i] * calcCoff);
        }


        // The new stamp uses the same unpadded day.month.year form that the parse above expects.
        // It reaches the database only when SaveData runs afterwards, and calling UpdateData again
        // without saving measures from this in-memory stamp.
        m_timeupdate = day+"."+month+"."+year;
    }
}
