/*
 * Binds a ReadProduct and an int index to a two-argument callback so that a no-argument action can
 * deliver both later.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Passes the captured product and its index to the callback; every variant does the same. */
public final class ReadProductIndexAction implements Function0 {
    public final int variant;
    public final Function2 callback;
    public final ReadProduct product;
    /**
     * The index is fixed at construction. If the list around the product changes, invoke still
     * sends the stored number.
     */
    public final int index;

    public ReadProductIndexAction(Function2 callback, ReadProduct product, int index, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.product = product;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The index is boxed with Integer.valueOf because the callback takes objects. For
                // example, index 3 arrives as Integer 3, next to the product.
                this.callback.invoke(this.product, Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.product, Integer.valueOf(this.index));
                return Unit.INSTANCE;
        }
    }
}
