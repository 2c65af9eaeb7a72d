/*
 * Adapts a two-argument callback into a no-argument action by supplying constant key strings at
 * the moment of the call.
 */
package app.bookshelf.log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Passes the history or bookmark tab keys to the captured callback, depending on the variant. */
public final class BookshelfTabClickAction implements Function0 {
    public final int variant;
    public final Function2 callback;

    public BookshelfTabClickAction(Function2 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects the history keys. Every other value, negative ones included, selects the
        // bookmark keys.
        switch (this.variant) {
            case 0:
                this.callback.invoke("bookshelf_history", "bookshelf_history_list");
                return Unit.INSTANCE;
            default:
                this.callback.invoke("bookshelf_bookmark", "bookshelf_bookmark_list");
                return Unit.INSTANCE;
        }
    }
}
