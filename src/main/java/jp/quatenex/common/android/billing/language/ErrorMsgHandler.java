/*
 * Maps a billing status to its user text from Messages: three whole-status codes are checked
 * first, then the last two digits pick a category, with purchase failure as the fallback.
 */
package jp.quatenex.common.android.billing.language;

import jp.quatenex.common.android.billing.BillingError;

/** The text shown for an error status (step * 100 + detail, see BillingError). */
public final class ErrorMsgHandler {
    private ErrorMsgHandler() {
    }

    public static String getMessage(Messages m, int status) {
        if (status == BillingError.SUCCESS) {
            return m.getPurchaseSuccess();
        }
        if (status == BillingError.STATUS_CODE_PURCHASE_CANCEL) {
            return m.getPurchaseCancel();
        }
        if (status == BillingError.STATUS_CODE_CONFIRM_HOLD) {
            return m.getConfirmLater();
        }
        // status % 100 drops the step part, so the same detail from any step maps to the same
        // text.
        switch (status % 100) {
            case BillingError.STATUS_MARKET_UNUSABLE:
                return m.getMarketUnusable();
            case BillingError.STATUS_NETWORK:
                return m.getNetwork();
            case BillingError.STATUS_SERVER:
            // Server and auth failures share the server text.
            case BillingError.STATUS_AUTH:
                return m.getServer();
            case BillingError.STATUS_UNEXPECTED:
                return m.getUnexpected();
            default:
                return m.getPurchaseFail();
        }
    }
}
