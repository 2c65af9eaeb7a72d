package com.naver.ads.deferred;

/** Read side of a CancellationTokenSource. */
public final class CancellationToken {

    private final CancellationTokenSource source;

    CancellationToken(CancellationTokenSource source) {
        this.source = source;
    }

    public boolean isCancellationRequested() {
        return source.isCancellationRequested;
    }

    /** Runs the action when cancel is requested, at once if it already was. */
    public void onCanceledRequested(Runnable action) {
        synchronized (source.lock) {
            if (!source.isCancellationRequested) {
                source.cancellationCallbacks.add(action);
                return;
            }
        }
        action.run();
    }
}
