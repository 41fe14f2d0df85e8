package unnamed;

/**
 * Told when the query of what the user owns has finished; the inventory is null on failure.
 */
public interface InventoryCallback {
    void onQueryInventoryFinished(BillingResult result, IabInventory inventory);
}
