/*
 * Holds owned purchases keyed by SKU; a later purchase with the same SKU replaces the earlier one
 * but keeps its place in the order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the user owns, by SKU.
 */
public final class IabInventory {
    private final Map<String, BillingPurchase> purchases = new LinkedHashMap<>();

    void addPurchase(BillingPurchase purchase) {
        purchases.put(purchase.sku, purchase);
    }

    public List<String> getAllOwnedSkus() {
        // Returns a copy, so changing it leaves the map untouched.
        return new ArrayList<>(purchases.keySet());
    }

    @Override
    public String toString() {
        return "IabInventory" + purchases.keySet();
    }
}
