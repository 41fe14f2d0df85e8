/*
 * Shows three donation buttons and, on a tap, starts an in-app purchase for the matching product
 * key through the host activity's billing helper. onCreate must run before onClick, because it
 * caches the host activity whose helper and client id the purchase needs. Each caught failure ends
 * the helper's async flag and reports a BillingResult to the PurchaseResultListener, which can
 * show the buttons again. On success the listener, request code and item type are stored on the
 * helper before the buy intent is launched. onResume hides any button whose donation the saved
 * settings already record.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public class DonateFragment
        extends Fragment
        implements View.OnClickListener
{
	AndroIDentiyMainActivity activity;
	private Button button250;
	private Button button500;
	private Button buttonX00;
	private PurchaseListener purchaseListener = new PurchaseResultListener(this);

	/**
	 * INVISIBLE keeps the buttons' layout space, so the screen does not reflow while they are
	 * hidden during a purchase.
	 */
	final void setButtonsVisible(boolean state) {
		int visibility;
		if (state) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		this.button250.setVisibility(visibility);
		this.button500.setVisibility(visibility);
		this.buttonX00.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
	  	// Stays empty for any view id not in the switch, which skips the purchase below but still
	  	// hides the buttons.
	  	String key = "";

        switch (v.getId()) {
			case R.id.donateButton250:
				key = "com.gallanor.gs3identity.donate250";
				break;
			case R.id.donateButton500:
				key = "com.gallanor.gs3identity.donate500";
				break;
			case R.id.donateButto100:
				key = "com.gallanor.gs3identity.donatex00";
				break;
		}
		// Hidden before launching so a second tap cannot start another flow;
		// PurchaseResultListener shows them again on failure.
		setButtonsVisible(false);
        if(!key.isEmpty())
        {
            // Start the in-app purchase flow for the chosen donation
            BillingHelper helper = this.activity.billingHelper;
            Activity hostActivity = this.activity;
            PurchaseListener listener = this.purchaseListener;
            String payload = this.activity.getIabClientId();
            helper.checkNotDisposed();
            helper.checkSetupDone("launchPurchaseFlow");
            // flagStartAsync is paired with flagEndAsync in each failure branch below; the success
            // branch leaves it set.
            helper.flagStartAsync("launchPurchaseFlow");
            if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
                BillingResult result = new BillingResult(-1009, "Subscriptions are not available.");
                helper.flagEndAsync();
                if (listener != null) {
                    listener.onPurchaseFinished(result, null);
                }
            } else {
                try {
                    new StringBuilder("Constructing buy intent for ").append(key).append(", item type: ").append("inapp");
                    // The client id goes in as the developer payload; PurchaseResultListener
                    // compares purchase.developerPayload against this same id.
                    Bundle buyIntentBundle = helper.service.requestPurchase(3, helper.context.getPackageName(), "inapp", key, payload);
                    int response = BillingHelper.getResponseCodeFromBundle(buyIntentBundle);
                    // A nonzero response code is passed unchanged into the BillingResult, so the
                    // listener sees the billing service's own code.
                    if (response != 0) {
                        new StringBuilder("Unable to buy item, Error response: ").append(BillingHelper.getResponseDesc(response));
                        helper.flagEndAsync();
                        BillingResult result = new BillingResult(response, "Unable to buy item");
                        if (listener != null) {
                            listener.onPurchaseFinished(result, null);
                        }
                    } else {
                        PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                        new StringBuilder("Launching buy intent for ").append(key).append(". Request code: 49374");
                        // Must match the request code passed to startIntentSenderForResult just
                        // below.
                        helper.requestCode = 49374;
                        helper.purchaseListener = listener;
                        helper.purchasingItemType = "inapp";
                        // Started from the host activity rather than the fragment, so the result
                        // is delivered to the activity's onActivityResult.
                        hostActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 49374, new Intent(), 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    helper.flagEndAsync();
                    BillingResult result = new BillingResult(-1004, "Failed to send intent.");
                    if (listener != null) {
                        listener.onPurchaseFinished(result, null);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    helper.flagEndAsync();
                    BillingResult result = new BillingResult(-1001, "Remote exception while starting purchase flow");
                    if (listener != null) {
                        listener.onPurchaseFinished(result, null);
                    }
                }
            }
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onClick and PurchaseResultListener reach the billing helper and client id only through
		// this field.
		this.activity = (AndroIDentiyMainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.donate_fragment, container, false);
		this.button250 = view.findViewById(R.id.donateButton250);
		this.button500 = view.findViewById(R.id.donateButton500);
		this.buttonX00 = view.findViewById(R.id.donateButto100);
		this.button250.setOnClickListener(this);
		this.button500.setOnClickListener(this);
		this.buttonX00.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read before checking, so a donation recorded since the last resume hides its button.
		AppSettings.reload();
		if (AppSettings.isDonated250()) {
			this.button250.setVisibility(View.INVISIBLE);
		}
		if (AppSettings.isDonated500()) {
			this.button500.setVisibility(View.INVISIBLE);
		}
		if (AppSettings.isDonatedX00()) {
			this.buttonX00.setVisibility(View.INVISIBLE);
		}
	}
}
