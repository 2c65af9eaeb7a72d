/*
 * Dispatches to one of three bd overloads, each taking the stored callback, the ys source, the tu
 * extra and the listener cast from the os.a_2 argument. Kind 0 selects bd.c, kind 1 selects bd.b,
 * and every other kind, including negative ones, selects bd.a.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.tu;
import com.naver.ads.internal.video.ys;

public final class ResponseDispatcherWithExtra implements os.a_2 {

    public final int kind;
    public final l4_2.b callback;
    public final ys source;
    public final tu extra;

    public ResponseDispatcherWithExtra(l4_2.b callback, ys source, tu extra, int i) {
        this.kind = i;
        this.callback = callback;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0 -> {
                tu extra = this.extra;
                l4_2 listener = (l4_2) obj;
                // The argument order is callback, source, extra, listener in every branch; only
                // the bd method name differs.
                bd.c(this.callback, this.source, extra, listener);
            }
            case 1 -> {
                tu extra2 = this.extra;
                l4_2 listener2 = (l4_2) obj;
                bd.b(this.callback, this.source, extra2, listener2);
            }
            default -> {
                tu extra3 = this.extra;
                l4_2 listener3 = (l4_2) obj;
                bd.a(this.callback, this.source, extra3, listener3);
            }
        }
    }
}
