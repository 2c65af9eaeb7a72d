/*
 * Runnable capturing a D5 owner with a boolean and a string, which are later passed in that order
 * to D5.b or D5.a.
 */
package app.dispatch3;

import com.inmobi.media.D5;

public final class ControllerFlagRunnable implements Runnable {

    public final boolean flag;
    public final String value;
    public final int branch;
    public final D5 owner;

    /**
     * The branch is final and decides the target for the life of the instance: 0 selects D5.b and
     * any other value selects D5.a.
     */
    public ControllerFlagRunnable(D5 owner, boolean flag, String value, int i) {
        this.branch = i;
        this.owner = owner;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0: {
                boolean flag = this.flag;
                String value = this.value;
                D5.b(this.owner, flag, value);
                return;
            }
            default: {
                boolean flag = this.flag;
                String value = this.value;
                D5.a(this.owner, flag, value);
                return;
            }
        }
    }
}
