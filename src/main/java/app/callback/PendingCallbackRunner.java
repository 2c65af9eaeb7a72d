/*
 * Runnable that passes a stored pf to a pf.a_2 callback when run.
 */
package app.callback;

import com.naver.ads.internal.video.pf;

public final class PendingCallbackRunner
implements Runnable {
    public final pf.a_2 callback;
    public final pf args;
    public final int kind;

    @Override
    public final void run() {
        // Kind 0 calls b, 1 calls c, 2 calls d, and any other kind calls a, each with the same
        // stored pf.
        switch (this.kind) {
            default: {
                this.callback.a(this.args);
                break;
            }
            case 2: {
                this.callback.d(this.args);
                break;
            }
            case 1: {
                this.callback.c(this.args);
                break;
            }
            case 0: {
                this.callback.b(this.args);
            }
        }
    }

    public PendingCallbackRunner(pf.a_2 callback, pf pending, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.args = pending;
    }
}
