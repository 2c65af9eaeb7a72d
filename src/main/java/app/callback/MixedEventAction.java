/*
 * Holds a target, an int and a long. The constructor used sets kind, which decides the argument
 * order when the action later calls bd.a with an l4_2 sink.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class MixedEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final int offset;
    public final long timestamp;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            default: {
                int n = this.offset;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.timestamp, n, eventSink);
                break;
            }
            case 0: {
                long l = this.timestamp;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, this.offset, l, eventSink);
            }
        }
    }

    /**
     * The int-then-long signature sets kind 0, which calls bd.a(target, int, long, sink).
     */
    public MixedEventAction(l4_2.b handle, int n, long l) {
        this.kind = 0;
        this.target = handle;
        this.offset = n;
        this.timestamp = l;
    }

    /**
     * The long-then-int signature sets kind 1, which goes through default to bd.a(target, long,
     * int, sink).
     */
    public MixedEventAction(l4_2.b handle, long l, int n) {
        this.kind = 1;
        this.target = handle;
        this.timestamp = l;
        this.offset = n;
    }
}
