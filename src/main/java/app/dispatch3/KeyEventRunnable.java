/*
 * Runnable that calls one of two Z.a overloads with an owner, a KeyEvent.Callback, a long, a
 * boolean and an ra dispatcher. The branch decides which concrete type the callback is cast to,
 * and so which overload runs.
 */
package app.dispatch3;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.Ba;
import com.inmobi.media.Z;
import com.inmobi.media.ra;

public final class KeyEventRunnable implements Runnable {

    public final KeyEvent.Callback callback;
    public final long time;
    public final boolean flag;
    public final ra dispatcher;
    public final int branch;
    public final Z owner;

    public KeyEventRunnable(Z owner, KeyEvent.Callback callback, long time, boolean flag, ra dispatcher, int i) {
        this.branch = i;
        this.owner = owner;
        this.callback = callback;
        this.time = time;
        this.flag = flag;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0: {
                // Branch 0 requires the callback to be a Ba; otherwise the cast throws
                // ClassCastException.
                Ba view = (Ba) this.callback;
                long time = this.time;
                Z.a(this.owner, view, time, this.flag, this.dispatcher);
                return;
            }
            default: {
                KeyEvent.Callback callback = this.callback;
                boolean flag = this.flag;
                ra dispatcher = this.dispatcher;
                // Casting to Activity selects the other Z.a overload at compile time, with the
                // same remaining arguments.
                Z.a(this.owner, (Activity) callback, this.time, flag, dispatcher);
                return;
            }
        }
    }
}
