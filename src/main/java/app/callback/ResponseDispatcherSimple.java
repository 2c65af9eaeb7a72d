/*
 * Same shape as ResponseDispatcher but holds a uu value, and the routing is reversed: kind 0 calls
 * bd.a and any other kind calls bd.b. Each call passes callback, value and listener in that order.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.uu;

public final class ResponseDispatcherSimple implements os.a_2 {

    public final int kind;
    public final l4_2.b callback;
    public final uu value;

    public ResponseDispatcherSimple(l4_2.b callback, uu value, int i) {
        this.kind = i;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0 -> {
                uu value = this.value;
                // The incoming object must be an l4_2, or the cast fails before bd is reached.
                l4_2 listener = (l4_2) obj;
                bd.a(this.callback, value, listener);
            }
            default -> {
                uu value2 = this.value;
                l4_2 listener2 = (l4_2) obj;
                bd.b(this.callback, value2, listener2);
            }
        }
    }
}
