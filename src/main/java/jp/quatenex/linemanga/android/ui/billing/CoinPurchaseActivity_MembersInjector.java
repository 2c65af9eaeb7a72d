/*
 * Static setters that write a preferences helper and a billing client into a
 * CoinPurchaseActivity's fields. Each setter only assigns the given value.
 */
package jp.quatenex.linemanga.android.ui.billing;

import com.linecorp.billing.google.api.LineBillingClient;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class CoinPurchaseActivity_MembersInjector {
    public static void injectPrefUtils(CoinPurchaseActivity coinPurchaseActivity, PrefUtils value) {
        coinPurchaseActivity.prefUtils = value;
    }

    public static void injectBillingClient(CoinPurchaseActivity coinPurchaseActivity, LineBillingClient value) {
        coinPurchaseActivity.billingClient = value;
    }
}
