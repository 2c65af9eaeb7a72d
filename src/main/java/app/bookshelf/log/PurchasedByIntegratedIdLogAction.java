/*
 * Fires a click callback for one BookShelfItem and then sends a book list log entry for its
 * product. The callback runs first, so an exception thrown from it means no log entry is sent. The
 * first logging argument is always true, followed by the stored product id and selection flag.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PurchasedByIntegratedIdLogAction implements Function0 {
    public final Function1 onClick;
    public final BookShelfItem item;
    public final IntegratedProductId productId;
    public final boolean isSelected;

    public PurchasedByIntegratedIdLogAction(Function1 onClick, BookShelfItem item, IntegratedProductId productId, boolean isSelected) {
        this.onClick = onClick;
        this.item = item;
        this.productId = productId;
        this.isSelected = isSelected;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.item);
        // The selection flag is the one captured at construction, not a value read after the
        // click.
        PurchasedByIntegratedIdLogSender.INSTANCE.logBookCommonList(true, this.productId, this.isSelected);
        return Unit.INSTANCE;
    }
}
