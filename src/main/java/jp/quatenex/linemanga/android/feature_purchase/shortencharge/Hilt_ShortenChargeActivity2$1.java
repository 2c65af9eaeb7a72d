/*
 * Listener for Hilt_ShortenChargeActivity2 that, on the first callback, marks the activity
 * injected and fetches its component as ShortenChargeActivity2_GeneratedInjector; any later
 * callback sees the flag and does nothing.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ShortenChargeActivity2$1 implements OnContextAvailableListener {
    public final Hilt_ShortenChargeActivity2 activity;

    public Hilt_ShortenChargeActivity2$1(final Hilt_ShortenChargeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        Hilt_ShortenChargeActivity2 activity = this.activity;
        // Because the flag is set first, this listener requests the component only once per
        // activity.
        if (!activity.injected) {
            activity.injected = true;
            // The injector has no members to inject; only the component type is checked.
            ShortenChargeActivity2_GeneratedInjector injector = (ShortenChargeActivity2_GeneratedInjector) activity.generatedComponent();
        }
    }
}
