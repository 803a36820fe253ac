/*
 * An immutable pair of a billing response code and its message. isFailure treats every code other
 * than RESULT_OK as a failure.
 */
package unnamed;

/** A billing call's answer: the store's response code (0 is success) and a message. */
public class BillingResult {
    public final int response;
    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailure() {
        return response != InAppBillingService.RESULT_OK;
    }
}
