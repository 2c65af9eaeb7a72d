/*
 * Runnable pairing a C0 owner with a Ba and passing both to C0.c or C0.b.
 */
package app.dispatch3;

import com.inmobi.media.Ba;
import com.inmobi.media.C0;

public final class OwnerHandlerRunnable implements Runnable {

    public final int branch;
    public final C0 owner;
    public final Ba handler;

    public OwnerHandlerRunnable(C0 owner, Ba handler, int i) {
        this.branch = i;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Branch 0 selects c; any other value selects b.
        switch (this.branch) {
            case 0:
                C0.c(this.owner, this.handler);
                return;
            default:
                C0.b(this.owner, this.handler);
                return;
        }
    }
}
