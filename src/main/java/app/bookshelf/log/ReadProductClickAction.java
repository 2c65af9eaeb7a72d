/*
 * Binds a ReadProduct to a one-argument callback so that a no-argument action can deliver the
 * product later.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Passes the captured product to the callback; every variant does the same. */
public final class ReadProductClickAction implements Function0 {
    /**
     * The variant is stored but has no effect, because all three branches, default included, make
     * the same call.
     */
    public final int variant;
    public final Function1 callback;
    public final ReadProduct product;

    public ReadProductClickAction(Function1 callback, ReadProduct product, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.product = product;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The product is the one captured at construction, so each invoke delivers that
                // same instance.
                this.callback.invoke(this.product);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.product);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.product);
                return Unit.INSTANCE;
        }
    }
}
