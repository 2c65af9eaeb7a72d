/*
 * Listener added by Hilt_LineMangaNovelViewerActivity's constructor that calls inject() once the
 * activity's context becomes available, filling the novel viewer's fields.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LineMangaNovelViewerActivity$1 implements OnContextAvailableListener {
    public final Hilt_LineMangaNovelViewerActivity activity;

    public Hilt_LineMangaNovelViewerActivity$1(final Hilt_LineMangaNovelViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
