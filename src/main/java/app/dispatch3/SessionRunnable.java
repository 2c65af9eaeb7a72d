/*
 * Runnable that invokes one of four static w5_2 methods on a stored owner.
 */
package app.dispatch3;

import com.inmobi.media.w5_2;

public final class SessionRunnable implements Runnable {

    public final int branch;
    public final w5_2 owner;

    public SessionRunnable(w5_2 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to b, 1 to e, 2 to d, and 3 or any other value to c.
        switch (this.branch) {
            case 0:
                w5_2.b(this.owner);
                return;
            case 1:
                w5_2.e(this.owner);
                return;
            case 2:
                w5_2.d(this.owner);
                return;
            default:
                w5_2.c(this.owner);
                return;
        }
    }
}
