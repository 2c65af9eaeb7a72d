/*
 * Starts one bitmap rendering on the Foxit thread and hands out any number of cancellable futures
 * for it. It marks the underlying task cancelled once none of those futures are still tracked.
 * bounds and scale are copied from the task so callers can compare them.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.foxit.DIBitmap;
import com.talbeza.android.foxit.FoxitException;
import com.talbeza.android.nfbookreader.FoxitThread;
import com.talbeza.android.nfbookreader.Log;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.guava.util.concurrent.AbstractFuture;
import com.talbeza.guava.util.concurrent.FutureFallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.util.WeakHashMap;

/**
 * Represents a Foxit bitmap rendering operation.
 *
 */
final class FoxitBitmapRendering {
    public FoxitBitmapRendering(final FoxitProxy.BitmapRenderingTask task) {
        bounds = task.bounds;
        scale = task.scale;
        this.task = task;

        // On failure the error is logged and replaced by a future that does not complete, so
        // callbacks added to bitmapFuture, such as the bitmap release in
        // BitmapRenderingController, do not run for a failed rendering.
        bitmapFuture = Futures.withFallback(FoxitThread.submit(task),
                new FutureFallback<DIBitmap>() {
                    @Override
                    public final ListenableFuture<DIBitmap> create(Throwable t) {
                        if (t instanceof FoxitException) {
                            Log.error();
                        } else if (t instanceof OutOfMemoryError) {
                            Log.error();
                        } else {
                            Log.unexpected();
                        }
                        return new AbstractFuture<DIBitmap>() {}; // never completes
                    }
                },
                LooperExecutor.getInstance());
    }

    public ListenableFuture<?> createCancellableFuture() {
        final SettableFuture<DIBitmap> ret = SettableFuture.create();
        ThreadUtils.chain(bitmapFuture, ret);
        // Each returned future is tracked, and its listener runs when it completes or is
        // cancelled. Once the last tracked future is gone, the task is flagged so that a task not
        // yet started returns null. The keys are weak, so a future dropped by its caller falls out
        // of the map.
        pendingFutures.put(ret, null);
        ret.addListener(new Runnable() {
            @Override
            public void run() {
                pendingFutures.remove(ret);
                if (pendingFutures.isEmpty()) {
                    markCancelled();
                }
            }
        }, LooperExecutor.getInstance());
        return ret;
    }

    public final Rect bounds;
    public final float scale;
    final ListenableFuture<DIBitmap> bitmapFuture;

    // A set of weak references to existing futures returned by calls to createCancellableFuture().
    private final WeakHashMap<ListenableFuture<DIBitmap>, Void> pendingFutures = new WeakHashMap<ListenableFuture<DIBitmap>, Void>();
    private final FoxitProxy.BitmapRenderingTask task;
    /**
     * Set by BitmapRenderingController so that its cleanup runs only once for each rendering.
     */
    boolean cancelled = false;

    final void markCancelled() {
        task.cancelled = true;
    }
}
