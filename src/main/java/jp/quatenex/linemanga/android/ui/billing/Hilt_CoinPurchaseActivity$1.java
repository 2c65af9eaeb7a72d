/*
 * Runs the activity's injectActivity once the activity's context becomes available. It keeps the
 * activity it was built with and ignores the context argument.
 */
package jp.quatenex.linemanga.android.ui.billing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_CoinPurchaseActivity$1 implements OnContextAvailableListener {
    public final Hilt_CoinPurchaseActivity activity;

    public Hilt_CoinPurchaseActivity$1(Hilt_CoinPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
