/*
 * Worker thread that takes Runnables from its queue one at a time and runs them in order, guarding
 * the queue and instance with the SingleThreadExecutor.class monitor. When the queue is empty it
 * waits up to 5 seconds on that monitor. After six empty waits in a row, roughly 30 seconds idle,
 * it clears instance and ends.
 */
package jp.quatenex.toybox.common.util;

import java.util.LinkedList;

import jp.quatenex.toybox.ToyboxContext;

public final class SingleThreadExecutor extends Thread {
    public final LinkedList<Runnable> queue = new LinkedList<Runnable>();

    public static SingleThreadExecutor instance = null;

    public SingleThreadExecutor() {
        super("SingleThreadExecutor");
    }

    @Override
    public final void run() {
        int idleCount = 0;
        while (true) {
            Runnable task;
            synchronized (SingleThreadExecutor.class) {
                task = queue.poll();
                if (task == null) {
                    if (6 <= idleCount) {
                        instance = null;
                        return;
                    }
                    try {
                        SingleThreadExecutor.class.wait(5000L);
                    } catch (InterruptedException e) {
                    }
                    idleCount++;
                    continue;
                }
            }

            try {
                // The task runs outside the monitor, so the queue can still be filled meanwhile.
                // Any Throwable is caught, so one failing task does not stop the thread, and the
                // idle count restarts either way.
                task.run();
                idleCount = 0;
            } catch (Throwable t) {
                ToyboxContext.logger.getClass();
                LogLevel.DEBUG.ordinal();
                idleCount = 0;
            }
        }
    }
}
