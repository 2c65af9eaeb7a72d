/*
 * Re-invokes one of two download-item composables under a Compose Composer, passing a captured
 * bookshelf item with its book-click and product-detail-click callbacks. The variant field picks
 * the layout: 0 calls the row form with actions and every other value the cell form. Each call
 * forwards flags built from the captured changed value rather than from the second invoke
 * argument.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookshelfDownloadComposable implements Function2 {
    public final int variant;
    public final AddToBookshelfDownloadItem item;
    public final Function1 onBookClick;
    public final Function1 onProductDetailClick;
    public final int changed;

    public BookshelfDownloadComposable(AddToBookshelfDownloadItem item, Function1 onBookClick, Function1 onProductDetailClick, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.onBookClick = onBookClick;
        this.onProductDetailClick = onProductDetailClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Example: variant 1, or any value besides 0, reaches default and draws
        // DownloadItemCellWithActions.
        switch (this.variant) {
            case 0:
                ((Integer) flagsArg).intValue();
                // changed | 1 sets bit 0 before updateChangedFlags; with a captured changed of 4
                // the value passed in is 5.
                AddToBookshelfListDownloadScreenKt.DownloadItemRowWithActions(this.item, this.onBookClick, this.onProductDetailClick, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flagsArg).intValue();
                AddToBookshelfListDownloadScreenKt.DownloadItemCellWithActions(this.item, this.onBookClick, this.onProductDetailClick, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
