/*
 * Runnable passing a D5 owner and one string to D5.a, D5.c or D5.b, by branch.
 */
package app.dispatch3;

import com.inmobi.media.D5;

public final class ControllerStringRunnable implements Runnable {

    public final int branch;
    public final String value;
    public final D5 owner;

    public ControllerStringRunnable(D5 owner, String str, int i) {
        this.branch = i;
        this.owner = owner;
        this.value = str;
    }

    @Override
    public final void run() {
        // The order is not alphabetical: 0 maps to a, 1 to c, and any other value to b.
        switch (this.branch) {
            case 0:
                D5.a(this.owner, this.value);
                return;
            case 1:
                D5.c(this.owner, this.value);
                return;
            default:
                D5.b(this.owner, this.value);
                return;
        }
    }
}
