/*
 * A thread factory whose threads are daemons named after the given name plus a counter that starts
 * at 1, as in pool-1, pool-2. The AtomicInteger keeps the numbers distinct when threads are
 * created concurrently.
 */
package jp.quatenex.toybox.drawablefactory.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads named after the pool, with a running number. */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
        // Daemon threads do not keep the JVM alive once the other threads end.
        t.setDaemon(true);
        return t;
    }
}
