/*
 * Listener added by Hilt_BaseProgressiveBookViewerActivity's no-argument constructor that starts
 * field injection once the activity's context becomes available.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseProgressiveBookViewerActivity$1 implements OnContextAvailableListener {
    public final Hilt_BaseProgressiveBookViewerActivity activity;

    public Hilt_BaseProgressiveBookViewerActivity$1(final Hilt_BaseProgressiveBookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // inject() is virtual, so the most-derived override runs.
        this.activity.inject();
    }
}
