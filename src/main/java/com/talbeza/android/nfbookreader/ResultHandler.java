package com.talbeza.android.nfbookreader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the obj of each message it receives to a ResultCallback, on the looper of the thread that
 * created it.
 */
public final class ResultHandler extends Handler {
    private final ResultCallback<Object> callback;

    @SuppressWarnings("unchecked")
    public ResultHandler(ResultCallback<?> callback) {
        super(Looper.myLooper());
        this.callback = (ResultCallback<Object>) callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onResult(msg.obj);
    }
}
