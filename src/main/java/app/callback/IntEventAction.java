/*
 * Binds a target, an int and a flag for a later dispatch to bd, with the received object cast to
 * l4_2. The two constructors differ in parameter order and in whether kind is fixed.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class IntEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final int offset;
    public final boolean flag;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // Kind 1 calls bd.b and any unlisted kind calls bd.a, both with the flag before the int.
        // Kind 0 instead uses the bd.a overload that takes the int first.
        switch (this.kind) {
            default: {
                int n = this.offset;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.flag, n, eventSink);
                break;
            }
            case 1: {
                int n = this.offset;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, this.flag, n, eventSink);
                break;
            }
            case 0: {
                boolean flag = this.flag;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.offset, flag, eventSink);
            }
        }
    }

    /**
     * Fixes kind to 0, the branch that calls the int-first overload.
     */
    public IntEventAction(l4_2.b handle, int n, boolean flag) {
        this.kind = 0;
        this.target = handle;
        this.offset = n;
        this.flag = flag;
    }

    public IntEventAction(l4_2.b handle, boolean flag, int n, int kind) {
        this.kind = kind;
        this.target = handle;
        this.flag = flag;
        this.offset = n;
    }
}
