package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.Log;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;

/**
 * A callback that writes a debug log entry on success.
 */
class DebugLogCallback extends SuccessCallback {
    @SuppressWarnings("unused")
    private final JavaScriptInjector injector;

    /* package */ DebugLogCallback(JavaScriptInjector injector) {
        this.injector = injector;
    }

    @Override
    public void onSuccess(Object result) {
        // Only the fact of success is logged; the result value is not written.
        Log.d();
    }
}
