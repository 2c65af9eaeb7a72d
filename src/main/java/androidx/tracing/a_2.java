/*
 * Static one-line wrappers for two platform calls: enabling TLS session tickets on an SSLSocket
 * and binding a service whose callbacks run on a given executor.
 */
package androidx.tracing;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public final class a_2 {

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /**
     * Returns whether the bind request was accepted.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
