package jp.quatenex.linemanga.android.navigation;

import androidx.activity.result.ActivityResultCallback;

/**
 * Forwards the launcher's Output to its result callback as the last not-enough-coin book and the
 * last selected coupon.
 */
public final class CoinPurchaseResultForwarder implements ActivityResultCallback {

    public final CoinPurchaseLauncher2 launcher;

    public CoinPurchaseResultForwarder(CoinPurchaseLauncher2 launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(Object o) {
        CoinPurchaseLauncher2.Output output = (CoinPurchaseLauncher2.Output) o;
        this.launcher.resultCallback.invoke(output.getLastNotEnoughCoinBook(), output.getLastSelectedCouponInfo());
    }
}
