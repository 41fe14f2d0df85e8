package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BillingService;

/**
 * Stand-in for the Play Store's in-app billing service (not served here). The host binds it as
 * the store app publishes it (action com.android.vending.billing.InAppBillingService.BIND in
 * package com.android.vending). It answers as a store that cannot take a payment from here:
 * billing is supported, the user owns what {@link #purchases} holds, which stays empty because no
 * purchase goes through ("service unavailable"), and no item details can be fetched.
 */
public class InAppBillingService extends BillingService.Stub {
    private static final int OK = 0, SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

    /** The purchase data (the store's JSON) of every in-app item owned on this device. */
    protected final List<String> purchases = new ArrayList<>();

    @Override
    public int isSupported(int apiVersion, String packageName, String itemType) {
        return apiVersion >= 3 && ("inapp".equals(itemType) || "subs".equals(itemType)) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle requestPurchase(int apiVersion, String packageName, String itemType, String sku, String developerPayload) {
        return response(isSupported(apiVersion, packageName, itemType) == OK ? SERVICE_UNAVAILABLE : BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle querySkuDetails(int apiVersion, String packageName, String itemType, Bundle skusBundle) {
        return response(isSupported(apiVersion, packageName, itemType) == OK ? SERVICE_UNAVAILABLE : BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle queryPurchases(int apiVersion, String packageName, String itemType, String continuationToken) {
        if (isSupported(apiVersion, packageName, itemType) != OK) return response(BILLING_UNAVAILABLE);
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>();
        if ("inapp".equals(itemType)) {
            for (String purchase : purchases) {
                JSONObject json = json(purchase);
                if (packageName.equals(json.optString("packageName"))) {
                    skus.add(json.optString("productId"));
                    data.add(purchase);
                }
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public int consumeItem(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String> it = purchases.iterator(); it.hasNext(); ) {
            JSONObject json = json(it.next());
            if (packageName.equals(json.optString("packageName")) && json.optString("purchaseToken").equals(purchaseToken)) {
                it.remove();
                return OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static JSONObject json(String purchase) {
        try {
            return new JSONObject(purchase);
        } catch (JSONException e) {
            throw new IllegalStateException("bad purchase data: " + purchase, e);
        }
    }
}
