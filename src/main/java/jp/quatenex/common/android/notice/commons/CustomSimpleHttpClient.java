/*
 * Performs GET requests over HttpURLConnection for the notice API, keeping the last connection and
 * its status code as instance state. Each get closes the previous connection first, so a stream
 * returned earlier has to be read to the end before the next call. The retry handler is only
 * stored here and handed back by its getter.
 */
package jp.quatenex.common.android.notice.commons;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import jp.quatenex.android.commons.net.SimpleHttpClient;
import jp.quatenex.common.android.notice.LineNoticeConfig;

import org.apache.http.NameValuePair;

/**
 * The HTTP client of the notice API: one GET at a time; the body of any status (error bodies
 * included) is handed back, and the status is read with getStatusCode().
 */
public class CustomSimpleHttpClient {
    private final String userAgent;
    private CustomRetryHandler retryHandler;
    private HttpURLConnection connection;
    private int statusCode;

    public CustomSimpleHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHttpRequestRetryHandler(CustomRetryHandler handler) {
        this.retryHandler = handler;
    }

    public CustomRetryHandler getHttpRequestRetryHandler() {
        return retryHandler;
    }

    public InputStream get(String url, List<NameValuePair> params) throws IOException {
        close();
        HttpURLConnection c = (HttpURLConnection) new URL(SimpleHttpClient.makeUrl(url, params)).openConnection();
        // One value from LineNoticeConfig, in milliseconds as HttpURLConnection takes it, bounds
        // both the connect and each read.
        int timeout = LineNoticeConfig.getConnectionTimeout();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        if (userAgent != null) {
            c.setRequestProperty("User-Agent", userAgent);
        }
        connection = c;
        // getResponseCode sends the request and waits for the headers; an IOException goes to the
        // caller, and the stored connection stays until the next close.
        statusCode = c.getResponseCode();
        // For status 400 and above the error stream is returned, so the server's error body comes
        // back like a normal one.
        InputStream in = statusCode >= 400 ? c.getErrorStream() : c.getInputStream();
        // getErrorStream can be null when there is no body; an empty stream is returned in that
        // case, so get never returns null.
        return in != null ? in : new java.io.ByteArrayInputStream(new byte[0]);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void close() {
        // After the first call the field is null, so further calls do nothing.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
