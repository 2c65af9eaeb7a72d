/*
 * Listener that does the one-time member injection of its activity: on the first callback it sets
 * the injected flag, casts the activity's component to the GarriFenActivity injector and injects
 * into the activity.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_GarriFenActivity$1 implements OnContextAvailableListener {
    public final Hilt_GarriFenActivity activity;

    public Hilt_GarriFenActivity$1(final Hilt_GarriFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        Hilt_GarriFenActivity activity = this.activity;
        // Inject only once, on the first available context.
        if (!activity.injected) {
            activity.injected = true;
            ((GarriFenActivity_GeneratedInjector) activity.generatedComponent()).inject((GarriFenActivity) activity);
        }
    }
}
