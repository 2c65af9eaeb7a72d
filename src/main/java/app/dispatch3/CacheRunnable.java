/*
 * Runnable that passes a stored C0 to C0.d, v0.b or v0.a depending on the branch number.
 */
package app.dispatch3;

import com.inmobi.media.C0;
import com.inmobi.media.v0;

public final class CacheRunnable implements Runnable {

    public final int branch;
    public final C0 owner;

    public CacheRunnable(C0 owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only branch 0 stays inside C0; 1 goes to v0.b and every other value to v0.a.
        switch (this.branch) {
            case 0:
                C0.d(this.owner);
                return;
            case 1:
                v0.b(this.owner);
                return;
            default:
                v0.a(this.owner);
                return;
        }
    }
}
