/*
 * Carries a target and an Exception so that a later dispatch can hand both, plus the l4_2 sink it
 * is given, to one of four bd methods.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class ExceptionEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final Exception error;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // Kind 0 maps to bd.c, 1 to bd.d, 2 to bd.b, and any other value to bd.a. The mapping is
        // not the same as in the boolean variant, so kind numbers must match this class. A
        // non-l4_2 argument throws ClassCastException.
        switch (this.kind) {
            default: {
                Exception exception = this.error;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, exception, eventSink);
                break;
            }
            case 2: {
                Exception exception = this.error;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, exception, eventSink);
                break;
            }
            case 1: {
                Exception exception = this.error;
                l4_2 eventSink = (l4_2)object;
                bd.d(this.target, exception, eventSink);
                break;
            }
            case 0: {
                Exception exception = this.error;
                l4_2 eventSink = (l4_2)object;
                bd.c(this.target, exception, eventSink);
            }
        }
    }

    public ExceptionEventAction(l4_2.b handle, Exception exception, int kind) {
        this.kind = kind;
        this.target = handle;
        this.error = exception;
    }
}
