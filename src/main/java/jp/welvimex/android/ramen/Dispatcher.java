/*
 * Runs a worker thread that takes requests from a blocking queue one at a time. It skips cancelled
 * requests, hands the rest to the subclass's process and reports any Throwable to the request's
 * onError on this same thread.
 */
package jp.welvimex.android.ramen;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.AbstractQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 別スレッドで処理を行うDispatcher。
 */
public abstract class Dispatcher<T extends Request> extends Thread {
    public final AbstractQueue<T> queue;
    public final int priority;

    public volatile boolean quit = false;

    /**
     * {@link Dispatcher}を生成する。
     *
     * @param queue    キュー
     * @param priority スレッドの優先度
     */
    public Dispatcher(@NonNull BlockingQueue<T> queue, int priority) {
        setName("ramen");
        // The cast throws ClassCastException for a BlockingQueue that is not also an
        // AbstractQueue; LinkedBlockingQueue and PriorityBlockingQueue are both.
        this.queue = (AbstractQueue<T>) queue;
        this.priority = priority;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(priority);

        while (true) {
            // quit is read only here, so a thread blocked in take stops only after an element
            // arrives or the thread is interrupted.
            if (quit) break;

            T request;
            try {
                request = ((BlockingQueue<T>) queue).take();
            } catch (InterruptedException e) {
                continue;
            }

            try {
                if (request.cancelled) {
                    continue;
                }
                process(request);

            } catch (Throwable t) {
                request.onError(t);
            }
        }
    }

    /**
     * リクエストを処理する。
     *
     * @param request リクエスト
     * @throws Throwable 例外
     */
    public abstract void process(@NonNull T request) throws Throwable;
}
