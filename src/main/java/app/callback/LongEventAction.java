/*
 * Packages a target, an int index and two long values. An invoke with an l4_2 sink passes all
 * five, in that order, to bd.b when kind is 0, or to bd.a for any other kind.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class LongEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final int index;
    public final long position;
    public final long end;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // Both branches read the same fields and differ only in the bd method they call.
        switch (this.kind) {
            default: {
                long l = this.end;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.index, this.position, l, eventSink);
                break;
            }
            case 0: {
                long l = this.end;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, this.index, this.position, l, eventSink);
            }
        }
    }

    public LongEventAction(l4_2.b handle, int index, long position, long end, int kind) {
        this.kind = kind;
        this.target = handle;
        this.index = index;
        this.position = position;
        this.end = end;
    }
}
