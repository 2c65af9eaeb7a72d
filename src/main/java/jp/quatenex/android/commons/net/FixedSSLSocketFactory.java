/*
 * Wraps the stock Apache SSLSocketFactory as a LayeredSocketFactory and passes socket creation,
 * connection and the secure check straight to it. The one addition is in layering TLS over an
 * existing socket, where the requested host name is first written into that socket's InetAddress
 * before the delegate builds the TLS socket. getInstance hands out one lazily created shared
 * instance, while the public constructor lets callers make independent ones.
 */
package jp.quatenex.android.commons.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

public class FixedSSLSocketFactory implements LayeredSocketFactory {

    private static volatile FixedSSLSocketFactory singleton;

    public final SSLSocketFactory delegate;

    public static FixedSSLSocketFactory getInstance() {
        if (singleton == null) {
            singleton = new FixedSSLSocketFactory();
        }
        return singleton;
    }

    public FixedSSLSocketFactory() {
        super();
        delegate = SSLSocketFactory.getSocketFactory();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    // Sets the host name on the socket's address so the layered TLS socket sees the requested host.
    public void injectHostname(Socket socket, String host) {
        try {
            // Reflection reaches the private hostName field of InetAddress; any exception on the
            // way is swallowed, so layering still goes ahead.
            Field field = InetAddress.class.getDeclaredField("hostName");
            field.setAccessible(true);
            field.set(socket.getInetAddress(), host);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        injectHostname(socket, host);
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return delegate.isSecure(sock);
    }
}
