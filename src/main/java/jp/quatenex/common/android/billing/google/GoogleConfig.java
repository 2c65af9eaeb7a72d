package jp.quatenex.common.android.billing.google;

/** Settings of the Google Play gateway. */
public class GoogleConfig {
    /** Request code of the purchase screen; its result goes to BillingManagerGooglePlugin.handleActivityResult. */
    public static int requestCodePurchase = 10001;
    /** Confirm the unconsumed purchases found at setup. */
    public static boolean restoreAtsetup = true;
}
