/*
 * Once a renderer is ready, asks it for the text at the stored point and passes that pending
 * result, with the caller's future, to ThreadUtils.chain. A shut-down renderer completes the
 * future with null rather than failing it.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.PointF;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class TextAtListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final PointF point;

    TextAtListener(RenderingController controller, SettableFuture future, PointF point) {
        super();
        this.controller = controller;
        this.future = future;
        this.point = point;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.set(null);
            return;
        }
        ThreadUtils.chain(renderer.getTextAt(this.point), this.future);
    }
}
