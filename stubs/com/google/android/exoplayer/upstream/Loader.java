// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by. Runs one Loadable at a time on its own thread and
// answers on the given looper.
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Loader {
    private final ExecutorService executor;

    public Loader(String threadName) {
        executor = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
    }

    /** Starts loading; the outcome goes to the callback on the looper. */
    public void c(Looper looper, Loadable loadable, Callback callback) {
        Handler handler = new Handler(looper);
        executor.execute(() -> {
            IOException error = null;
            try {
                loadable.load();
            } catch (IOException e) {
                error = e;
            } catch (InterruptedException e) {
                loadable.cancelLoad();
            } catch (Exception e) {
                error = new UnexpectedLoaderException(e);
            }
            IOException result = error;
            handler.post(() -> {
                if (result != null) {
                    callback.l(loadable, result);
                } else if (loadable.a()) {
                    callback.e();
                } else {
                    callback.b(loadable);
                }
            });
        });
    }

    /** Releases the loading thread. */
    public void b() {
        executor.shutdownNow();
    }

    public interface Loadable {
        /** Whether the load was cancelled. */
        boolean a();

        void cancelLoad();

        void load() throws IOException, InterruptedException;
    }

    public interface Callback {
        /** Load completed. */
        void b(Loadable loadable);

        /** Load cancelled. */
        void e();

        /** Load failed. */
        void l(Loadable loadable, IOException e);
    }

    public static final class UnexpectedLoaderException extends IOException {
        public UnexpectedLoaderException(Exception cause) {
            super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
        }
    }
}
