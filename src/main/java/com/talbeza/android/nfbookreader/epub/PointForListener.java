/*
 * Once a renderer is ready, asks it to find the point for the stored node index and character
 * offset, and passes that pending result, with the caller's future, to ThreadUtils.chain. If the
 * renderer has already been shut down, the future fails with a RuntimeException and the renderer
 * is not queried.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class PointForListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final int nodeIndex, offset;

    PointForListener(RenderingController controller, SettableFuture future, int nodeIndex, int offset) {
        super();
        this.controller = controller;
        this.future = future;
        this.nodeIndex = nodeIndex;
        this.offset = offset;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.setException(new RuntimeException());
            return;
        }
        ThreadUtils.chain(renderer.findPointFor(this.nodeIndex, this.offset), this.future);
    }
}
