/*
 * Listener added by Hilt_LineMangaProgressiveBookViewerActivity's constructor that calls inject()
 * once the activity's context becomes available, filling the progressive viewer's fields.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LineMangaProgressiveBookViewerActivity$1 implements OnContextAvailableListener {
    public final Hilt_LineMangaProgressiveBookViewerActivity activity;

    public Hilt_LineMangaProgressiveBookViewerActivity$1(final Hilt_LineMangaProgressiveBookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
