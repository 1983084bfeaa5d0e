/*
 * Stand-in for the store's billing, which is not rebuilt here: the answer to a purchase.
 */
package storebilling;

public interface PurchaseListener {
    void onPurchaseResult(String productId, boolean paid);
}
