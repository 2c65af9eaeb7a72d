/*
 * An OkHttp interceptor that rebuilds each request through its builder's b call, given
 * "User-Agent" and LineManga.getUserAgent(), then hands the rebuilt request down the chain.
 */
package jp.quatenex.linemanga.android.utils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import jp.quatenex.linemanga.android.LineManga;

class LineMangaPicassoDownloader$1 implements Interceptor {
    final LineMangaPicassoDownloader downloader;

    LineMangaPicassoDownloader$1(LineMangaPicassoDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The value is fetched on every request, not cached here.
        request = request.newBuilder().b("User-Agent", LineManga.getUserAgent()).build();
        // The response from the rest of the chain is returned unchanged.
        return chain.proceed(request);
    }
}
