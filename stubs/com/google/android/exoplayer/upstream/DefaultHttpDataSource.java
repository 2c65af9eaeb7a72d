// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by. A plain HttpURLConnection reader with Range requests.
package com.google.android.exoplayer.upstream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads an HTTP url through HttpURLConnection, asking for the spec's byte range and skipping the
 * leading bytes when a ranged request is answered with 200. The TransferListener passed in is
 * stored but never told of a transfer's start, its bytes or its end in this stub, unlike
 * ExoPlayer's DefaultHttpDataSource, which notifies it from open, read and close.
 */
public class DefaultHttpDataSource implements HttpDataSource {
    /** Content-Range header: bytes first-last/total. */
    public static final Pattern n = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");

    public final String userAgent;
    public final TransferListener f;
    public DataSpec dataSpec;
    public HttpURLConnection g;
    public InputStream h;
    public boolean i;
    /** Bytes to skip after opening, bytes to read (-1 unknown), bytes skipped, bytes read. */
    public long j, k, l, m;

    public DefaultHttpDataSource(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
        this.f = listener;
    }

    @Override
    public long a(DataSpec dataSpec) throws IOException {
        m = 0;
        l = 0;
        g = c(dataSpec);
        int responseCode = g.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            Map<String, List<String>> headers = g.getHeaderFields();
            b();
            throw new InvalidResponseCodeException(responseCode, headers);
        }
        j = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        long contentLength = g.getContentLengthLong();
        k = dataSpec.length != -1 ? dataSpec.length : contentLength != -1 ? contentLength - j : -1;
        h = g.getInputStream();
        i = true;
        return k;
    }

    /** Opens the connection for the spec, asking for its byte range. */
    public HttpURLConnection c(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (dataSpec.position != 0 || dataSpec.length != -1) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != -1) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            connection.setRequestProperty("Range", range);
        }
        if ((dataSpec.flags & 1) == 0) {
            connection.setRequestProperty("Accept-Encoding", "identity");
        }
        connection.connect();
        return connection;
    }

    /** Skips the bytes the server sent before the asked position. */
    public void e() throws IOException {
        byte[] skipBuffer = new byte[4096];
        while (l < j) {
            int read = h.read(skipBuffer, 0, (int) Math.min(j - l, skipBuffer.length));
            if (read == -1) {
                throw new EOFException();
            }
            l += read;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        e();
        if (k != -1) {
            readLength = (int) Math.min(readLength, k - m);
        }
        if (readLength == 0) {
            return -1;
        }
        int read = h.read(buffer, offset, readLength);
        if (read == -1) {
            if (k != -1 && k != m) {
                throw new EOFException();
            }
            return -1;
        }
        m += read;
        return read;
    }

    /** Drops the connection. */
    public void b() {
        if (g != null) {
            g.disconnect();
            g = null;
        }
    }

    @Override
    public void close() throws HttpDataSourceException {
        try {
            if (h != null) {
                h.close();
            }
        } catch (IOException e) {
            throw new HttpDataSourceException(e);
        } finally {
            h = null;
            i = false;
            b();
        }
    }

    @Override
    public String getUri() {
        return g == null ? null : g.getURL().toString();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return g == null ? Collections.emptyMap() : g.getHeaderFields();
    }
}
