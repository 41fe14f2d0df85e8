package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's in-app billing helper. It binds the store's billing service (BillingService, API
 * version 3), checks at setup that in-app items can be bought, reads what the user owns off the
 * main thread, and turns the result of the store's purchase screen into a BillingPurchase.
 * Callbacks run on the main thread. DonateFragment starts a purchase with the members it reaches
 * into: service, context, the async flags and the purchase fields.
 */
public final class BillingHelper {
    /** How the store app publishes its billing service. */
    static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String STORE_PACKAGE = "com.android.vending";

    Context context;
    BillingService service;
    boolean subscriptionsSupported;
    int requestCode;
    PurchaseListener purchaseListener;
    String purchasingItemType;

    private ServiceConnection connection;
    private boolean setupDone;
    private boolean disposed;
    /** The async operation in progress, or null. */
    private String asyncOperation;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Binds the store's billing service; the callback learns whether in-app billing works. A
     * device without the store's service fails at once with "billing unavailable" (3).
     */
    public void startSetup(final SetupCallback callback) {
        checkNotDisposed();
        if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) return;
                service = BillingService.Stub.asInterface(binder);
                String packageName = context.getPackageName();
                BillingResult result;
                try {
                    int response = service.isSupported(3, packageName, "inapp");
                    if (response != 0) {
                        result = new BillingResult(response, "Error checking for billing v3 support.");
                    } else {
                        subscriptionsSupported = service.isSupported(3, packageName, "subs") == 0;
                        setupDone = true;
                        result = new BillingResult(0, "Setup successful.");
                    }
                } catch (RemoteException e) {
                    result = new BillingResult(-1001, "RemoteException while setting up in-app billing.");
                }
                callback.onSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            callback.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    /** Unbinds the service; the helper cannot be used afterwards. */
    public void dispose() {
        setupDone = false;
        if (connection != null) context.unbindService(connection);
        connection = null;
        disposed = true;
        purchaseListener = null;
    }

    /** Reads what the user owns in a background task and reports it on the main thread. */
    public void queryInventoryAsync(final InventoryCallback callback) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new AsyncTask<Void, Void, IabInventory>() {
            private BillingResult result = new BillingResult(0, "Inventory refresh successful.");

            @Override
            protected IabInventory doInBackground(Void... params) {
                try {
                    return queryInventory();
                } catch (CodedException e) {
                    result = e.error;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(IabInventory inventory) {
                flagEndAsync();
                if (!disposed) callback.onQueryInventoryFinished(result, inventory);
            }
        }.execute();
    }

    /** The in-app items the user owns, page by page as the store hands them out. */
    IabInventory queryInventory() throws CodedException {
        IabInventory inventory = new IabInventory();
        String continuationToken = null;
        try {
            do {
                Bundle owned = service.queryPurchases(3, context.getPackageName(), "inapp", continuationToken);
                int response = getResponseCodeFromBundle(owned);
                if (response != 0) throw new CodedException(response, "Error refreshing inventory (querying owned items).");
                ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (purchaseData == null) {
                    throw new CodedException(-1002, "Bundle returned from getPurchases() doesn't contain required fields.");
                }
                for (String data : purchaseData) inventory.addPurchase(new BillingPurchase("inapp", data));
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            throw new CodedException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new CodedException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * Takes the result of the store's purchase screen for the request DonateFragment started and
     * tells its purchase listener. Returns false for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) return false;
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        flagEndAsync();
        BillingResult result;
        BillingPurchase purchase = null;
        if (data == null) {
            result = new BillingResult(-1002, "Null data in IAB result");
        } else {
            int response = data.getExtras() == null ? 0 : getResponseCodeFromBundle(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == Activity.RESULT_OK && response == 0 && purchaseData == null) {
                result = new BillingResult(-1008, "IAB returned null purchaseData");
            } else if (resultCode == Activity.RESULT_OK && response == 0) {
                try {
                    purchase = new BillingPurchase(purchasingItemType, purchaseData);
                    result = new BillingResult(0, "Success");
                } catch (JSONException e) {
                    result = new BillingResult(-1002, "Failed to parse purchase data.");
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new BillingResult(response, "Problem purchasing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new BillingResult(-1005, "User canceled.");
            } else {
                result = new BillingResult(-1006, "Unknown purchase response.");
            }
        }
        if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, purchase);
        return true;
    }

    void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    void checkSetupDone(String operation) {
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    void flagEndAsync() {
        asyncOperation = null;
    }

    /** The store's response code in a reply; a reply without one means OK. */
    static int getResponseCodeFromBundle(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        return code == null ? 0 : ((Number) code).intValue();
    }

    static String getResponseDesc(int code) {
        String[] store = {"OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
                "Developer error", "Error", "Item already owned", "Item not owned"};
        String[] helper = {"OK", "Remote exception during initialization", "Bad response received",
                "Purchase signature verification failed", "Send intent failed", "User cancelled",
                "Unknown purchase response", "Missing token", "Unknown error", "Subscriptions not available",
                "Invalid consumption attempt"};
        if (code >= 0 && code < store.length) return code + ":" + store[code];
        if (code <= -1000 && -1000 - code < helper.length) return code + ":" + helper[-1000 - code];
        return code + ":Unknown";
    }
}
