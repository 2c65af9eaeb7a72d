/*
 * Holds a target and a String. Once invoked with an l4_2 sink, it passes all three to bd.b when
 * kind is 0, or to bd.a for any other kind.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class StringEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final String text;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // The text is passed exactly as stored, even when null. Each branch casts the argument, so
        // a non-l4_2 object throws.
        switch (this.kind) {
            default: {
                String text = this.text;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, text, eventSink);
                break;
            }
            case 0: {
                String text = this.text;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, text, eventSink);
            }
        }
    }

    public StringEventAction(l4_2.b handle, String text, int kind) {
        this.kind = kind;
        this.target = handle;
        this.text = text;
    }
}
