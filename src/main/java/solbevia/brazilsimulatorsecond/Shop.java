/*
 * Sells the four premium items through BillingClient and marks the ones already owned. onCreate
 * hides the clock and shop controls and gives each buy button a BuyClick that carries its
 * premiumshop column name. It then fills the top bar once from generalinfo and disables owned
 * items. A paid result goes to SavePurchase, which writes the flag, and then to ShowBought, which
 * builds a fresh PremiumShop so the new flag is read back and the button turns off.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import storebilling.BillingClient;
import storebilling.PurchaseListener;

/**
 * Premium shop. It sells the four items PremiumShop reads (no attacks, no disasters, no mutinies,
 * popularity held at 100) through the store's billing; a paid answer writes the item's flag to
 * premiumshop. The top bar shows the saved state; the clock does not run here.
 */
public class Shop extends Activity {

    /**
     * The activity itself, used as the context for dialogs, the database helper and PremiumShop.
     */
    private Context m_Context;
    private TextView m_TV_Money, m_TV_Popularity, m_TV_Population, m_DATE_TV;
    private PremiumShop m_PremiumShop;
    private BillingClient m_BillingClient;
    private Button m_War, m_Disaster, m_Bunty, m_Rating;

    /**
     * These defaults stay in place only when generalinfo has no row; in that case initStartData
     * writes nothing to the top bar.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    public float m_POPULARITY = 50;
    /**
     * Money added per in-game day; the economy dialogs add to it.
     */
    public double m_PLUSPLUS = 1000;
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * One decimal place with grouping, used for both the population in millions and the popularity
     * percent; for example 57.25f shows as "57.2" under DecimalFormat's default half-even
     * rounding.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.shop);
        m_Context = this;

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        // The clock stands still in the shop, and the shop and ad buttons would open the shop again.
        findViewById(R.id.pause).setVisibility(View.GONE);
        findViewById(R.id.play).setVisibility(View.GONE);
        findViewById(R.id.doubleplay).setVisibility(View.GONE);
        findViewById(R.id.imageView).setVisibility(View.GONE);
        findViewById(R.id.imageView21).setVisibility(View.GONE);
        findViewById(R.id.imageView212).setVisibility(View.GONE);

        // The client is created before the buttons get their listeners, because each BuyClick
        // calls it on click.
        m_BillingClient = new BillingClient(this);
        m_War = (Button) findViewById(R.id.buttonwar);
        m_Disaster = (Button) findViewById(R.id.buttondisaster);
        m_Bunty = (Button) findViewById(R.id.buttonbunty);
        m_Rating = (Button) findViewById(R.id.buttonrating);
        // Each column string is also the product id handed to launchPurchase.
        m_War.setOnClickListener(new BuyClick("warshop"));
        m_Disaster.setOnClickListener(new BuyClick("disastershop"));
        m_Bunty.setOnClickListener(new BuyClick("buntyshop"));
        m_Rating.setOnClickListener(new BuyClick("ratingshop"));

        // initStartData may already create m_PremiumShop for the popularity clamp, and ShowBought
        // replaces it with a fresh instance.
        initStartData();
        ShowBought();
    }

    /**
     * One listener per premium button, each bound to one premiumshop column.
     */
    private class BuyClick implements View.OnClickListener {
        private final String m_Column;

        BuyClick(String column) {
            m_Column = column;
        }

        public void onClick(View v) {
            m_BillingClient.launchPurchase(m_Column, new PurchaseListener() {
                // The column written is the productId that comes back in the result, not m_Column,
                // so a product id has to match its column name for the flag to land.
                public void onPurchaseResult(String productId, boolean paid) {
                    if (paid) {
                        SavePurchase(productId);
                        ShowBought();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(getResources().getString(R.string.shopunpaid));
                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Sets the bought item's flag in the premiumshop row that PremiumShop reads (ShowBought has
     * made the row already).
     */
    private void SavePurchase(String column) {
        // Only row id 1 is updated. If that row is absent, the update matches nothing and the flag
        // is not stored.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put(column, 1);
            db.update("premiumshop", cv, "id = ?", new String[]{"1"});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * An item already bought cannot be bought again.
     */
    private void ShowBought() {
        // A new PremiumShop on each call rereads the flags, so a flag that SavePurchase has just
        // written shows up here.
        m_PremiumShop = new PremiumShop(m_Context);
        String bought = getResources().getString(R.string.shopbought);
        // A button is only disabled and relabelled when its flag is exactly 1. Nothing here
        // enables a button again.
        if (m_PremiumShop.m_warshop == 1) {
            m_War.setEnabled(false);
            m_War.setText(bought);
        }
        if (m_PremiumShop.m_disastershop == 1) {
            m_Disaster.setEnabled(false);
            m_Disaster.setText(bought);
        }
        if (m_PremiumShop.m_buntyshop == 1) {
            m_Bunty.setEnabled(false);
            m_Bunty.setText(bought);
        }
        if (m_PremiumShop.m_ratingshop == 1) {
            m_Rating.setEnabled(false);
            m_Rating.setText(bought);
        }
    }

    private void initStartData() {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase()
                .query("generalinfo", null, null, null, null, null, null);
        // On an empty table the fields keep their defaults and the top bar views keep their layout
        // text.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));

            // Only zero or positive income gets a plus sign; a negative value is left to its own
            // formatted text.
            String plus = " (+";
            if (m_PLUSPLUS < 0) {
                plus = " (";
            }
            if (m_POPULARITY < 0) {
                m_POPULARITY = 0;
            }
            if (m_PremiumShop == null)
                m_PremiumShop = new PremiumShop(m_Context);
            // The paid rating item pins popularity at 100 whatever was saved.
            if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                m_POPULARITY = 100;

            final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            // The int 4 is BigDecimal.ROUND_HALF_UP, and the quotient keeps the scale of the
            // population value: 196075347 (scale 0) gives 196, which shows as "196.0", while a
            // value with one decimal place keeps one.
            BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
            final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            // The month is stored 0-based like Calendar, so 1 is added for display.
            int m_Month = m_MONTH + 1;
            // Day and month are zero-padded to two digits: day 5 of stored month 0 gives "05.01."
            // followed by the year.
            String String_DAY = ((m_DAY < 10) ? ("0" + String.valueOf(m_DAY)) : (String.valueOf(m_DAY)));
            String String_MONTH = ((m_Month < 10) ? ("0" + String.valueOf(m_Month)) : (String.valueOf(m_Month)));
            String String_YEAR = String.valueOf(m_YEAR);
            final String formattedDate = String_DAY + "." + String_MONTH + "." + String_YEAR;
            m_TV_Money.setText(MONEY);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            // Popularity below 30 is drawn red and anything else white.
            if (m_POPULARITY < 30)
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            // Population below MyApplication.PopulationForMinimum is drawn red.
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            m_DATE_TV.setText(formattedDate);
        }
        if (cursor != null)
            cursor.close();
    }
}
