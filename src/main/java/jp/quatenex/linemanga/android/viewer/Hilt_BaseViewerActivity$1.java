/*
 * Listener added by Hilt_BaseViewerActivity's constructor that calls inject() when the activity's
 * context becomes available; virtual dispatch runs the most-derived override.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseViewerActivity$1 implements OnContextAvailableListener {
    public final Hilt_BaseViewerActivity activity;

    public Hilt_BaseViewerActivity$1(final Hilt_BaseViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
