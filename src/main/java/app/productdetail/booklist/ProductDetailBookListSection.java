/*
 * Stores the arguments of one SortAndCount call (sort type, book count, horizontal padding,
 * periodic flag and sort-click callback) plus one changed-flag word. It replays that call each
 * time it is invoked as a Compose Function2 with a Composer.
 */
package app.productdetail.booklist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.product_detail.BookSortType;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProductDetailBookListSection implements Function2 {
    public final BookSortType sortType;
    public final int bookCount;
    public final float horizontalPadding;
    public final boolean isPeriodic;
    public final Function0 onSortClick;
    public final int changedFlags;

    public ProductDetailBookListSection(BookSortType sortType, int bookCount, float horizontalPadding, boolean isPeriodic, Function0 onSortClick, int changedFlags) {
        this.sortType = sortType;
        this.bookCount = bookCount;
        this.horizontalPadding = horizontalPadding;
        this.isPeriodic = isPeriodic;
        this.onSortClick = onSortClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Bit 1 is forced on before the update, so a stored 2 is passed on as the update of 3.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailBookListScreenKt.SortAndCount(this.sortType, this.bookCount, this.horizontalPadding, this.isPeriodic, this.onSortClick, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
