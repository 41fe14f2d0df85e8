/*
 * Runnable posted after a matching donation purchase that shows the payload message and asks the
 * activity to refresh the donated state.
 */
package unnamed;

final class RetryPurchaseMessage implements Runnable {
    private PurchaseResultListener listener;
    
    RetryPurchaseMessage(PurchaseResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.activity.showMessage(R.string.error_purchase_payload_inv);
        this.listener.fragment.activity.refreshDonated(true);
    }
}
