package unnamed;

/**
 * Told when a purchase flow has finished; the purchase is null on failure.
 */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
