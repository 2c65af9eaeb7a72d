/*
 * Makes threads as a ThreadFactory. Each thread is a daemon, so it won't keep the JVM running, and
 * every thread gets the same given name.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DaemonThreadFactory implements ThreadFactory {

    public final String threadName;

    public DaemonThreadFactory(String threadName, AtomicInteger nextThreadNumber) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, threadName);
        t.setDaemon(true);
        return t;
    }
}
