package com.naver.ads.network;

/** The server answered with a status outside the successful range. */
public class RequestException extends Exception {

    public final int statusCode;

    public RequestException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
