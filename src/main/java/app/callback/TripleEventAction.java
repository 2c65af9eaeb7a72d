/*
 * Stores a target, an hk format and a yc value. On invoke, it passes them with the l4_2 sink, in
 * that order, to bd.a for kind 0 or to bd.b otherwise.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.yc;

public final class TripleEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final hk format;
    public final yc sink;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // The branches differ only in which bd method they call; the arguments and their order are
        // the same, so kind alone decides the overload.
        switch (this.kind) {
            default: {
                yc attr = this.sink;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, this.format, attr, eventSink);
                break;
            }
            case 0: {
                yc attr = this.sink;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.format, attr, eventSink);
            }
        }
    }

    public TripleEventAction(l4_2.b handle, hk format, yc attr, int kind) {
        this.kind = kind;
        this.target = handle;
        this.format = format;
        this.sink = attr;
    }
}
