/*
 * Holds the cancel flag and the pending callbacks that its CancellationToken reads and adds to,
 * both under the public lock. cancel sets the flag once and drains the list.
 */
package com.naver.ads.deferred;

import java.util.ArrayList;
import java.util.List;

/** Requests cancel of the work holding its token; callbacks run once, on the first cancel. */
public final class CancellationTokenSource {

    public final Object lock = new Object();

    public volatile boolean isCancellationRequested;

    public final List<Runnable> cancellationCallbacks = new ArrayList<>();

    private final CancellationToken cancellationToken = new CancellationToken(this);

    public CancellationToken getCancellationToken() {
        return cancellationToken;
    }

    public void cancel() {
        List<Runnable> callbacks;
        synchronized (lock) {
            if (isCancellationRequested) {
                return;
            }
            isCancellationRequested = true;
            // Callbacks are copied and cleared inside the lock but run outside it. A registration
            // racing with cancel then sees the flag already set and runs its own action.
            callbacks = new ArrayList<>(cancellationCallbacks);
            cancellationCallbacks.clear();
        }
        for (Runnable runnable : callbacks) {
            runnable.run();
        }
    }
}
