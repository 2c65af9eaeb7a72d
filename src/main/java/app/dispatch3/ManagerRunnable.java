/*
 * Runnable that invokes M5.c, M5.a or M5.b on a stored owner, selected by branch.
 */
package app.dispatch3;

import com.inmobi.media.M5;

public final class ManagerRunnable implements Runnable {

    public final int branch;
    public final M5 owner;

    public ManagerRunnable(M5 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to c, 1 to a, and any other value, 2 included, to b.
        switch (this.branch) {
            case 0:
                M5.c(this.owner);
                return;
            case 1:
                M5.a(this.owner);
                return;
            default:
                M5.b(this.owner);
                return;
        }
    }
}
