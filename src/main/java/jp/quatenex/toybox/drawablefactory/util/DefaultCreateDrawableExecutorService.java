/*
 * Fixed pool of nThreads threads with no idle timeout. Tasks are queued in a BlockingLifoQueue
 * when lifo is true and in FIFO order otherwise, and the thread factory is built from factoryName.
 */
package jp.quatenex.toybox.drawablefactory.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Drawable 생성을위한 executor service
 *
 */
public class DefaultCreateDrawableExecutorService extends ThreadPoolExecutor {
    public DefaultCreateDrawableExecutorService(String factoryName, int nThreads, boolean lifo) {
        super(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, lifo ? new BlockingLifoQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(), 
                new NamedThreadFactory(factoryName));
    }   
}
