package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

/**
 * Completes the future with the point result. A shut-down renderer fails it with a
 * RuntimeException instead, so waiters are never left pending.
 */
final class PointForListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final int x, y;

    PointForListener(RenderingController controller, SettableFuture future, int x, int y) {
        super();
        this.controller = controller;
        this.future = future;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.setException(new RuntimeException());
            return;
        }
        ThreadUtils.chain(renderer.findPointFor(this.x, this.y), this.future);
    }
}
