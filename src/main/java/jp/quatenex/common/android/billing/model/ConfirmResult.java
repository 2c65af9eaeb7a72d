package jp.quatenex.common.android.billing.model;

/** The shop's answer to a confirm: status 0 means the coins were granted. */
public class ConfirmResult {
    public String orderId = "";
    public String returnParam = "";
    public int status = 1;
    public String errorCode = "";
    public String message = "";

    public boolean isSucceed() {
        return status == 0;
    }

    @Override
    public String toString() {
        return "ConfirmResult{orderId=" + orderId + ", status=" + status + ", errorCode=" + errorCode + ", message=" + message + "}";
    }
}
