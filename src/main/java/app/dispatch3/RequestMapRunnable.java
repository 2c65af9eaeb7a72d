/*
 * Runnable that passes a tc owner and a raw Map to tc.a or tc.b when run.
 */
package app.dispatch3;

import com.inmobi.media.tc;

import java.util.Map;

public final class RequestMapRunnable implements Runnable {

    public final int branch;
    public final Map map;
    public final tc owner;

    public RequestMapRunnable(tc owner, Map map, int i) {
        this.branch = i;
        this.owner = owner;
        // The map reference itself is kept, so changes made to that map before run executes are
        // seen by the callee.
        this.map = map;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                tc.a(this.owner, this.map);
                return;
            default:
                tc.b(this.owner, this.map);
                return;
        }
    }
}
