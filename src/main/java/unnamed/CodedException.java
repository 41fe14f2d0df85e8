/*
 * Checked exception carrying a response code and debug message as a BillingResult in error; its
 * message text is that result's message field, and an optional nested exception becomes the cause.
 */
package unnamed;

public final class CodedException extends Exception {

    BillingResult error;

    public CodedException(int responseCode, String debugMessage) {
        this(new BillingResult(responseCode, debugMessage));
    }

    public CodedException(int responseCode, String debugMessage, Exception nested) {
        this(new BillingResult(responseCode, debugMessage), nested);
    }

    private CodedException(BillingResult error) {
        this(error, null);
    }

    private CodedException(BillingResult error, Exception nested) {
        super(error.message, nested);
        this.error = error;
    }
}
