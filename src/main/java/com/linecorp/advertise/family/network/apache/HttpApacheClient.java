package com.linecorp.advertise.family.network.apache;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.linecorp.advertise.family.network.NetworkRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpApacheClient {

    static final String TAG = "Advertise.apache";

    /**
     * Sets HTTP/1.1 with a UTF-8 content charset and registers http on port 80 and https on port
     * 443, the latter through AdvertiseSSLSocketFactory. If any step throws, the request still
     * proceeds, using a default-configured DefaultHttpClient instead.
     */
    private HttpClient getHttpsClient() {
        try {
            LayeredSocketFactory sslFactory = AdvertiseSSLSocketFactory.getSocketFactory();
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sslFactory, 443));
            SingleClientConnManager sglcm = new SingleClientConnManager(httpParams, registry);
            return new DefaultHttpClient(sglcm, httpParams);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    private boolean isHttpsProtocol(@NonNull String urlString) {
        return urlString.startsWith("https://");
    }

    public HttpResponse openGetConnection(@NonNull NetworkRequest networkRequest) throws IOException {
        Uri.Builder buildr = Uri.parse(networkRequest.getUrlString()).buildUpon();
        if (networkRequest.getPostParams() != null) {
            for (Map.Entry<String, String> aParam : networkRequest.getPostParams().entrySet()) {
                buildr.appendQueryParameter(aParam.getKey(), aParam.getValue());
            }
        }
        final String urlString = buildr.build().toString();
        // The https check runs on the final URL, after parameters have been appended.
        final HttpClient httpClient = isHttpsProtocol(urlString) ? getHttpsClient() : new DefaultHttpClient();
        final HttpGet httpGet = new HttpGet(urlString);
        // getHeaderFields() is iterated without a null check, so the request must supply a
        // non-null map.
        for (Map.Entry<String, String> property : networkRequest.getHeaderFields().entrySet()) {
            httpGet.addHeader(property.getKey(), property.getValue());
        }
        // Execution goes through Firebase Performance's wrapper around HttpClient.execute. Network
        // failures reach the caller as IOException.
        return FirebasePerfHttpClient.execute(httpClient, httpGet);
    }

    public HttpResponse openPostConnection(@NonNull NetworkRequest networkRequest) throws IOException {
        final String urlString = networkRequest.getUrlString();
        final HttpClient httpClient = isHttpsProtocol(urlString) ? getHttpsClient() : new DefaultHttpClient();
        final HttpPost httpPost = new HttpPost(urlString);
        for (Map.Entry<String, String> property : networkRequest.getHeaderFields().entrySet()) {
            httpPost.addHeader(property.getKey(), property.getValue());
        }
        // With a null body stream the POST is sent without an entity. Otherwise BufferedHttpEntity
        // copies the whole stream into memory here, so the body is fully read before sending and
        // the resulting entity is repeatable.
        InputStream bodyInputStream = networkRequest.getBodyInputStream();
        long bodyLength = networkRequest.getBodyLength();
        if (bodyInputStream != null) {
            InputStreamEntity inputStreamEntity = new InputStreamEntity(bodyInputStream, bodyLength);
            httpPost.setEntity(new BufferedHttpEntity(inputStreamEntity));
        }
        return FirebasePerfHttpClient.execute(httpClient, httpPost);
    }

    /**
     * Passes the connect, plain create and isSecure calls straight to Apache's default
     * SSLSocketFactory. It adds only the host-name write in the layered createSocket.
     */
    public static class AdvertiseSSLSocketFactory implements LayeredSocketFactory {

        private static final String TAG = "Advertise.ssl";

        private final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

        private AdvertiseSSLSocketFactory() {
        }

        /**
         * Returns a new instance on each call. The constructor is private, so this is the only way
         * to obtain one.
         */
        public static LayeredSocketFactory getSocketFactory() {
            return new AdvertiseSSLSocketFactory();
        }

        /**
         * Uses reflection to set the private hostName field of the socket's remote InetAddress to
         * the requested host. Any failure is swallowed and the socket is left unchanged, for
         * example when the socket has no remote address and getInetAddress returns null.
         */
        private void injectHostname(Socket socket, String hostname) {
            try {
                Field field = InetAddress.class.getDeclaredField("hostName");
                field.setAccessible(true);
                field.set(socket.getInetAddress(), hostname);
            } catch (Exception e) {
            }
        }

        @Override
        public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                    HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
            return sslSocketFactory.connectSocket(sock, host, port, localAddress, localPort, params);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslSocketFactory.createSocket();
        }

        @Override
        public boolean isSecure(Socket sock) throws IllegalArgumentException {
            return sslSocketFactory.isSecure(sock);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
            // ssl 처리 전에 소켓 주소에 실제 domain을 hostname으로 넣는다.
            injectHostname(socket, host);
            return sslSocketFactory.createSocket(socket, host, port, autoClose);
        }
    }
}
