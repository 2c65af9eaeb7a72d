/*
 * Passes its arguments straight to BaseCaller and treats any body as a valid result by wrapping
 * the text in a DefaultResponse, so its parseBody never returns null and never throws.
 */
package com.naver.ads.network;

import androidx.annotation.Nullable;

import com.naver.ads.deferred.CancellationToken;

import java.util.Map;

/** A caller whose body is kept as text. */
public class DefaultCaller extends BaseCaller<DefaultResponse> {

    public DefaultCaller(Request.Factory requestFactory, @Nullable CancellationToken cancellationToken,
                         @Nullable Map<?, ?> metadata) {
        super(requestFactory, cancellationToken, metadata);
    }

    @Override
    protected DefaultResponse parseBody(String body) {
        return new DefaultResponse(body);
    }
}
