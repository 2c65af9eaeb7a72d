/*
 * Runnable wrapping a q20.d: when run, kind 0 calls its a method and any other kind calls b. It
 * keeps no other state.
 */
package app.callback;

import com.naver.ads.internal.video.q20;

public final class QueueRunner
implements Runnable {
    public final q20.d task;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.task.b();
                break;
            }
            case 0: {
                this.task.a();
            }
        }
    }

    public QueueRunner(q20.d worker, int kind) {
        this.kind = kind;
        this.task = worker;
    }
}
