/*
 * Host name resolver that records each requested name in a thread-local before resolving it with
 * InetAddress.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.conn.scheme.HostNameResolver;

/**
 * 解決したホスト名をスレッドローカルに保持するリゾルバ。
 */
public final class HostnameKeptResolver implements HostNameResolver {

    /**
     * ホスト名保持のためのスレッドローカル
     */
    public static final ThreadLocal<String> hostnameHolder = new ThreadLocal<String>();

    @Override
    public InetAddress resolve(final String hostname) throws IOException {
        // Stored before the lookup, so the name is kept even when resolution throws.
        hostnameHolder.set(hostname);
        return InetAddress.getByName(hostname);
    }
}
