/*
 * Holds an AdLoader and the inputs for one of two AdLoader.a overloads, then forwards them when
 * a(s) is called. Kind 0 casts ad and adContext to internal.ad.c and context.i. Every other kind
 * casts them to j and t_2. The renderer, listener and the argument of a are passed along
 * unchanged.
 */
package app.ad.bridge;

import com.elvovia.ad.AdLoader;
import com.elvovia.ad.internal.context.j;
import com.elvovia.ad.internal.context.r_2;
import com.elvovia.ad.internal.context.t_2;
import com.elvovia.ad.internal.s;

public final class AdRequestDispatcher implements r_2, com.elvovia.ad.internal.context.f {
    public final int kind;
    public final AdLoader loader;
    /**
     * Typed as Object because its real type depends on kind. A value that doesn't match its kind
     * fails only later, with ClassCastException in a.
     */
    public final Object ad;
    public final Object adContext;
    public final com.elvovia.ad.internal.context.h_2 listener;
    public final com.elvovia.ad.i renderer;

    public AdRequestDispatcher(AdLoader loader, Object ad, Object adContext, com.elvovia.ad.internal.context.h_2 listener, com.elvovia.ad.i renderer, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.ad = ad;
        this.adContext = adContext;
        this.listener = listener;
        this.renderer = renderer;
    }

    @Override // com.elvovia.ad.internal.context.r_2
    public final void a(s adError) {
        switch (this.kind) {
            case 0:
                this.loader.a((com.elvovia.ad.internal.ad.c) this.ad, (com.elvovia.ad.internal.context.i) this.adContext, this.listener, this.renderer, adError);
                return;
            default:
                // The default branch covers every kind except 0, so no value of kind is rejected.
                this.loader.a((j) this.ad, (t_2) this.adContext, this.listener, this.renderer, adError);
                return;
        }
    }
}
