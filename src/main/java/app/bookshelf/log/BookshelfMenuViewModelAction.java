package app.bookshelf.log;


import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


/**
 * Handles a switch change, and the argument must be a Boolean. Variant 0 sets opening the viewer
 * after a purchase at once, 1 queues the stream mode dialog, and any other value handles series view.
 */
public final class BookshelfMenuViewModelAction implements Function1 {
    public final int variant;
    public final BookshelfMenuViewModel model;

    public BookshelfMenuViewModelAction(BookshelfMenuViewModel model, int variant) {
        this.variant = variant;
        this.model = model;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        boolean checked = ((Boolean) arg).booleanValue();
        switch (this.variant) {
            case 0:
                this.model.setOpenViewerAfterStoreBookPurchase(checked);
                return Unit.INSTANCE;
            case 1:
                // queue the stream mode dialog event
                this.model.requestBookshelfStreamMode(checked);
                return Unit.INSTANCE;
            default:
                // Only turning series view on queues the summary dialog. Turning it off is applied
                // directly, with no dialog event.
                this.model.requestSeriesViewSummary(checked);
                return Unit.INSTANCE;
        }
    }
}
