/*
 * Once a renderer is ready, reports the renderer's search rectangles for the stored query and
 * scope through the callback. If the renderer is already shut down, it reports null instead. The
 * callback is invoked directly inside onRenderingReady.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.ResultCallback;

final class SearchRectsListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final ResultCallback callback;
    final String query, scope;

    SearchRectsListener(
        RenderingController controller,
        ResultCallback callback,
        String query,
        String scope) {
        super();
        this.controller = controller;
        this.callback = callback;
        this.query = query;
        this.scope = scope;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        this.callback.onResult(renderer.shutDown ? null : renderer.searchRects(query, scope));
    }
}
