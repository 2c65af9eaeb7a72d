/*
 * Runnable that invokes b7.b, b7.d or b7.a on a stored owner by branch number.
 */
package app.dispatch3;

import com.inmobi.media.b7;

public final class WorkerRunnable implements Runnable {

    public final int branch;
    public final b7 owner;

    public WorkerRunnable(b7 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to b, 1 to d, and 2 or any other value to a.
        switch (this.branch) {
            case 0:
                b7.b(this.owner);
                return;
            case 1:
                b7.d(this.owner);
                return;
            default:
                b7.a(this.owner);
                return;
        }
    }
}
