/*
 * Runnable passing a C0 owner and a WeakReference to A0.b or A0.a.
 */
package app.dispatch3;

import com.inmobi.media.A0;
import com.inmobi.media.C0;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int branch;
    public final C0 owner;
    /**
     * A WeakReference does not keep its referent alive, so the callee may find it cleared by the
     * time run executes.
     */
    public final WeakReference reference;

    public WeakRefRunnable(C0 owner, WeakReference weakReference, int i) {
        this.branch = i;
        this.owner = owner;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                A0.b(this.owner, this.reference);
                return;
            default:
                A0.a(this.owner, this.reference);
                return;
        }
    }
}
