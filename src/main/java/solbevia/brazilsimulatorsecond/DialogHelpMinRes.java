/*
 * Keeps four integer values in a single row of the dialoghelpmin table and shows two one-button
 * message dialogs. The constructor loads that row, creating it from the field defaults when the
 * table is empty, so the public fields hold stored values as soon as construction returns. Each
 * setter changes its field first and then writes only that column back to the row whose id is 1.
 * The two dialog methods build the same layout and differ only in the title text, and neither
 * reads nor writes the stored values.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class DialogHelpMinRes
{
    /**
     * The context serves database access, layout inflation and string lookup, and is cast to
     * Activity before a dialog is shown; the activity is used only to measure its window for the
     * dialog width.
     */
    private Context m_Context;
    private Activity m_Activity;
    /**
     * Public copies of the stored columns; writing them directly instead of through the setters
     * leaves the database unchanged.
     */
    public int m_popularity=0;
    public int m_population=0;
    public int m_Is_Show_popularity=0;
    public int m_Is_Show_population=0;

    DialogHelpMinRes(Context context,Activity activity)
    {
        m_Context=context;
        m_Activity=activity;

        GetData();
    }

    /**
     * Runs one query over the whole table. An empty result inserts a row built from the current
     * fields, which are all 0 at this point, so fields and table agree. Otherwise the first row's
     * columns overwrite the fields and any further rows are ignored.
     */
    private void GetData()
    {
        Cursor _cursor=null;

        _cursor=DBHelper.getInstance(m_Context).getWritableDatabase().query("dialoghelpmin", null,null,null,null,null,null);

        if(_cursor!=null && _cursor.getCount()<1 && _cursor.moveToFirst()==false)
        {
            SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
            db.beginTransaction();
            try
            {
                ContentValues cv=new ContentValues();

                cv.put("popularity",m_popularity);
                cv.put("population",m_population);
                cv.put("isshowpopularity",m_Is_Show_popularity);
                cv.put("isshowpopulation",m_Is_Show_population);

                db.insert("dialoghelpmin", null, cv);

                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }
        else if(_cursor!=null && _cursor.moveToFirst())
        {
            m_popularity=_cursor.getInt(_cursor.getColumnIndex("popularity"));
            m_population=_cursor.getInt(_cursor.getColumnIndex("population"));
            m_Is_Show_popularity=_cursor.getInt(_cursor.getColumnIndex("isshowpopularity"));
            m_Is_Show_population=_cursor.getInt(_cursor.getColumnIndex("isshowpopulation"));
        }

        if(_cursor!=null) _cursor.close();
    }

    /**
     * The field changes before the write, so the in-memory value is updated even when no row has
     * id 1. endTransaction in the finally block rolls the update back if setTransactionSuccessful
     * was not reached.
     */
    void SetPopularity(int value)
    {
            m_popularity=value;

            SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
            db.beginTransaction();
            try
            {
                ContentValues cv=new ContentValues();

                cv.put("popularity",value);

                db.update("dialoghelpmin", cv,"id = 1",null);

                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
    }

    /**
     * Same pattern as SetPopularity, touching only the population column and leaving the rest of
     * the row as it is.
     */
    void SetPopulation(int value)
    {
        m_population=value;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues cv=new ContentValues();

            cv.put("population",value);

            db.update("dialoghelpmin", cv,"id = 1",null);

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Persists the isshowpopularity column with the same field-then-update order as the other
     * setters.
     */
    void Set_Is_Show_Popularity(int value)
    {
        m_Is_Show_popularity=value;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues cv=new ContentValues();

            cv.put("isshowpopularity",value);

            db.update("dialoghelpmin", cv,"id = 1",null);

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Persists the isshowpopulation column with the same field-then-update order as the other
     * setters.
     */
    void Set_Is_Show_Population(int value)
    {
        m_Is_Show_population=value;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues cv=new ContentValues();

            cv.put("isshowpopulation",value);

            db.update("dialoghelpmin", cv,"id = 1",null);

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }


    /**
     * Builds a new dialog on every call, with the title from dialoghelp1 and the button text from
     * dialoghelp3. The button only dismisses the dialog, and a tap outside does not close it.
     */
    void ShowDialogPopularity()
    {

        final Dialog blankPolice=new Dialog(m_Context);

        blankPolice.setCanceledOnTouchOutside(false);

        // Android requires requestWindowFeature to be called before setContentView, which is why
        // it comes this early.
        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogadviser, null, false);

        Rect r = new Rect();

        // The minimum width is 60 percent of the activity's visible frame, truncated to an int;
        // for example, a 1080-pixel frame gives 648.
        m_Activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        layout.setMinimumWidth((int) (r.width() * 0.6f));

        TextView title=(TextView)layout.findViewById(R.id.textView230);
        Button btnClose=(Button)layout.findViewById(R.id.button22);

        title.setText(m_Context.getResources().getString(R.string.dialoghelp1));
        btnClose.setText(m_Context.getResources().getString(R.string.dialoghelp3));

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                blankPolice.dismiss();
            }
        });

        // The transparent window background means only the inflated layout draws the dialog's
        // visible area.
        blankPolice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blankPolice.setContentView(layout);

        // The cast and show both sit inside the try, so any exception here, including one from a
        // context that is not an Activity, is swallowed and no dialog appears. A finishing
        // activity skips the show.
        try
        {
            //Осторожно, Может не успеть прорисоватся форма и произойдет ошибка
            if (!((Activity) m_Context).isFinishing())
            {
                blankPolice.show();
            }
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Identical to ShowDialogPopularity except that the title comes from dialoghelp2.
     */
    void ShowDialogPopulation()
    {
        final Dialog blankPolice=new Dialog(m_Context);

        blankPolice.setCanceledOnTouchOutside(false);

        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogadviser, null, false);

        Rect r = new Rect();

        m_Activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        layout.setMinimumWidth((int) (r.width() * 0.6f));

        TextView title=(TextView)layout.findViewById(R.id.textView230);
        Button btnClose=(Button)layout.findViewById(R.id.button22);

        title.setText(m_Context.getResources().getString(R.string.dialoghelp2));
        btnClose.setText(m_Context.getResources().getString(R.string.dialoghelp3));

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                blankPolice.dismiss();
            }
        });

        blankPolice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blankPolice.setContentView(layout);

        try
        {
            //Осторожно, Может не успеть прорисоватся форма и произойдет ошибка
            if (!((Activity) m_Context).isFinishing())
            {
                blankPolice.show();
            }
        }
        catch (Exception e)
        {
        }
    }
}
