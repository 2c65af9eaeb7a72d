/*
 * Applies a stored l4_2.b callback and zz payload to each listener handed in through os.a_2. The
 * argument is cast to l4_2, then kind 0 routes to bd.b and any other kind to bd.a.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.zz;

public final class ResponseDispatcher implements os.a_2 {

    public final int kind;
    public final l4_2.b callback;
    public final zz payload;

    public ResponseDispatcher(l4_2.b callback, zz payload, int i) {
        this.kind = i;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0 -> {
                zz payload = this.payload;
                // The cast throws ClassCastException if anything other than an l4_2 is passed in.
                l4_2 listener = (l4_2) obj;
                bd.b(this.callback, payload, listener);
            }
            default -> {
                zz payload = this.payload;
                l4_2 listener = (l4_2) obj;
                bd.a(this.callback, payload, listener);
            }
        }
    }
}
