/*
 * Runnable that calls Ba.b or Ba.a on a stored Ba instance when run.
 */
package app.dispatch3;

import com.inmobi.media.Ba;

public final class AdViewRunnable implements Runnable {

    public final int branch;
    public final Ba owner;

    /**
     * Here the branch comes before the owner; 0 maps to b and any other value to a.
     */
    public AdViewRunnable(int i, Ba owner) {
        this.branch = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                Ba.b(this.owner);
                return;
            default:
                Ba.a(this.owner);
                return;
        }
    }
}
