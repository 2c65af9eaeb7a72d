/*
 * Passes each request down the chain unchanged and returns its response, doing no other work.
 */
package jp.quatenex.linemanga.android.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class LineMangaHttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
