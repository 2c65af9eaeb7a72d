/*
 * Once a renderer is ready, asks it for the image at the stored point and passes that pending
 * result, with the caller's future, to ThreadUtils.chain. If the renderer has already been shut
 * down, the future fails with a RuntimeException and the renderer is not queried.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.PointF;

import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.SettableFuture;

final class ImageAtListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final SettableFuture future;
    final PointF point;

    ImageAtListener(RenderingController controller, SettableFuture future, PointF point) {
        super();
        this.controller = controller;
        this.future = future;
        this.point = point;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.future.setException(new RuntimeException());
            return;
        }
        ThreadUtils.chain(renderer.getImageAt(this.point), this.future);
    }
}
