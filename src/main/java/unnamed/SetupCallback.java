package unnamed;

/**
 * Told when the billing helper's setup has finished, successfully or not.
 */
public interface SetupCallback {
    void onSetupFinished(BillingResult result);
}
