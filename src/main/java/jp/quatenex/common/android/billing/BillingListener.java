package jp.quatenex.common.android.billing;

/** Told how a purchase ended. */
public interface BillingListener {
    void onPurchaseResult(BillingResult result);
}
