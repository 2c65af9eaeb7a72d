package com.naver.ads.network;

import androidx.annotation.Nullable;

import com.naver.ads.deferred.CancellationToken;
import com.naver.ads.deferred.Deferred;
import com.naver.ads.network.raw.HttpRequestProperties;

/** A request whose HTTP properties may be ready only later. */
public interface Request {

    Deferred<HttpRequestProperties> rawRequestProperties();

    /** Makes a new request for each call of a Caller. */
    interface Factory {
        Request create(@Nullable CancellationToken cancellationToken);
    }
}
