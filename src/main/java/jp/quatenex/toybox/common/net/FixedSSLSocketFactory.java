/*
 * Apache HttpClient layered socket factory for https that delegates all real work to the library's
 * default SSLSocketFactory. Before delegating, connectSocket and createSocket pass the host
 * through fixHostname, which returns it unchanged. For non-IP names on the layering path only,
 * fixHostname also writes the name into the private hostName field of the socket's InetAddress. A
 * single shared instance comes from getInstance, and the resolver arguments are accepted but not
 * used.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * SSLSocket を生成するファクトリクラス。<br>
 * IP アドレスではないホスト名でソケットを生成する場合、ソケットの InetAddress にホスト名を設定してから
 * デフォルトの SSLSocketFactory に処理を任せる。
 */
public final class FixedSSLSocketFactory implements LayeredSocketFactory {
    /**
     * 自身のインスタンス
     */
    public static volatile FixedSSLSocketFactory instance;
    /**
     * 追加した動作を差し引いた、デフォルトの動作に任せる SSLSocketFactory
     */
    public final SSLSocketFactory defaultSocketFactory;


    /**
     * The resolver parameter is not stored; only the delegate factory is kept.
     */
    public FixedSSLSocketFactory(final SSLSocketFactory defaultSocketFactory,
                                        final HostnameKeptResolver hostnameKeptResolver) {
        this.defaultSocketFactory = defaultSocketFactory;
    }

    /**
     * SSLSocket 生成のインスタンスを取得する。
     * @param hostnameKeptResolver 使用されない
     * @return SSL ソケットの生成インスタンス
     */
    public static FixedSSLSocketFactory getInstance(final HostnameKeptResolver hostnameKeptResolver) {
        // Lazily built from the library's default factory; the argument plays no part, and later
        // calls return the first instance.
        if (instance == null) {
            instance = new FixedSSLSocketFactory(SSLSocketFactory.getSocketFactory(), null);
        }
        return instance;
    }


    /**
     * hostname が IP アドレスでない場合、必要に応じてソケットの InetAddress に hostname を設定する
     * @param socket ソケット
     * @param hostname hostname
     * @param hostnameString true の場合、ソケットの InetAddress に hostname を設定する
     * @return 渡された hostname
     * @throws IOException 例外が発生した場合
     */
    public final String fixHostname(final Socket socket, final String hostname, final boolean hostnameString) throws IOException {

        // hostname チェック ============

        // IPv4 アドレスの場合
        if (hostname != null && hostname.length() != 0) {
            boolean isIpv4 = true;
            for (int i = 0, l = hostname.length(); i < l; i++) {
                final char ch = hostname.charAt(i);
                switch (ch) {
                    case '1': case '2': case '3': case '4': case '5':
                    case '6': case '7': case '8': case '9': case '0':
                    case '.':
                        break;
                    default:
                        isIpv4 = false;
                        break;
                }
                if (!isIpv4) {
                    break;
                }
            }
            if (isIpv4) {
                return hostname;
            }
        }

        // IPv6 アドレスの場合
        if (hostname.indexOf(':') >= 0) {
            return hostname;
        }

        // Writes the requested name into the private hostName field of the socket's InetAddress.
        // Any reflection failure, such as a missing or inaccessible field, is swallowed, so socket
        // creation continues either way.
        if (hostnameString) {
            try {
                // 本当の hostname を InetAddress 内の hostName にセットする
                final Field hostNameField = InetAddress.class.getDeclaredField("hostName");
                hostNameField.setAccessible(true);
                hostNameField.set(socket.getInetAddress(), hostname);
            } catch (final Exception e) {
                // 何もしない
            }
        }

        // Every path that completes returns the input unchanged, so the delegate always receives
        // the same host string it would have received without this step.
        return hostname;
    }


    @Override
    public Socket connectSocket(final Socket socket, final String host, final int port, final InetAddress localAddress,
                                final int localPort, final HttpParams params) throws IOException {
        // Passing false here means the connect step never touches the InetAddress.
        final String fixedHostname = this.fixHostname(socket, host, false);
        return this.defaultSocketFactory.connectSocket(socket, fixedHostname, port, localAddress, localPort, params);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.defaultSocketFactory.createSocket();
    }

    @Override
    public boolean isSecure(final Socket socket) throws IllegalArgumentException {
        return this.defaultSocketFactory.isSecure(socket);
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        // On the layering path the socket is already connected, so getInetAddress yields the peer
        // address whose host name field gets rewritten before TLS is layered on.
        final String fixedHostname = this.fixHostname(socket, host, true);
        return this.defaultSocketFactory.createSocket(socket, fixedHostname, port, autoClose);
    }

}
