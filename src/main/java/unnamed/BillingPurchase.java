/*
 * Parses one purchase's JSON into final fields; the caller supplies the item type, which is not
 * read from the JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it (its purchase data JSON).
 */
public final class BillingPurchase {
    final String itemType;
    final String orderId;
    final String packageName;
    final String sku;
    final String developerPayload;

    BillingPurchase(String itemType, String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.itemType = itemType;
        orderId = json.optString("orderId");
        packageName = json.optString("packageName");
        // getString makes productId required and throws JSONException if it is absent, while the
        // optString fields become empty strings instead.
        sku = json.getString("productId");
        developerPayload = json.optString("developerPayload");
    }
}
