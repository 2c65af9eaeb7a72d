package com.naver.ads.network;

/** The response body could not be parsed. */
public class UnmarshallException extends Exception {

    public UnmarshallException(String message, Throwable cause) {
        super(message, cause);
    }
}
