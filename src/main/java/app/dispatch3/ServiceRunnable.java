/*
 * Runnable that calls ia.b or ia.a on a stored owner when run.
 */
package app.dispatch3;

import com.inmobi.media.ia;

public final class ServiceRunnable implements Runnable {

    public final int branch;
    public final ia owner;

    public ServiceRunnable(ia owner, int i) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Branch 0 selects b; any other value selects a.
        switch (this.branch) {
            case 0:
                ia.b(this.owner);
                return;
            default:
                ia.a(this.owner);
                return;
        }
    }
}
