/*
 * Describes one POST: its target, fixed timeouts, headers and a UTF-8 body that can be deflated in
 * place. compressBody changes both the body and the headers, so it must run before the request is
 * sent.
 */
package com.linecorp.trackingservice.android.network;

import com.linecorp.trackingservice.android.util.CompressionUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class TrackingServiceNetworkRequest {

    public static final Charset utf8Charset = Charset.forName("utf-8");

    public final int connectTimeout; // in ms

    public final int readTimeout; // in ms

    public final int compressThreshold;

    public final String urlHost;

    public final String urlPath;

    public final Map<String, String> headerFields;

    public byte[] body;

    /**
     * The body is encoded before the null checks, and a null string leaves body null. The caller's
     * header map is kept and changed, not copied, and it gets Content-Type "charset=utf-8" unless
     * it already has one.
     */
    public TrackingServiceNetworkRequest(
            String urlHost,
            String urlPath,
            String bodyString,
            HashMap<String, String> headerFields) {

        final byte[] body = bodyString != null ? bodyString.getBytes(utf8Charset) : null;
        this.connectTimeout = 30000;
        this.readTimeout = 10000;
        this.compressThreshold = 4 * 1024;

        if (urlHost == null) {
            throw new NullPointerException("urlHost");
        }

        if (urlPath == null) {
            throw new NullPointerException("urlPath");
        }

        this.urlHost = urlHost;
        this.urlPath = urlPath;

        if (headerFields == null) {
            headerFields = new HashMap<String, String>();
        }

        if (!headerFields.containsKey("Content-Type")) {
            headerFields.put("Content-Type", "charset=utf-8");
        }

        this.headerFields = headerFields;

        this.body = body;
    }

    public final void compressBody() throws IOException {
        // Example: a 3000-byte body is sent as is, while a 5000-byte body is deflated and tagged
        // with Content-Encoding deflate. If deflating throws, the body and the headers stay
        // unchanged.
        if (body == null || body.length < compressThreshold) {
            return;
        }

        try {

            this.body = CompressionUtils.deflate(body);
            headerFields.put("Content-Encoding", "deflate");
        } catch (Exception e) {

        }
    }

    @Override
    public final String toString() {
        // Reports the body length, never the body itself.
        return "HttpRequest{" +
                "url=" + (urlHost + urlPath) +
                ", headerFields=" + headerFields +
                ", body.length=" + (body != null ? body.length : 0) +
                '}';
    }

}
