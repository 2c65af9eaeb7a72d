/*
 * Runnable that invokes D5.b, D5.c or D5.a on a stored owner when run.
 */
package app.dispatch3;

import com.inmobi.media.D5;

public final class ControllerRunnable implements Runnable {

    public final int branch;
    public final D5 owner;

    public ControllerRunnable(D5 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 gives b, 1 gives c, and every other branch value, such as 2 or -1, gives a.
        switch (this.branch) {
            case 0:
                D5.b(this.owner);
                return;
            case 1:
                D5.c(this.owner);
                return;
            default:
                D5.a(this.owner);
                return;
        }
    }
}
