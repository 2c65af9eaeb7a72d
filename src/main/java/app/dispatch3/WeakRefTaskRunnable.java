/*
 * Runnable that passes only a WeakReference to L7.b or L7.a, holding no strong owner.
 */
package app.dispatch3;

import com.inmobi.media.L7;

import java.lang.ref.WeakReference;

public final class WeakRefTaskRunnable implements Runnable {

    public final int branch;
    public final WeakReference reference;

    /**
     * The branch comes first here; 0 picks L7.b and any other value L7.a.
     */
    public WeakRefTaskRunnable(int i, WeakReference weakReference) {
        this.branch = i;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                L7.b(this.reference);
                return;
            default:
                L7.a(this.reference);
                return;
        }
    }
}
