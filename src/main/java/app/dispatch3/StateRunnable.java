/*
 * Runnable that invokes one of five static w1_2 methods on a stored owner, picked by branch.
 */
package app.dispatch3;

import com.inmobi.media.w1_2;

public final class StateRunnable implements Runnable {

    public final int branch;
    public final w1_2 owner;

    public StateRunnable(w1_2 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to f, 1 to g, 2 to e, 3 to c, and 4 or any other value to d.
        switch (this.branch) {
            case 0:
                w1_2.f(this.owner);
                return;
            case 1:
                w1_2.g(this.owner);
                return;
            case 2:
                w1_2.e(this.owner);
                return;
            case 3:
                w1_2.c(this.owner);
                return;
            default:
                w1_2.d(this.owner);
                return;
        }
    }
}
