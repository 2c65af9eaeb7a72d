package jp.quatenex.common.android.billing;

import java.util.Map;

/** The shop's answer to a reserve: status 0 with an order id and confirm URL, or an error. */
public class ReservationResult {
    public int status = BillingError.STATUS_UNEXPECTED;
    public String message = "";
    public String errorCode = "";
    public String nhnOrderId = "";
    public String confirmUrl = "";
    public Map<String, String> extras;

    public boolean isSucceed() {
        return status == 0;
    }

    @Override
    public String toString() {
        return "ReservationResult{status=" + status + ", errorCode=" + errorCode + ", message=" + message
                + ", orderId=" + nhnOrderId + ", confirmUrl=" + confirmUrl + "}";
    }
}
