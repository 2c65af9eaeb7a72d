package com.naver.ads.network;

/** The response of a request whose body is not parsed (event pings). */
public final class DefaultResponse {

    public final String body;

    public DefaultResponse(String body) {
        this.body = body;
    }
}
