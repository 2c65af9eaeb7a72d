/*
 * Result callback for the novel viewer that ignores the value it receives and dismisses the
 * activity's overlay on every call.
 */
package jp.quatenex.linemanga.android.viewer;

import com.talbeza.bookreader.ResultCallback;

public final class NovelMenuResultCallback implements ResultCallback {
    public final LineMangaNovelViewerActivity activity;

    public NovelMenuResultCallback(LineMangaNovelViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        this.activity.dismissOverlay();
    }
}
