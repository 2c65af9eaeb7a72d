/*
 * Runs load requests on four started dispatchers that share one unbounded queue. Each LoadRequest
 * does its work in execute. When it fails, onError reports a null size to its callback, on the
 * given Handler if one was supplied or else on the current thread, and skips the report for a
 * cancelled request.
 */
package jp.welvimex.android.chogazo.core;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.welvimex.android.ramen.Dispatcher;
import jp.welvimex.android.ramen.Request;

public class LoadExecutor {
    public static class LoadDispatcher extends Dispatcher {


        public LoadDispatcher(BlockingQueue queue, int priority) {
            super(queue, priority);
        }

        @Override
        public final void process(@NonNull Request request) throws Throwable {
            // Only LoadRequest instances may be queued; anything else fails this cast.
            LoadRequest loadRequest = (LoadRequest) request;
            loadRequest.execute();
        }
    }

    public abstract static class LoadRequest<T> extends Request {

        public final Handler handler;
        public final SizeCallback callback;

        public LoadRequest(@Nullable Handler handler, @NonNull SizeCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        public abstract void execute() throws Throwable;

        @Override
        public final void onError(@NonNull Throwable e) {
            // The cancelled flag is read when the callback would run, so a cancel made before the
            // posted task runs still suppresses the report.
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(() -> {
                    if (!cancelled) {
                        callback.onSizeLoaded(null);
                    }
                });
            }
            else {
                if (!cancelled) {
                    callback.onSizeLoaded(null);
                }
            }
        }
    }

    private static final int THREAD_COUNT = 4;

    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    public final Dispatcher[] dispatchers = new Dispatcher[THREAD_COUNT];

    /**
     * Creates and starts all dispatchers at construction, each with priority 11 and all reading
     * the one shared queue.
     */
    public LoadExecutor() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            dispatchers[i] = new LoadDispatcher(queue, 11);
            dispatchers[i].start();
        }
    }
}
