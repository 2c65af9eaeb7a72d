/*
 * Holds a store response code and a readable message derived from it through
 * IabHelper.getResponseDesc.
 */
package jp.quatenex.common.android.billing.google.iab3;

/** The outcome of an in-app billing call: the store's response code (0: OK) and a message. */
public class IabResult {
    private int response;
    private String message;

    public IabResult(int response) {
        setResponse(response);
    }

    public IabResult(int response, String message) {
        setResponse(response, message);
    }

    public void setResponse(int response) {
        setResponse(response, IabHelper.getResponseDesc(response));
    }

    public void setResponse(int response, String message) {
        this.response = response;
        // A null or blank message is replaced by the code's description; otherwise the description
        // is appended, e.g. "x" becomes "x (response: <description>)".
        this.message = message == null || message.trim().isEmpty()
                ? IabHelper.getResponseDesc(response)
                : message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Success means exactly the OK code; isFailure is its negation.
     */
    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
