package solbevia.brazilsimulatorsecond;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

// Holds a background task that reads the tax and industry figures from the database
// and works out the amounts for each sector.
class TableMainLayout {
    private Context m_Context;

    /**
     * Background task that reads every sector table once and stores one float total per sector.
     * The results only live in the m_Amount fields, and the shown code never reads them, so
     * doInBackground returns null and has no onPostExecute.
     */
    private class GetDochody extends AsyncTask <Void, Void, Void> {
        private float m_Amount_Taxes, m_Amount_Electrical, m_Amount_Fuel, m_Amount_Ferrous; // Основные суммы для таких параметров
        private float m_Amount_Nonferrous, m_Amount_Chemical, m_Amount_Machinery, m_Amount_Timber; // Основные суммы для таких параметров
        private float m_Amount_Glass, m_Amount_Food, m_Amount_Consumer, m_Amount_Armament, m_Amount_Medical; // Основные суммы для таких параметров

        @Override
        protected Void doInBackground(Void... voids) {
            // Defaults used when the taxes table has no row. Each value is an integer weight that
            // feeds m_Amount_Taxes below.
            int taxcount1 = 20, taxcount2 = 20, taxcount3 = 15, taxcount4 = 35, taxcount5 = 10, taxcount6 = 40, taxcount7 = 30, taxcount8 = 30, taxcount9 = 30;
            int taxcount10 = 35, taxcount11 = 30, taxcount12 = 25, taxcount13 = 25, taxcount14 = 30, taxcount15 = 25, taxcount16 = 10, taxcount17 = 20, taxcount18 = 35, taxcount19 = 30;
            // A writable database handle is requested even though the method only queries.
            // DBHelper.getInstance is given m_Context, so m_Context has to be set before the task
            // runs. Every table below is opened through the same helper in the same way.
            Cursor localDB_taxes = DBHelper.getInstance(m_Context).getWritableDatabase().query("taxes", null, null, null, null, null, null);
            // Only the first row of the table is read, so each table is treated as holding a
            // single row of settings. If the cursor is null, has no rows or cannot move to the
            // first row, every tax keeps the default set above. If getColumnIndex finds no such
            // column it returns -1, and getInt then throws instead of falling back to the default.
            if (localDB_taxes != null && (localDB_taxes.getCount() > 0) && localDB_taxes.moveToFirst()) {
                taxcount1 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("prybylfactory"));
                taxcount2 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("prybylpeople"));
                taxcount3 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("dobavlenastoimost"));
                taxcount4 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("excise"));
                taxcount5 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("firstregistrationauto"));
                taxcount6 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("econalog"));
                taxcount7 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("transneft"));
                taxcount8 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("transgas"));
                taxcount9 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("dobychaneftgas"));
                taxcount10 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("polzovaniyenedramy"));
                taxcount11 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("zemlyanalog"));
                taxcount12 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("radiochastotnyi"));
                taxcount13 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("specvoda"));
                taxcount14 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("les"));
                taxcount15 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("selonalog"));
                taxcount16 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("vinograd"));
                taxcount17 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("poshlyna"));
                taxcount18 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("nadbavkaenergy"));
                taxcount19 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("nadbavkagas"));
            }
            // The cursor is closed only after all values have been copied into locals, and this
            // happens whether or not a row was read. If getInt throws inside the block above, this
            // line is skipped and the cursor stays open.
            if (localDB_taxes != null) localDB_taxes.close();
            // Weighted sum of all nineteen tax values, split over three statements only to keep
            // lines short. The weight for taxcount1 (18) is added last, in the third statement.
            // With every default in place the total is 4842.5, e.g. 12 * 20 = 240 for taxcount2
            // and 18 * 20 = 360 for taxcount1.
            m_Amount_Taxes = 12f * taxcount2 + 13.5f * taxcount3 + 10f * taxcount4 + 3.5f * taxcount5 + 2.5f * taxcount6 + 9.5f * taxcount7;
            m_Amount_Taxes = m_Amount_Taxes + 8.5f * taxcount8  + 13f * taxcount9 + 11.5f * taxcount10 + 5f * taxcount11 + 4f * taxcount12 + 5f * taxcount13;
            m_Amount_Taxes = m_Amount_Taxes + 7.5f * taxcount14 + 4f * taxcount15 + 5f * taxcount16 + 6f * taxcount17  + 6.5f * taxcount18 + 7.5f * taxcount19 + 18f * taxcount1;

            // Defaults for the five electrical counts. They are used only when electricalpower has
            // no row, in the same way as the tax defaults above.
            int amount1 = 53, amount2 = 38, amount3 = 84, amount4 = 53, amount5 = 1;
            Cursor localDB_electricity = DBHelper.getInstance(m_Context).getWritableDatabase().query("electricalpower", null, null, null, null, null, null);
            if (localDB_electricity != null && (localDB_electricity.getCount() > 0) && localDB_electricity.moveToFirst()) {
                amount1 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountses"));
                amount2 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountves"));
                amount3 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amounttes"));
                amount4 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountges"));
                amount5 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountaes"));
            }
            if (localDB_electricity != null) localDB_electricity.close();
            // Every weight is multiplied by the count before dividing by 730, so the float product
            // is formed first. With the defaults, 7000 * 53 / 730 ≈ 508.2 for the first term, and
            // adding the other terms gives an electrical total of about 8.59 million. Both
            // operands are already float, so none of these terms is cut short by integer division.
            m_Amount_Electrical = 7000f * amount1 / 730f + 8000f * amount2 / 730f + 318000f * amount3 / 730f + 777000f * amount4 / 730f;
            m_Amount_Electrical = m_Amount_Electrical + 2330000f * amount5 / 730f;

            int amount7 = 55, amount8 = 1339, amount9 = 346, amount10 = 71365, amount11 = 4821;
            Cursor localDB_fuel = DBHelper.getInstance(m_Context).getWritableDatabase().query("fuelindustry", null, null, null, null, null, null);
            if (localDB_fuel != null && (localDB_fuel.getCount() > 0) && localDB_fuel.moveToFirst()) {
                amount7 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountcoalmine"));
                amount8 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountgaswell"));
                amount9 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountgasplatform"));
                amount10 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountoilrig"));
                amount11 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountoilplatform"));
            }
            if (localDB_fuel != null) localDB_fuel.close();
            m_Amount_Fuel = 110000f * amount7 / 730f + 4400f * amount8 / 730f + 17600f * amount9 / 730f + 5700f * amount10 / 730f + 22800f * amount11 / 730f;

            int amount12 = 133, amount13 = 12, amount14 = 22, amount15 = 4, amount16 = 5;
            Cursor localDB_ferrous = DBHelper.getInstance(m_Context).getWritableDatabase().query("ferrousmetallurgy", null, null, null, null, null, null);
            if (localDB_ferrous != null && (localDB_ferrous.getCount() > 0) && localDB_ferrous.moveToFirst()) {
                amount12 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountironore"));
                amount13 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountmanganeseore"));
                amount14 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountsteelplant"));
                amount15 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountcokeplant"));
                amount16 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountrefracplant"));
            }
            if (localDB_ferrous != null) localDB_ferrous.close();
            m_Amount_Ferrous = 700000f * amount12 / 730f + 7500f * amount13 / 730f + 2500000f * amount14 / 730f + 2100000f * amount15 / 730f + 800000f * amount16 / 730f;

            int amount17 = 36, amount18 = 13, amount19 = 35, amount20 = 125, amount21 = 42;
            Cursor localDB_nonferrous = DBHelper.getInstance(m_Context).getWritableDatabase().query("nonferrousmetall", null, null, null, null, null, null);
            if (localDB_nonferrous != null && (localDB_nonferrous.getCount() > 0) && localDB_nonferrous.moveToFirst()) {
                amount17 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountalumplant"));
                amount18 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountmideplant"));
                amount19 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountzincplant"));
                amount20 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountleadfoundry"));
                amount21 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountnickelplant"));
            }
            if (localDB_nonferrous != null) localDB_nonferrous.close();
            m_Amount_Nonferrous = 280000f * amount17 / 730f + 260000f * amount18 / 730f + 50000f * amount19 / 730f + 100000f * amount20 / 730f + 4000000f * amount21/730f;

            int amount23 = 123, amount24 = 23, amount25 = 4, amount26 = 270, amount27 = 11;
            Cursor localDB_chemical = DBHelper.getInstance(m_Context).getWritableDatabase().query("chemicalindustry", null, null, null, null, null, null);
            if (localDB_chemical != null && (localDB_chemical.getCount() > 0) && localDB_chemical.moveToFirst()) {
                amount23 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountsaltmining"));
                amount24 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountnitrogenplant"));
                amount25 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountsodaplant"));
                amount26 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountplasticsplant"));
                amount27 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountphospplant"));
            }
            if (localDB_chemical != null) localDB_chemical.close();
            m_Amount_Chemical = 30000f * amount23 / 730f + 140000f * amount24 / 730f + 90000f * amount25 / 730f + 28000f * amount26 / 730f + 255000f * amount27 / 730f;

            // Several machinery defaults are 0, so those terms add nothing until the table
            // supplies a count. amount37 carries the largest weight in this method (92,000,000 /
            // 730 ≈ 126,027 per unit), so even a small stored count changes m_Amount_Machinery a
            // lot.
            int amount28 = 22, amount29 = 1, amount30 = 3200, amount31 = 228, amount32 = 40, amount33 = 72, amount34 = 0, amount35 = 0, amount36 = 160, amount37 = 0;
            Cursor localDB_machinery = DBHelper.getInstance(m_Context).getWritableDatabase().query("engineeringindustry", null, null, null, null, null, null);
            if (localDB_machinery != null && (localDB_machinery.getCount() > 0) && localDB_machinery.moveToFirst()) {
                amount28 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountinstrplant"));
                amount29 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounttoolplant"));
                amount30 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountcarfactory"));
                amount31 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountbusplant"));
                amount32 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountmotoplant"));
                amount33 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounttractplant"));
                amount34 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountlocoplant"));
                amount35 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounthelicplant"));
                amount36 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountaviaplant"));
                amount37 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountplantspace"));
            }
            if (localDB_machinery != null) localDB_machinery.close();
            // The machinery total is split over two statements. The second adds amount33 through
            // amount37 to the partial sum from the first.
            m_Amount_Machinery = 35200f * amount28 / 730f + 15000f * amount29 / 730f + 147200f * amount30 / 730f + 47040f * amount31 / 730f + 7000f * amount32 / 730f;
            m_Amount_Machinery = m_Amount_Machinery + 67230f * amount33 / 730f + 2656000f * amount34 / 730f + 9400f * amount35 / 730f + 750000f * amount36 / 730f + 92000000f * amount37 / 730f;

            int amount38 = 423, amount39 = 9, amount40 = 488, amount41 = 76, amount42 = 37;
            // The table name is spelled "timderindustry" here. A query must use the exact name
            // stored in the database, so renaming either side breaks this read.
            Cursor localDB_timber = DBHelper.getInstance(m_Context).getWritableDatabase().query("timderindustry", null, null, null, null, null, null);
            if (localDB_timber != null && (localDB_timber.getCount() > 0) && localDB_timber.moveToFirst()) {
                amount38 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountlogging"));
                amount39 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountfurnfactory"));
                amount40 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountcelluplant"));
                amount41 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountcardplant"));
                amount42 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountpapermill"));
            }
            if (localDB_timber != null) localDB_timber.close();
            m_Amount_Timber = 2400f * amount38 / 730f + 700f * amount39 / 730f + 13600f * amount40 / 730f + 10500f * amount41 / 730f + 56000f * amount42 / 730f;

            int amount43 = 230, amount44 = 4400, amount45 = 4, amount46 = 100, amount47 = 15;
            Cursor localDB_glass = DBHelper.getInstance(m_Context).getWritableDatabase().query("glassindustry", null, null, null, null, null, null);
            if (localDB_glass != null && (localDB_glass.getCount() > 0) && localDB_glass.moveToFirst()) {
                amount43 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountwarefactory"));
                amount44 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountglassfactory"));
                amount45 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountporcplant"));
                amount46 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountporcfactory"));
                amount47 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountbrickwork"));
            }
            if (localDB_glass != null) localDB_glass.close();
            m_Amount_Glass = 72000f * amount43 / 730f + 5800f * amount44 / 730f + 39000f * amount45 / 730f + 44000f * amount46 / 730f + 100000f * amount47 / 730f;

            // The default of 3937007 for amount55 is far larger than any other count. Its term
            // works out to about 12.9 million (2400 * 3937007 / 730), which is big enough that
            // float rounding shows in m_Amount_Food.
            int amount48 = 2560, amount49 = 317, amount50 = 1070, amount51 = 316, amount52 = 1233, amount53 = 5766, amount54 = 3, amount55 = 3937007, amount56 = 10, amount57 = 25;
            Cursor localDB_food = DBHelper.getInstance(m_Context).getWritableDatabase().query("foodindustry", null, null, null, null, null, null);
            if (localDB_food != null && (localDB_food.getCount() > 0) && localDB_food.moveToFirst()) {
                amount48 = localDB_food.getInt(localDB_food.getColumnIndex("amountbakery"));
                amount49 = localDB_food.getInt(localDB_food.getColumnIndex("amountsugarplant"));
                amount50 = localDB_food.getInt(localDB_food.getColumnIndex("amountcannery"));
                amount51 = localDB_food.getInt(localDB_food.getColumnIndex("amountpastaplant"));
                amount52 = localDB_food.getInt(localDB_food.getColumnIndex("amountdairy"));
                amount53 = localDB_food.getInt(localDB_food.getColumnIndex("amountcreamery"));
                amount54 = localDB_food.getInt(localDB_food.getColumnIndex("amountwinery"));
                amount55 = localDB_food.getInt(localDB_food.getColumnIndex("amountfarm"));
                amount56 = localDB_food.getInt(localDB_food.getColumnIndex("amountbrewery"));
                amount57 = localDB_food.getInt(localDB_food.getColumnIndex("amountcigplant"));
            }
            if (localDB_food != null) localDB_food.close();
            // The food total is split over two statements, five terms in each, and the second
            // statement adds to the first.
            m_Amount_Food = 6250f * amount48 / 730f + 201600f * amount49 / 730f + 10400f * amount50 / 730f + 16400f * amount51 / 730f + 77840f * amount52 / 730f;
            m_Amount_Food = m_Amount_Food + 28000f * amount53 / 730f + 1440000f * amount54 / 730f + 2400f * amount55 / 730f + 240000f * amount56 / 730f + 970000f * amount57 / 730f;

            // amount58 defaults to 0, so the first consumer term adds nothing until the table
            // gives a count.
            int amount58 = 0, amount59 = 7750, amount60 = 13, amount61 = 3600, amount62 = 178;
            Cursor localDB_consumer = DBHelper.getInstance(m_Context).getWritableDatabase().query("lightindustry", null, null, null, null, null, null);
            if (localDB_consumer != null && (localDB_consumer.getCount() > 0) && localDB_consumer.moveToFirst()) {
                amount58 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantlinen"));
                amount59 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountcottonplant"));
                amount60 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantwoolen"));
                amount61 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountknitwear"));
                amount62 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantrugs"));
            }
            if (localDB_consumer != null) localDB_consumer.close();
            m_Amount_Consumer = 6800f * amount58 / 730f + 54000f * amount59 / 730f + 147600f * amount60 / 730f + 12500f * amount61 / 730f + 50000f * amount62 / 730f;

            // The military counts are declared over two lines but form one group of ten. Each
            // count is matched to a column in the order shown below.
            int amount63 = 865, amount64 = 31, amount65 = 433, amount66 = 0, amount67 = 0, amount68 = 10, amount69 = 100, amount70 = 1;
            int amount71 = 0, amount72 = 5;
            Cursor localDB_armament = DBHelper.getInstance(m_Context).getWritableDatabase().query("militaryindustry", null, null, null, null, null, null);
            if (localDB_armament != null && (localDB_armament.getCount() > 0) && localDB_armament.moveToFirst()) {
                amount63 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountcar"));
                amount64 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountpistols"));
                amount65 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountautomata"));
                amount66 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountpzrk"));
                amount67 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountptur"));
                amount68 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountarmvehicles"));
                amount69 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountarmored"));
                amount70 = localDB_armament.getInt(localDB_armament.getColumnIndex("amounttank"));
                amount71 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountfighters"));
                amount72 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountavia"));
            }
            if (localDB_armament != null) localDB_armament.close();
            // The armament total is built in three statements. The last one adds only the amount72
            // term.
            m_Amount_Armament = 57000f * amount63 / 730f + 180f * amount64 / 730f + 540f * amount65 / 730f + 3600f * amount66 / 730f + 900f * amount67 / 730f;
            m_Amount_Armament = m_Amount_Armament + 22100f * amount68 / 730f + 90000f * amount69 / 730f + 900000f * amount70 / 730f + 7200000f * amount71 / 730f;
            m_Amount_Armament = m_Amount_Armament + 200000f * amount72 / 730f;

            // amount75 defaults to 0, so the medicines term adds nothing until the table gives a
            // count.
            int amount73 = 3450, amount74 = 1, amount75 = 0, amount76 = 300, amount77 = 400;
            Cursor localDB_medical = DBHelper.getInstance(m_Context).getWritableDatabase().query("medicalindustry", null, null, null, null, null, null);
            if (localDB_medical != null && (localDB_medical.getCount() > 0) && localDB_medical.moveToFirst()) {
                amount73 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountglass"));
                amount74 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountprosthetic"));
                amount75 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountmedicines"));
                amount76 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountvitamin"));
                amount77 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountequipment"));
            }
            if (localDB_medical != null) localDB_medical.close();
            m_Amount_Medical = 2000f * amount73 / 730f + 230000f * amount74 / 730f + 12000f * amount75 / 730f + 80000f * amount76 / 730f + 150000f * amount77 / 730f;

            // Nothing is returned because the results are kept in the fields instead.
            return null;
        }
    }
}
