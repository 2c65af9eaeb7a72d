/*
 * Once a renderer is ready, asks it for the position of the stored fragment. The answer is
 * delivered through a message obtained from a ResultHandler that wraps the callback. A shut-down
 * renderer yields a null result at once, without a query.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.ResultHandler;

final class ScriptEvaluationListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final ResultCallback callback;
    final String fragment;

    ScriptEvaluationListener(RenderingController controller, ResultCallback callback, String fragment) {
        super();
        this.controller = controller;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        if (renderer.shutDown) {
            this.callback.onResult(null);
        } else {
            renderer.getFragmentPosition(this.fragment, new ResultHandler(this.callback).obtainMessage());
        }
    }
}
