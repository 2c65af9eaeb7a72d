/*
 * Binds a one-argument click callback to a BookShelfItem so it can be fired later as a no-argument
 * function. All three branches, including the default for any variant other than 0 or 1, pass the
 * same stored item to the callback and return Unit.INSTANCE.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookShelfItemAction implements Function0 {
    public final int variant;
    public final BookShelfItem item;
    public final Function1 onClick;

    public BookShelfItemAction(Function1 onClick, BookShelfItem item, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onClick.invoke(this.item);
                break;
            case 1:
                this.onClick.invoke(this.item);
                break;
            default:
                this.onClick.invoke(this.item);
                break;
        }
        return Unit.INSTANCE;
    }
}
