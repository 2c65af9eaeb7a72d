/*
 * Produces a value from one stored object whose expected type depends on kind, for example an
 * AtomicBoolean, a ci or a ce.b, and reads it afresh on each get call.
 */
package app.callback;

import com.naver.ads.internal.video.ce;
import com.naver.ads.internal.video.ci;
import com.naver.ads.internal.video.t70;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ValueSupplier implements t70 {
    // Selects how source is interpreted in get().
    public final int kind;
    public final Object source;

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Kind 0 falls through to c() on a ce.b, kind 2 calls n() on a ci, and any unlisted kind
        // boxes the AtomicBoolean's current value. A source of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            default: {
                return ((AtomicBoolean)this.source).get();
            }
            case 2: {
                return ((ci)this.source).n();
            }
            case 1: {
                return ((ce.b)null).d((Class)this.source);
            }
            case 0: 
        }
        return ((ce.b)this.source).c();
    }
}
