/*
 * Runnable that captures a string, a boolean, an L4 owner and a J1 request and passes them, in
 * that order, to f2.b or f2.a.
 */
package app.dispatch3;

import com.inmobi.media.J1;
import com.inmobi.media.L4;
import com.inmobi.media.f2;

public final class StringFlagRunnable implements Runnable {

    public final String text;
    public final boolean flag;
    public final L4 owner;
    public final J1 request;
    public final int branch;

    /**
     * The branch is the last constructor argument but decides the target: 0 picks f2.b and any
     * other value f2.a.
     */
    public StringFlagRunnable(String text, boolean flag, L4 owner, J1 request, int i) {
        this.branch = i;
        this.text = text;
        this.flag = flag;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0: {
                String text = this.text;
                boolean flag = this.flag;
                L4 owner = this.owner;
                J1 request = this.request;
                // Arguments reach f2 in the same order the constructor took them.
                f2.b(text, flag, owner, request);
                return;
            }
            default: {
                String text = this.text;
                boolean flag = this.flag;
                L4 owner = this.owner;
                J1 request = this.request;
                f2.a(text, flag, owner, request);
                return;
            }
        }
    }
}
