package jp.quatenex.linemanga.android.navigation;

import androidx.activity.result.ActivityResultCallback;

/**
 * Forwards the launcher's Output (the last not-enough-coin book and the last selected coupon) to
 * its result callback.
 */
public final class CoinPurchaseResultForwarder implements ActivityResultCallback {

    public final CoinPurchaseLauncher2 launcher;

    public CoinPurchaseResultForwarder(CoinPurchaseLauncher2 launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(Object o) {
        CoinPurchaseLauncher2.Output output = (CoinPurchaseLauncher2.Output) o;
        this.launcher.getOnResult().invoke(output);
    }
}
