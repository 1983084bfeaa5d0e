/*
 * Stand-in for the store's billing, which is not rebuilt here. It never charges anything: every
 * purchase answers unpaid, unless a test has asked for a paid answer with setPaidAnswerForTest.
 */
package storebilling;

import android.app.Activity;

public class BillingClient {

    private static boolean s_PaidAnswer = false;

    /** Only a test calls this. */
    public static void setPaidAnswerForTest(boolean paid) {
        s_PaidAnswer = paid;
    }

    public BillingClient(Activity activity) {
    }

    public void launchPurchase(String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, s_PaidAnswer);
    }
}
