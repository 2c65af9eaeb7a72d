/*
 * Supplies a value by passing a stored Class to one of three methods on a ce.b owner, with kind
 * choosing the method.
 */
package app.callback;

import com.naver.ads.internal.video.ce;
import com.naver.ads.internal.video.t70;

public final class ClassValueSupplier implements t70 {
    public final ce.b owner;
    public final Class type;
    public final int kind;

    @Override
    public final Object get() {
        // Kind 0 falls through to owner.c, kind 1 uses owner.b, and any other kind, including
        // negatives, uses owner.a.
        switch (this.kind) {
            default: {
                return this.owner.a(this.type);
            }
            case 1: {
                return this.owner.b(this.type);
            }
            case 0: 
        }
        return this.owner.c(this.type);
    }

    public ClassValueSupplier(ce.b entry, Class type, int kind) {
        this.kind = kind;
        this.owner = entry;
        this.type = type;
    }
}
