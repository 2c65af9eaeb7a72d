package com.naver.ads.network;

/** A parsed response: the result and the HTTP status it came with. */
public class Response<T> {

    public final T result;
    public final int statusCode;

    public Response(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }

    public T getResult() {
        return result;
    }
}
