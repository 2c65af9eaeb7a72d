package jp.quatenex.linemanga.android.viewer;

import com.talbeza.bookreader.ResultCallback;

public final class NovelMenuResultCallback implements ResultCallback {
    public final LineMangaNovelViewerActivity.NovelMenuListener listener;

    public NovelMenuResultCallback(LineMangaNovelViewerActivity.NovelMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        // The result value is ignored; any completion dismisses the overlay.
        this.listener.this$0.dismissOverlay();
    }
}
