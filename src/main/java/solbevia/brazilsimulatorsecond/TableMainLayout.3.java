package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class TableMainLayout
{
    private Context m_Context;
    private MainActivity m_MainActivity;

    private String TAG = "TableMainLayout";

    /**
     * Chooses the table from m_CounterDataTable. It sets the matching title, then starts the
     * loader on the thread pool, so these loads can run in parallel with other AsyncTasks instead
     * of queuing behind them. Any value outside 0..2 changes nothing.
     */
    void GetData(){
        switch (m_MainActivity.m_CounterDataTable){
            case 0:
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.generalconsumed));
                Log.e(TAG, "generalconsumed");
                new GetRaschody().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.dochodtable));
                Log.e(TAG, "dochodtable");
                new GetDochody().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.nastriytable));
                Log.e(TAG, "nastriytable");
                new GetMood().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    private class GetRaschody extends AsyncTask<Void, Void, Void> {

        private float   m_Cost_Army, // Расходы на армию
                m_Cost_Police, // Расходы на полицию
                m_Cost_ZHKCH, // Расходы на ЖКХ
                m_Cost_InternationalOrg = 0.0f, // Расходы на международные организации
                m_Cost_GSCHS, // Расходы на ГШЗС
                m_Cost_Education, // Расходы на образование
                m_Cost_Science, // Расходы на Науку
                m_Cost_Health, // Расходы на Здравоохранение
                m_Cost_Infrastructure, // Расходы на Инфраструктуру
                m_Cost_Culture, // Расходы на Культуру
                m_Cost_Sport, // Расходы на Спорт
                m_Cost_Energy, // Расходы на топливно-энергетический комплекс
                m_Cost_MID, // Расходы на внешние связи государства
                m_Cost_Religion, // Расходы на Религию
                m_Cost_Ecology, // Расходы на Экологию
                m_Cost_Work, // Расходы на труд
                m_Cost_Justice, // Расходы на правосудие
                m_Cost_SecurityService, // Расходы на службу безопасности
                m_Cost_SocPol; // Расходы на социальную политику

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e(TAG, "removeAllViews");
            // This runs on the UI thread before the background work, so the old rows are cleared
            // and the list is hidden before new data arrives.
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            Log.e(TAG, "removeAllViews 2");
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);
            Log.e(TAG, "setVisibility");
        }
    }

    /**
     * Clamps the input to 0..5, then maps it in reverse so that a larger input gives a smaller
     * result: 0 and 1 both give 5, 2 gives 4, 3 gives 3, 4 gives 2, 5 gives 1. For example, 7 is
     * clamped to 5 and returns 1, and -3 is clamped to 0 and returns 5. The result is always in
     * 1..5.
     */
    private int converter(int _basa){
        if(_basa >5)
            _basa =5;
        else if(_basa <0)
            _basa =0;

        // After the clamp, every value hits one of these cases, so no default is needed.
        switch (_basa){
            case 0:
                _basa =5;
                break;
            case 1:
                _basa =5;
                break;
            case 2:
                _basa =4;
                break;
            case 3:
                _basa =3;
                break;
            case 4:
                _basa =2;
                break;
            case 5:
                _basa =1;
                break;
        }

        return _basa;
    }
}
