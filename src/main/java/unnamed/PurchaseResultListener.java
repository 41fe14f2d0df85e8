/*
 * Handles the outcome of a donation purchase started by DonateFragment. A failure restores the
 * buttons and shows an error. A success whose product key starts with the donate prefix checks the
 * developer payload and, when the payload equals the client id or is empty, posts
 * RetryPurchaseMessage 1000 ms later. Other product keys and any other payload lead to no action.
 */
package unnamed;

import android.os.Handler;

final class PurchaseResultListener implements PurchaseListener
{
    final DonateFragment fragment;

    PurchaseResultListener(DonateFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
        StringBuilder builder = new StringBuilder();
        builder.append("IabResult = ");
        builder.append(result.toString());
        // purchase is read only on success; DonateFragment passes null with each failure result it
        // reports.
        if (result.isFailure()) {
            this.fragment.setButtonsVisible(true);
            this.fragment.activity.showMessage(R.string.error_purchasing);
            StringBuilder builder2 = new StringBuilder();
            builder2.append("Error purchasing: ");
            builder2.append(result);
        } else if (purchase.sku.startsWith("com.gallanor.gs3identity.donate")) {
            StringBuilder builder3 = new StringBuilder();
            builder3.append("getDeveloperPayload() = ");
            builder3.append(purchase.developerPayload);
            StringBuilder builder4 = new StringBuilder();
            builder4.append("iabClientID = ");
            builder4.append(this.fragment.activity.getIabClientId());
            StringBuilder builder5 = new StringBuilder();
            builder5.append("Purchase.getSku()  : ");
            builder5.append(purchase.sku);
            StringBuilder builder6 = new StringBuilder();
            builder6.append("Purchase.getDeveloperPayload()  : ");
            builder6.append(purchase.developerPayload);
            StringBuilder builder7 = new StringBuilder();
            builder7.append("Purchase.getItemType()  : ");
            builder7.append(purchase.itemType);
            StringBuilder builder8 = new StringBuilder();
            builder8.append("Purchase.getOrderId()  : ");
            builder8.append(purchase.orderId);
            StringBuilder builder9 = new StringBuilder();
            builder9.append("Purchase.getPackageName()  : ");
            builder9.append(purchase.packageName);
            // Must be non-null, since equals and isEmpty are called on it directly.
            String developerPayload = purchase.developerPayload;
            boolean isItunes = developerPayload.equals(this.fragment.activity.getIabClientId());
            boolean isBillingHelper = developerPayload.isEmpty();
            if (isItunes || isBillingHelper) {
                // Delayed 1000 ms, so the message and donated-state refresh run on this thread's
                // looper after this callback returns.
                new Handler().postDelayed(new RetryPurchaseMessage(this), 1000);
            }
        }
    }
}
