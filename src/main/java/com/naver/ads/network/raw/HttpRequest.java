/*
 * Sends one request described by its HttpRequestProperties over HttpURLConnection and returns an
 * HttpResponse that still holds the open connection. execute sets the timeouts, method and
 * headers, writes any body as UTF-8, waits for the status code and then copies the response
 * headers. The body is read only later, by readBody, and close disconnects.
 */
package com.naver.ads.network.raw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** One HTTP exchange over HttpURLConnection. */
public class HttpRequest {

    public final HttpRequestProperties properties;

    public HttpRequest(HttpRequestProperties properties) {
        this.properties = properties;
    }

    public HttpRequestProperties getProperties() {
        return properties;
    }

    public HttpResponse execute() throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(properties.uri.toString()).openConnection();
        int statusCode;
        try {
        connection.setConnectTimeout(properties.connectTimeoutMillis);
        connection.setReadTimeout(properties.readTimeoutMillis);
        connection.setRequestMethod(properties.method.name());
        for (Map.Entry<String, String> header : properties.headers.toMap().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (properties.body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(properties.body.getBytes(StandardCharsets.UTF_8));
            }
        }
        statusCode = connection.getResponseCode();
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        HttpHeaders headers = new HttpHeaders();
        // The status line comes back under a null key and is skipped, and a header with several
        // values keeps only its first.
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null && !field.getValue().isEmpty()) {
                headers.add(field.getKey(), field.getValue().get(0));
            }
        }
        return new HttpResponse(this, statusCode, headers) {
            @Override
            public byte[] readBody() {
                // For a status of 400 or higher the body comes from the error stream, which can be
                // null; in that case readBody returns an empty array.
                try (InputStream in = statusCode >= 400
                        ? connection.getErrorStream() : connection.getInputStream()) {
                    return in == null ? new byte[0] : in.readAllBytes();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void close() {
                connection.disconnect();
            }
        };
    }
}
