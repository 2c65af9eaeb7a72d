package jp.quatenex.common.android.billing;

/** The end of a purchase: success or not, the caller's returnParam and the error details. */
public class BillingResult {
    public final boolean result;
    public final String returnParam;
    public final BillingError error;

    public BillingResult(boolean result, String returnParam, BillingError error) {
        this.result = result;
        this.returnParam = returnParam;
        this.error = error;
    }

    @Override
    public String toString() {
        return "BillingResult{result=" + result + ", returnParam=" + returnParam + ", error=" + error + "}";
    }
}
