/*
 * Creates threads one step below normal priority (5 - 1 = 4), so their work is scheduled below
 * normal-priority threads.
 */
package com.talbeza.bookreader;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
    }
}
