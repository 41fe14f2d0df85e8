/*
 * On success it marks billing ready on the activity and moves on to the item list step. On failure
 * it marks billing not ready, disposes the helper, restores the donated flag from saved settings
 * and then calls retrySetup. Because of this order, the helper is already disposed when the retry
 * begins.
 */
package unnamed;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

// Listener that's called when In-app Billing setup has finished
public final class BillingSetupListener implements SetupCallback {

	private AndroIDentiyMainActivity activity;

	public BillingSetupListener(AndroIDentiyMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public final void onSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			AndroIDentiyMainActivity.getTagPrefix();
			new StringBuilder("mHelper.startSetup: SUCCESS setting up In-app Billing:: ").append(result);
			AndroIDentiyMainActivity.setBillingReady(activity, true);
			AndroIDentiyMainActivity.itemList(activity);

		} else {
			AndroIDentiyMainActivity.getTagPrefix();
			new StringBuilder("mHelper.startSetup: Problem setting up In-app Billing: ").append(result);
			AndroIDentiyMainActivity.setBillingReady(activity, false);
			AndroIDentiyMainActivity.disposeHelper(activity);
			AndroIDentiyMainActivity.setDonated(activity, AppSettings.isDonated());
			AndroIDentiyMainActivity.retrySetup(activity);
		}

	}
}
