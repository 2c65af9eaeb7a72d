/*
 * One shared, stateless instance adds gzip to a request's Accept-Encoding before the request is
 * sent, and leaves the header alone when it already names gzip.
 */
package jp.quatenex.android.commons.net;

import java.io.IOException;

import jp.quatenex.android.commons.annotation.ThreadSafe;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/** Asks the server for a gzip body by adding gzip to Accept-Encoding. */
@ThreadSafe
public final class GzipHttpRequestInterceptor implements HttpRequestInterceptor {

    private static final GzipHttpRequestInterceptor INSTANCE = new GzipHttpRequestInterceptor();

    public static GzipHttpRequestInterceptor getInstance() {
        return INSTANCE;
    }

    private GzipHttpRequestInterceptor() {
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        Header h = request.getFirstHeader("Accept-Encoding");
        if (h == null) {
            request.addHeader("Accept-Encoding", "gzip");
        } else if (h.getValue() == null || !h.getValue().contains("gzip")) {
            // Overwrites the existing value, e.g. "deflate" becomes "deflate, gzip" and a null
            // value becomes "gzip". The contains test is case-sensitive and matches substrings, so
            // "GZIP" still gets gzip appended but "x-gzip" is left as it is.
            request.setHeader("Accept-Encoding", (h.getValue() == null ? "" : h.getValue() + ", ") + "gzip");
        }
    }
}
