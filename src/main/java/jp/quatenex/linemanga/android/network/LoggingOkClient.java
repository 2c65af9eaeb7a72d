/*
 * Adapts a Retrofit Client onto an OkHttpClient. execute first builds a curl-style command string
 * from the Retrofit request, then converts the request with createRequest, runs the call
 * synchronously, and converts the reply back with parseResponse. Headers and bodies are copied
 * across in both directions. The response body's stream is wrapped so that each read's bytes are
 * also copied into a side buffer.
 */
package jp.quatenex.linemanga.android.network;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class LoggingOkClient implements Client {
    /**
     * These timeouts apply only to the client built by generateDefaultOkHttp; a client handed to
     * the one-argument constructor keeps its own settings.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000; // 15s
    private static final int READ_TIMEOUT_MILLIS = 20 * 1000; // 20s


    /**
     * Runs every call made by execute; it is set once by a constructor and is never null.
     */
    private final OkHttpClient client;
    static final String LOG_TAG = LoggingOkClient.class.getSimpleName();
    static final Object lock = new Object();
    public LoggingOkClient() {
        this(generateDefaultOkHttp());
    }

    public LoggingOkClient(OkHttpClient client) {
        // Rejects null at construction, so execute cannot later fail on a missing client.
        if (client == null) throw new NullPointerException("client == null");
        this.client = client;
    }

    private static OkHttpClient generateDefaultOkHttp() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * Copies the URL, the method and the body (null when the Retrofit request has none), then adds
     * each header in list order. addHeader keeps repeated names.
     */
    static Request createRequest(retrofit.client.Request request) {
        Request.Builder builder = new Request.Builder()
            .url(request.getUrl())
            .method(request.getMethod(), createRequestBody(request.getBody()));

        List<Header> headers = request.getHeaders();
        for (int i = 0, size = headers.size(); i < size; i++) {
            Header header = headers.get(i);
            String value = header.getValue();
            // A header with a null value is still sent, with an empty value.
            if (value == null) value = "";
            builder.addHeader(header.getName(), value);
        }

        return builder.build();
    }
    /**
     * Passes every read straight through to the wrapped stream and returns its result unchanged.
     * Each read also copies the bytes it got into a 100000-byte buffer starting at index 0,
     * overwriting the previous chunk.
     */
    private static class LoggingInputStream extends InputStream {

        private final InputStream in;
        private final byte[] bytes = new byte[100000];

        private LoggingInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public int read(byte[] b) throws IOException {
            int read = this.in.read(b);
            if (read >= 0) {
                System.arraycopy(b, 0, bytes, 0, b.length);
            }
            return read;
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            // canRead caps the copy at both the room after the offset and the side buffer's size.
            // For example, with an 8192-byte buffer, offset 0 and a 500-byte read, canRead is 8192
            // and 500 bytes are copied.
            int canRead = Math.min(buffer.length - byteOffset, bytes.length);
            int read = this.in.read(buffer, byteOffset, byteCount);
            // A -1 (end of stream) leaves the side buffer as it was.
            if (read >= 0) {
                System.arraycopy(buffer, byteOffset, bytes, 0, Math.min(canRead, read));
            }
            return read;
        }

        @Override
        public int read() throws IOException {
            int read = this.in.read();
            if (read >= 0 ) {
                bytes[0] = (byte) read;
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // Closing the wrapped stream releases the response body's stream.
            this.in.close();
        }
    }

    /**
     * Takes the URL from the request that OkHttp reports on the response, along with its status
     * code, message, headers and body.
     */
    static Response parseResponse(com.squareup.okhttp.Response response) {
        return new Response(response.request().urlString(),
                response.code(),
                response.message(),
                createHeaders(response.headers()),
                createResponseBody(response.body()));
    }

    /**
     * Returns null when there is no body. Otherwise the MIME type is parsed once, and the Retrofit
     * body is written to OkHttp's sink only when OkHttp sends it.
     */
    private static RequestBody createRequestBody(final TypedOutput body) {
        if (body == null) {
            return null;
        }
        final MediaType mediaType = MediaType.parse(body.mimeType());
        return new RequestBody() {
            @Override public MediaType contentType() {
                return mediaType;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }

            @Override public long contentLength() {
                return body.length();
            }
        };
    }

    private static TypedInput createResponseBody(final ResponseBody body) {
        // contentLength throws a checked IOException, which is wrapped as unchecked because this
        // method declares none. A length of -1 (unknown) is not treated as empty and still gets a
        // TypedInput.
        try {
            // An empty response body is returned as null.
            if (body.contentLength() == 0) {
                return null;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new TypedInput() {
            @Override
            public String mimeType() {
                MediaType mediaType = body.contentType();
                // Gives null when the response carries no content type.
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long length() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public InputStream in() throws IOException {

                // Each call to in() wraps a fresh byteStream() in its own LoggingInputStream.
                return new LoggingInputStream(body.byteStream());
            }
        };
    }

    /**
     * Walks the headers by index, so their order and any repeated names are kept.
     */
    private static List<Header> createHeaders(Headers headers) {
        int size = headers.size();
        List<Header> headerList = new ArrayList<Header>(size);
        for (int i = 0; i < size; i++) {
            headerList.add(new Header(headers.name(i), headers.value(i)));
        }
        return headerList;
    }

    @Override
    public Response execute(retrofit.client.Request request) throws IOException {
        logRequest(request);
        return parseResponse(client.newCall(createRequest(request)).execute());
    }

    /**
     * Builds a command of the form curl -X POST -H 'Accept: json' -H 'Content-Type: type' -d 'a=1'
     * 'url'. The headers come first, then the body part, then the quoted URL.
     */
    private void logRequest(retrofit.client.Request request) {
        StringBuilder curlCmd = new StringBuilder("");

        curlCmd.append("curl -X ").append(request.getMethod());
        List<Header> headers = request.getHeaders();
        if (headers != null) {
            for (Header h: headers) {
                boolean custom = !h.getName().startsWith("X-");
                boolean userAgent = !h.getName().startsWith("User-Agent");
                if (custom || userAgent) {
                    curlCmd.append(" -H '").append(h.getName()).append(": ");
                    curlCmd.append((h.getValue()!=null)?h.getValue():"").append("'");
                }
            }
        }

        TypedOutput output = request.getBody();
        // The body is written only when its length is greater than 0, so a length of -1 is
        // skipped. Because OkHttp writes the same TypedOutput again when it sends the request, the
        // body must support being written twice.
        if (output != null && output.length() > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                output.writeTo(out);
            } catch (IOException e) {
                // A write failure is only printed; the command gets whatever had reached the
                // buffer.
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String body = output.mimeType();
            curlCmd.append(" -H 'Content-Type: ").append(body);
            // toString decodes the bytes with the platform's default charset.
            curlCmd.append("' -d '").append(out.toString()).append("'");
        }
        String uri = request.getUrl();
        curlCmd.append(" '").append(uri).append("'");

    }

}
