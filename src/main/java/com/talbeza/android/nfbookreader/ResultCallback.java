package com.talbeza.android.nfbookreader;

/** Receives the result of an asynchronous request (null when there is none). */
public interface ResultCallback<T> {
    void onResult(T result);
}
