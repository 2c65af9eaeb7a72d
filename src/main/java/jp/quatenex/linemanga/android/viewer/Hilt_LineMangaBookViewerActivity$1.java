/*
 * Listener added by Hilt_LineMangaBookViewerActivity's constructor that calls inject() once the
 * activity's context becomes available, filling the book viewer's fields.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LineMangaBookViewerActivity$1 implements OnContextAvailableListener {
    public final Hilt_LineMangaBookViewerActivity activity;

    public Hilt_LineMangaBookViewerActivity$1(final Hilt_LineMangaBookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
