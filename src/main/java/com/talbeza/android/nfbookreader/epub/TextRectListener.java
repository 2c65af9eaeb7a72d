/*
 * Once a renderer is ready, asks it for the rectangle of the stored location and passes that
 * pending result, with the caller's future, to ThreadUtils.chain. If the renderer has already been
 * shut down, the future fails with a RuntimeException.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class TextRectListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final String location;

    TextRectListener(RenderingController controller, SettableFuture future, String location) {
        super();
        this.controller = controller;
        this.future = future;
        this.location = location;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.setException(new RuntimeException());
            return;
        }
        ThreadUtils.chain(renderer.getRectOf(this.location), this.future);
    }
}
