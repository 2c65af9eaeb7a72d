/*
 * Runnable that hands a tc owner and an InMobiAdRequestStatus to tc.b or tc.a.
 */
package app.dispatch3;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.tc;

public final class RequestStatusRunnable implements Runnable {

    public final int branch;
    public final tc owner;
    public final InMobiAdRequestStatus status;

    public RequestStatusRunnable(tc owner, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.branch = i;
        this.owner = owner;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        // Branch 0 picks b and any other value picks a; these calls resolve to the tc overloads
        // taking a status, not the ones taking a Map or no extra argument.
        switch (this.branch) {
            case 0:
                tc.b(this.owner, this.status);
                return;
            default:
                tc.a(this.owner, this.status);
                return;
        }
    }
}
