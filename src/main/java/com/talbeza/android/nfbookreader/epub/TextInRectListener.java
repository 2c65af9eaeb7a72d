/*
 * Once a renderer is ready, reports through the callback the text the renderer finds inside the
 * stored rectangle. If the renderer has already been shut down, the callback receives null.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.nfbookreader.ResultCallback;

final class TextInRectListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final ResultCallback callback;
    final Rect rect;

    TextInRectListener(RenderingController controller, ResultCallback callback, Rect rect) {
        super();
        this.controller = controller;
        this.callback = callback;
        this.rect = rect;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        this.callback.onResult(renderer.shutDown ? null : renderer.getTextIn(rect));
    }
}
