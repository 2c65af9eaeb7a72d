/*
 * Once a renderer is ready, asks it for bookmark data inside the stored rectangle and passes that
 * pending result, with the caller's future, to ThreadUtils.chain. If the renderer has already been
 * shut down, the future fails with a RuntimeException and the renderer is not queried.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class BookmarkDataListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final Rect rect;

    BookmarkDataListener(RenderingController controller, SettableFuture future, Rect rect) {
        super();
        this.controller = controller;
        this.future = future;
        this.rect = rect;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.setException(new RuntimeException());
            return;
        }
        ThreadUtils.chain(renderer.getBookmarkData(rect), this.future);
    }
}
