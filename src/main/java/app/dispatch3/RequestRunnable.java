/*
 * Runnable that invokes tc.c, tc.b or tc.a on a stored owner by branch number.
 */
package app.dispatch3;

import com.inmobi.media.tc;

public final class RequestRunnable implements Runnable {

    public final int branch;
    public final tc owner;

    public RequestRunnable(tc owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0 maps to c, 1 to b, and every other value to a.
        switch (this.branch) {
            case 0:
                tc.c(this.owner);
                return;
            case 1:
                tc.b(this.owner);
                return;
            default:
                tc.a(this.owner);
                return;
        }
    }
}
