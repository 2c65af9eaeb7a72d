package com.talbeza.android.nfbookreader.concurrent;

import com.talbeza.guava.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

/** A future callback that only handles success; a failure is not expected and is logged. */
public abstract class SuccessCallback<V> implements FutureCallback<V> {

    @Override
    public void onFailure(Throwable t) {
        if (!(t instanceof CancellationException)) {
            android.util.Log.e("nfbookreader", "unexpected failure", t);
        }
    }
}
