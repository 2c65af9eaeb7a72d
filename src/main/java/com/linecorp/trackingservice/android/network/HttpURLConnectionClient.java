/*
 * Sends a request as one HTTP POST over HttpURLConnection and wraps the outcome in a response
 * object. A failure of any kind becomes a response that carries the exception rather than a thrown
 * error. The output stream, the input stream and the connection are closed in every case. The
 * connection is passed through Firebase Performance instrumentation before use.
 */
package com.linecorp.trackingservice.android.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpURLConnectionClient implements TrackingServiceNetworkClient {

    /**
     * Reads the stream as UTF-8 text line by line and joins the lines without their line breaks,
     * so "a\nb" becomes "ab". An IOException stops reading and returns what was read so far, and
     * closing the reader also closes the given stream.
     */
    public static String readStream(BufferedInputStream in) {

        StringBuffer contents = new StringBuffer();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(in, TrackingServiceNetworkClient.charset));
            String str;
            while ((str = reader.readLine()) != null) {
                contents.append(str);
            }
        } catch (IOException ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }

        return contents.toString();
    }

    public final TrackingServiceNetworkResponse send(TrackingServiceNetworkRequest request)
            throws Exception {

        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            // urlHost and urlPath are joined exactly as given, so any slash between them must come
            // from the values themselves.
            String urlString = request.urlHost + request.urlPath;
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setConnectTimeout(request.connectTimeout);
            urlConnection.setReadTimeout(request.readTimeout);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");

            Map<String, String> headerFields = request.headerFields;

            // The request constructor always sets a header map, so this loop has one to iterate.
            for (String key : headerFields.keySet()) {
                urlConnection.setRequestProperty(key, headerFields.get(key));
            }

            byte[] body = request.body;
            // Fixed-length mode sends the exact byte count as Content-Length and streams the body
            // without buffering it in the connection.
            urlConnection.setFixedLengthStreamingMode(body.length);

            outputStream = urlConnection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();

            int statusCode = urlConnection.getResponseCode();

            HashMap<String, String> headers = new HashMap<String, String>();

            // A header with several values is stored as the list's text, for example "[a, b]".
            // HttpURLConnection reports the status line under a null key, which HashMap accepts.
            for (Map.Entry<String, List<String>> header : urlConnection.getHeaderFields()
                    .entrySet()) {
                headers.put(header.getKey(), header.getValue().toString());
            }

            // getInputStream throws for status 400 and above, so such replies are read from the
            // error stream instead, which may be null when there is no body.
            InputStream rawStream = statusCode >= 400 ? urlConnection.getErrorStream()
                    : urlConnection.getInputStream();
            String responseBody = "";
            if (rawStream != null) {
                inputStream = new BufferedInputStream(rawStream);
                responseBody = readStream((BufferedInputStream) inputStream);
            }

            return new TrackingServiceNetworkResponse(statusCode, headers, responseBody);
        } catch (Exception e) {
            // Status 0 together with the exception marks a transport failure.
            return new TrackingServiceNetworkResponse(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }

            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ignore) {
                }
            }
        }

    }

}
