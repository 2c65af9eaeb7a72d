package jp.quatenex.common.android.billing.test;

/** Test switches: skip the store purchase (confirm right after the reserve), or make consuming fail. */
public class BillingTestConfig {
    public static volatile boolean virtualPurchase = false;
    public static volatile boolean consumeFail = false;
}
