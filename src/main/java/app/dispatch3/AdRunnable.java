/*
 * Runnable that invokes one of three static methods of d8_2 on a stored owner, chosen by a branch
 * number given at construction.
 */
package app.dispatch3;

import com.inmobi.media.d8_2;

public final class AdRunnable implements Runnable {

    public final int branch;
    public final d8_2 owner;

    public AdRunnable(d8_2 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to B, 1 to C, and values of 2 and up, or negatives, all reach z.
        switch (this.branch) {
            case 0:
                d8_2.B(this.owner);
                return;
            case 1:
                d8_2.C(this.owner);
                return;
            default:
                d8_2.z(this.owner);
                return;
        }
    }
}
