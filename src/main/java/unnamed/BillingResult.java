package unnamed;

/**
 * The outcome of a billing operation: the store's response code (0 is OK) or one of the
 * helper's own codes (-1001 and below), with a message that names the code.
 */
public final class BillingResult {
    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message == null || message.trim().isEmpty() ? BillingHelper.getResponseDesc(response)
                : message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
