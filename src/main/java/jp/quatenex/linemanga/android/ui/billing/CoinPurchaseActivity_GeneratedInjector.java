/*
 * Injection entry point that fills in the dependencies of a CoinPurchaseActivity instance.
 */
package jp.quatenex.linemanga.android.ui.billing;

public interface CoinPurchaseActivity_GeneratedInjector {
    void injectCoinPurchaseActivity(CoinPurchaseActivity coinPurchaseActivity);
}
