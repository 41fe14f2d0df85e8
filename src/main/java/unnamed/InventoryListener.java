/*
 * After a successful inventory query, it recomputes the activity's donated flag and the per-tier
 * donation settings from the owned SKUs, saves them, and applies the result to the activity. A
 * failed query changes none of these values.
 */
package unnamed;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

import java.util.Iterator;

// Receives the result of the async In-App Billing inventory load
// IOW is this item purchased by the user and if so in what version
public final class InventoryListener implements InventoryCallback {

	private AndroIDentiyMainActivity activity;

	public InventoryListener(AndroIDentiyMainActivity mainActivity) {
		activity = mainActivity;
	}

	
	@Override
    public final void onQueryInventoryFinished(BillingResult result, IabInventory inventory) {
			new StringBuilder("result : ").append(result.message).append("  ||   inventory : ").append(inventory);
			if (!result.isFailure()) {
				// Start with false
				AndroIDentiyMainActivity.setDonated(activity, false);
				final Iterator it = inventory.getAllOwnedSkus().iterator();
				while (it.hasNext()) {
					// Owned SKUs are handled in iteration order, and a later SKU can undo an
					// earlier one. A known tier sets donated and its own flag, while any
					// unrecognised SKU clears donated and all four tier flags. Owning a tier
					// followed by an unrecognised SKU therefore ends not donated.
					switch ((String)it.next()) {
						case "com.gallanor.gs3identity.donate100":
							AndroIDentiyMainActivity.setDonated(activity, true);
							AppSettings.setDonated100(true);
							break;
		
						case "com.gallanor.gs3identity.donate250":
							AndroIDentiyMainActivity.setDonated(activity, true);
							AppSettings.setDonated250(true);
							break;
							
						case "com.gallanor.gs3identity.donate500":
							AndroIDentiyMainActivity.setDonated(activity, true);
							AppSettings.setDonated500(true);
							break;
														
						case "com.gallanor.gs3identity.donatex00":
							AndroIDentiyMainActivity.setDonated(activity, true);
							AppSettings.setDonatedX00(true);
							break;
	
						default:
							AndroIDentiyMainActivity.setDonated(activity, false);
							AppSettings.setDonated100(false);
							AppSettings.setDonated250(false);
							AppSettings.setDonated500(false);
							AppSettings.setDonatedX00(false);
							break;
					}
				}
				// The saved donated setting and the value passed to applyDonation both come from
				// adsAllowed, which is read after the loop finishes.
				AppSettings.setDonated(AndroIDentiyMainActivity.adsAllowed(activity));
				AppSettings.save();
				activity.applyDonation(AndroIDentiyMainActivity.adsAllowed(activity));
			}
	}
}
