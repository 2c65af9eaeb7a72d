/*
 * Binds a one-argument click callback to a BookDownloadEditByProductItem so it can be fired later
 * with no arguments. Variant 0 passes the whole item to the callback, and any other variant passes
 * the BookShelfItem taken from it.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem;
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookDownloadEditByProductItemAction implements Function0 {
    public final int variant;
    /**
     * Untyped, so it must accept whichever object its variant sends; a mismatch fails only inside
     * the callback.
     */
    public final Function1 onClick;
    public final BookDownloadEditByProductItem item;

    public BookDownloadEditByProductItemAction(Function1 onClick, BookDownloadEditByProductItem item, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.variant) {
            case 0:
                this.onClick.invoke(this.item);
                unit = Unit.INSTANCE;
                break;
            default:
                // The inner item is read at call time, not at construction.
                BookShelfItem bookShelfItem = this.item.getItem();
                this.onClick.invoke(bookShelfItem);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
