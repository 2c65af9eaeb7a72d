/*
 * Runnable that acts on a po task when run: kind 0 passes the task to the static po.a, and any
 * other kind calls the task's own u method.
 */
package app.callback;

import com.naver.ads.internal.video.po;

public final class DeferredTaskRunner
implements Runnable {
    public final po task;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.task.u();
                break;
            }
            case 0: {
                po.a(this.task);
            }
        }
    }

    public DeferredTaskRunner(po deferred, int kind) {
        this.kind = kind;
        this.task = deferred;
    }
}
