package com.naver.ads.network;

import com.naver.ads.network.raw.HttpRequestProperties;

/** Base of the SDK's requests. */
public abstract class BaseRequest implements Request {

    /** A builder with the headers every SDK request carries. */
    public static HttpRequestProperties.Builder createRequestProperties() {
        return new HttpRequestProperties.Builder()
                .put("Accept", "application/json");
    }
}
