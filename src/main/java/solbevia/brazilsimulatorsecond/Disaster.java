/*
 * Turns stored emergency-service ratings, staff counts, salary and building counts into a score,
 * then uses that score to drive random outcomes. The constructor loads values from three tables,
 * keeping the field initializers when a table is empty. It then derives an organization factor and
 * finally loads the title array. GetProcent must run before GetProbability and GetCost, because
 * both read m_Procent, which stays 0 until then. The remaining methods return independent random
 * values.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Random;

public class Disaster
{
    private Context m_Context;
    private  String[] ArrayTitle;
    private final String TAG="Disaster";

    /**
     * These defaults remain in effect when emergsitrating or emergencbuild has no rows.
     */
    private float m_Rating_spasatelnipodr=3;
    private float m_Rating_inzhpodr=2.5f;
    private float m_Rating_chimpodr=2.5f;
    private float m_Rating_piropodr=2;
    private float m_Rating_pozharpodr=3;
    private float m_Rating_svyaz=3;
    private float m_Rating_matobespech=3;
    private int m_AmountSotrudnikov=85000;
    private int m_Salary=4500;
    private int m_AMOUNT_pozharninstr=40000;
    private int m_AMOUNT_pozharncar=5500;
    private int m_AMOUNT_pozharka=2000;
    private int m_AMOUNT_inspecciyamchs=15;
    private int m_AMOUNT_shtabmchs=6;
    /**
     * The score written by GetProcent and read by GetProbability and GetCost.
     */
    public float m_Procent=0;
    /**
     * Computed as 1 minus 0.1 and 0.05 discounts, so it lies between 0.85 and 1.0.
     */
    private double m_GlobalProcent_InternationalOrg=0;
    /**
     * A whole-number percentage from currentemergcomm, 0 if that table is empty, which scales the
     * random draw in GetProbability.
     */
    private int m_COMMANDER_PROCENT=0;

    public Disaster(Context context)
    {
        m_Context=context;

        GetData();

        GetInfoForOrgInternational();

        ArrayTitle=m_Context.getResources().getStringArray(R.array.disaster);
    }

    /**
     * Each of the three queries reads only its first row and closes its cursor before the next
     * query runs.
     */
    private void GetData()
    {
        Cursor _cursor=null;
        _cursor=DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating", null,null,null,null,null,null);

        if(_cursor!=null && _cursor.getCount()>0 && _cursor.moveToFirst())
        {
            m_Rating_spasatelnipodr=_cursor.getFloat(_cursor.getColumnIndex("spasatelnipodr"));
            m_Rating_inzhpodr=_cursor.getFloat(_cursor.getColumnIndex("inzhpodr"));
            m_Rating_chimpodr=_cursor.getFloat(_cursor.getColumnIndex("chimpodr"));
            m_Rating_piropodr=_cursor.getFloat(_cursor.getColumnIndex("piropodr"));
            m_Rating_pozharpodr=_cursor.getFloat(_cursor.getColumnIndex("pozharpodr"));
            m_Rating_svyaz=_cursor.getFloat(_cursor.getColumnIndex("svyaz"));
            m_Rating_matobespech=_cursor.getFloat(_cursor.getColumnIndex("matobespech"));
            m_AmountSotrudnikov=_cursor.getInt(_cursor.getColumnIndex("sotrudniky"));
            m_Salary=_cursor.getInt(_cursor.getColumnIndex("salary"));
        }

        if(_cursor!=null) _cursor.close();

        _cursor=null;

        _cursor=DBHelper.getInstance(m_Context).getWritableDatabase().query("emergencbuild", null,null,null,null,null,null);

        if(_cursor!=null && _cursor.getCount()>0 && _cursor.moveToFirst())
        {
            m_AMOUNT_pozharninstr=_cursor.getInt(_cursor.getColumnIndex("amountpozharninstr"));
            m_AMOUNT_pozharncar=_cursor.getInt(_cursor.getColumnIndex("amountpozharncar"));
            m_AMOUNT_pozharka=_cursor.getInt(_cursor.getColumnIndex("amountpozharka"));
            m_AMOUNT_inspecciyamchs=_cursor.getInt(_cursor.getColumnIndex("amountinspecciyamchs"));
            m_AMOUNT_shtabmchs=_cursor.getInt(_cursor.getColumnIndex("amountshtabmchs"));

        }

        if(_cursor!=null) _cursor.close();


        _cursor=null;

        _cursor=DBHelper.getInstance(m_Context).getWritableDatabase().query("currentemergcomm", null,null,null,null,null,null);

        if(_cursor!=null && _cursor.moveToFirst())
        {
            m_COMMANDER_PROCENT=_cursor.getInt(_cursor.getColumnIndex("procent"));
        }

        if(_cursor!=null) _cursor.close();
    }

    public void GetProcent(BigDecimal costsRealityTowns)
    {
        // Sums the seven ratings and scales the total by 40/35; the defaults sum to 19, giving
        // about 21.71.
        float Rating=(m_Rating_spasatelnipodr+m_Rating_inzhpodr+m_Rating_chimpodr+m_Rating_piropodr+m_Rating_pozharpodr+m_Rating_svyaz+m_Rating_matobespech)*40/35;
        // rounding mode 4 is ROUND_HALF_UP
        BigDecimal procent = costsRealityTowns.multiply(new BigDecimal("60000")).divide(new BigDecimal("196075347"),4);

        // Compares the staff count with a size derived from costsRealityTowns. If procent is 0,
        // the float division yields infinity, which the cap below turns into 15.
        float Rating_amountSotr=(m_AmountSotrudnikov*15.0f)/Float.parseFloat(procent.toString());
        if(Rating_amountSotr>15) Rating_amountSotr=15;
        // A salary of 4500 gives 6.75, and any salary of 10000 or more reaches the cap of 15.
        float Rating_salary=m_Salary*15.0f/10000;
        if(Rating_salary>15) Rating_salary=15;

        // Each division is done in integers before the float conversion, so remainders are
        // dropped; the defaults give 26+5+4+0+0=35, which is capped to 30.
        float ratingStuff=m_AMOUNT_pozharninstr/1500+m_AMOUNT_pozharncar/1000+m_AMOUNT_pozharka/500+m_AMOUNT_inspecciyamchs/300+m_AMOUNT_shtabmchs/200;
        if (ratingStuff>30) ratingStuff=30;

        m_Procent=ratingStuff+Rating_salary+Rating_amountSotr+Rating;
    }

    public boolean GetProbability()
    {
        boolean resultCommander=false;
        Random random=new Random();
        // Multiplies m_Procent by 50, with a floor of 1 because nextInt needs a positive bound; a
        // score of 60 gives 3000.
        int PROCENT=(int)(m_Procent*5000/100);
        if(PROCENT<1) PROCENT=1;

        float procentTemp=m_COMMANDER_PROCENT/100.0f+1;

        // A commander percentage of 20 makes the factor 1.2, which stretches the draw and lowers
        // the chance of landing under the threshold.
        int numberTemp=(int)(random.nextInt(PROCENT)*procentTemp);

        // With both organization flags at 1 the threshold is 0.85*8=6.8. With a bound of 3000 and
        // factor 1.2, only draws 0 through 5 pass, which is 6 in 3000.
        if(numberTemp<(m_GlobalProcent_InternationalOrg*8))
        {
            resultCommander=true;
        }

        return resultCommander;
    }

    private void GetInfoForOrgInternational()
    {
        Cursor _cursor=null;

        _cursor=DBHelper.getInstance(m_Context).getReadableDatabase().query("organization",null,null,null,null, null, null);

        // Both flags default to 1 when the organization table is empty, giving the lowest factor
        // of 0.85; with both flags 0 the factor is 1.0.
        int IsUnitedEurope=1;
        int IsSovetEurope=1;

        if(_cursor!=null && _cursor.getCount()>0 && _cursor.moveToFirst())
        {
            IsUnitedEurope=_cursor.getInt(_cursor.getColumnIndex("europeunited"));
            IsSovetEurope=_cursor.getInt(_cursor.getColumnIndex("soveteurope"));
        }

        if(_cursor!=null) _cursor.close();

        double procentTemp=0;

        if(IsUnitedEurope==1)
        {
            procentTemp+=0.1;
        }

        if(IsSovetEurope==1)
        {
            procentTemp+=0.05;
        }

        m_GlobalProcent_InternationalOrg=1-procentTemp;

    }


    public double GetCost(double DEMONSTRATION_COST)
    {
        // A score of 61 gives (40*30/100)=12, so procentTime is 6 and the multiplier ranges from 6
        // to 17.
        int procentCost=(int)((101-m_Procent)*30/100);
        Random random=new Random();

        if(procentCost<=0) procentCost=1;

        float procentTime=procentCost/2.0f;

        // When procentCost is clamped to 1 (any score above about 97.67), nextInt(1) is 0, and 0.5
        // truncates to 0, so the cost is 0.
        return  DEMONSTRATION_COST*(int)(random.nextInt(procentCost)+procentTime);
    }

    public int AmountPeople()
    {
        Random random = new Random();

        // Returns a value from 1 to 10000 inclusive.
        return random.nextInt(10000)+1;
    }

    public String getTitle()
    {
        Random random = new Random();

        // An empty string array makes nextInt(0) throw IllegalArgumentException.
        return ArrayTitle[random.nextInt(ArrayTitle.length)];
    }

    public float getPopularity()
    {
        Random random = new Random();

        // Returns a value from 0.00 to 1.99 in steps of 0.01.
        return random.nextInt(200)/100.0f;
    }
}
