/*
 * Checked exception carrying its response code and message as an IabResult built from the same two
 * values.
 */
package jp.quatenex.common.android.billing.google.iab3;

/** A failed in-app billing call. */
public class IabException extends Exception {
    private final IabResult result;

    public IabException(int response, String message) {
        super(message);
        this.result = new IabResult(response, message);
    }

    public IabResult getResult() {
        return result;
    }
}
