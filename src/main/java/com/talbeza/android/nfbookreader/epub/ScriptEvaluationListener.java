package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.ResultHandler;

final class ScriptEvaluationListener implements Renderer.RenderingListener {
    final RenderingController controller;
    final ResultCallback callback;
    final String script;

    ScriptEvaluationListener(RenderingController controller, ResultCallback callback, String script) {
        super();
        this.controller = controller;
        this.callback = callback;
        this.script = script;
    }

    @Override
    public final void onRenderingReady(Renderer renderer) {
        // On shutdown the null result is delivered directly on this thread. Otherwise the result
        // arrives later through the ResultHandler message.
        if (renderer.shutDown) {
            this.callback.onResult(null);
        } else {
            renderer.evaluateScript(this.script, new ResultHandler(this.callback).obtainMessage());
        }
    }
}
