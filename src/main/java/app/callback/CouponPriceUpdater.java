/*
 * Holds a target and a tu value. When invoked with an l4_2 sink, it hands all three to bd.a or
 * bd.b, depending on kind.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.tu;

public final class CouponPriceUpdater
implements os.a_2 {
    public final l4_2.b target;
    public final tu tag;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // Only kind 0 reaches bd.a; every other kind reaches bd.b. The argument must be an l4_2,
        // or the cast throws.
        switch (this.kind) {
            default: {
                tu tag = this.tag;
                l4_2 eventSink = (l4_2)object;
                bd.b(this.target, tag, eventSink);
                break;
            }
            case 0: {
                tu tag = this.tag;
                l4_2 eventSink = (l4_2)object;
                bd.a(this.target, tag, eventSink);
            }
        }
    }

    public CouponPriceUpdater(l4_2.b handle, tu tag, int kind) {
        this.kind = kind;
        this.target = handle;
        this.tag = tag;
    }
}
