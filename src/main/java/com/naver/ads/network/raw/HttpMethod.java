package com.naver.ads.network.raw;

/** HTTP methods the SDK's requests use. */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}
