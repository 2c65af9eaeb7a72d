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
    public final int selectedIndex;
    public final float itemSpacing;
    public final boolean showHeader;
    public final Function0 onSortClick;
    public final int changedFlags;

    public ProductDetailBookListSection(BookSortType sortType, int selectedIndex, float itemSpacing, boolean showHeader, Function0 onSortClick, int changedFlags) {
        this.sortType = sortType;
        this.selectedIndex = selectedIndex;
        this.itemSpacing = itemSpacing;
        this.showHeader = showHeader;
        this.onSortClick = onSortClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailBookListScreenKt.SortAndCount(this.sortType, this.selectedIndex, this.itemSpacing, this.showHeader, this.onSortClick, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
