/*
 * The constructor registers a context-available listener, so member injection runs when the
 * context first appears. The injected flag turns any later injectActivity call into a no-op.
 */
package jp.quatenex.linemanga.android.ui.billing;

import jp.quatenex.linemanga.android.BaseFragmentActivity;

/**
 * Base class that injects {@link CoinPurchaseActivity} once, when its context becomes available.
 */
public abstract class Hilt_CoinPurchaseActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public Hilt_CoinPurchaseActivity() {
        addOnContextAvailableListener(new Hilt_CoinPurchaseActivity$1(
                this));
    }

    @Override
    public final void injectActivity() {
        if (!injected) {
            injected = true;
            ((CoinPurchaseActivity_GeneratedInjector) generatedComponent()).
                    injectCoinPurchaseActivity((CoinPurchaseActivity) this);
        }
    }
}
