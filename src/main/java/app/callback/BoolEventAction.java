/*
 * Binds a target, a boolean and a kind so that a later invoke call can pass them, together with
 * the object it receives cast to l4_2, to one of four static bd methods.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class BoolEventAction implements os.a_2 {
    // Selects which dispatch method invoke() forwards to.
    public final int kind;
    public final l4_2.b target;
    public final boolean flag;

    public BoolEventAction(l4_2.b target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object object) {
        // Kind 0 goes to bd.a, 1 to bd.c, 2 to bd.b, and any other value to bd.d. Every branch
        // casts the argument to l4_2, so an object of another type throws ClassCastException.
        switch (this.kind) {
            default: {
                boolean flag = this.flag;
                l4_2 eventSink = (l4_2)object;
                bd.d(this.target, flag, eventSink);
                break;
            }
            case 2: {
                boolean flag = this.flag;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, flag, eventSink);
                break;
            }
            case 1: {
                boolean flag = this.flag;
                l4_2 eventSink = (l4_2)object;
                bd.c(this.target, flag, eventSink);
                break;
            }
            case 0: {
                boolean flag = this.flag;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, flag, eventSink);
            }
        }
    }
}
