package com.naver.ads.network;

import com.naver.ads.network.raw.HttpRequest;

/** Runs one request, in the background (enqueue) or on the calling thread (execute). */
public interface Caller<T> {

    CallerState getState();

    void enqueue(Callback<T> callback);

    Response<T> execute() throws Exception;

    void cancel();

    interface Callback<T> {

        /** Called with the HTTP request before it is sent. */
        default void onRawRequest(HttpRequest rawRequest) {
        }

        void onResponse(Caller<T> caller, Response<T> response);

        void onRequestFailure(Caller<T> caller, Exception exception);
    }
}
