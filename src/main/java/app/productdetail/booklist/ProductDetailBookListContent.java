/*
 * Captures every argument of one ProductDetailBookListView call together with three changed-flag
 * words, so the call can be run again later through the Function2 (Composer, Integer) shape
 * Compose uses for composable lambdas. The constructor only stores values. invoke derives fresh
 * flag words from the stored ones and forwards every field in constructor order, followed by the
 * Composer and the three flag words. All fields are final, so each run of one instance passes the
 * same list, state, callbacks and spacing.
 */
package app.productdetail.booklist;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus;
import jp.quatenex.linemanga.android.data.product_detail.BookSortType;
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The callbacks are stored as raw Function0 and Function1, so the compiler cannot catch two of
 * them being swapped. Only their position in the constructor and in the forwarded call ties each
 * one to its role.
 */
public final class ProductDetailBookListContent implements Function2 {
    public final List books;
    public final LazyListState listState;
    public final BookSortType sortType;
    public final PromotionCampaignInfo campaignInfo;
    public final ProductDetailBookInfo bookInfo;
    public final IntegratedProductId productId;
    public final TabsStatus tabsStatus;
    public final boolean enabled;
    public final Function0 onRefresh;
    public final Function1 onBookClick;
    public final float itemSpacing;
    public final boolean showHeader;
    public final Function1 onSortSelected;
    public final Function1 onBookmarkClick;
    public final Function1 onSortClick;
    public final Function1 onDownloadClick;
    public final Function1 onPurchaseClick;
    public final Function1 onShareClick;
    public final Function1 onTabSelect;
    public final Function1 onScroll;
    public final Function1 onLoadMore;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    /**
     * The three flag words travel as a group and become the last three arguments of
     * ProductDetailBookListView, in the order changedFlags, changedFlags2, changedFlags3.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    public ProductDetailBookListContent(List books, LazyListState listState, BookSortType sortType, PromotionCampaignInfo campaignInfo, ProductDetailBookInfo bookInfo, IntegratedProductId productId, TabsStatus tabsStatus, boolean enabled, Function0 onRefresh, Function1 onBookClick, float itemSpacing, boolean showHeader, Function1 onSortSelected, Function1 onBookmarkClick, Function1 onSortClick, Function1 onDownloadClick, Function1 onPurchaseClick, Function1 onShareClick, Function1 onTabSelect, Function1 onScroll, Function1 onLoadMore, Function0 onRetry, Function0 onDismiss, int changedFlags, int changedFlags2, int changedFlags3) {
        this.books = books;
        this.listState = listState;
        this.sortType = sortType;
        this.campaignInfo = campaignInfo;
        this.bookInfo = bookInfo;
        this.productId = productId;
        this.tabsStatus = tabsStatus;
        this.enabled = enabled;
        this.onRefresh = onRefresh;
        this.onBookClick = onBookClick;
        this.itemSpacing = itemSpacing;
        this.showHeader = showHeader;
        this.onSortSelected = onSortSelected;
        this.onBookmarkClick = onBookmarkClick;
        this.onSortClick = onSortClick;
        this.onDownloadClick = onDownloadClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onShareClick = onShareClick;
        this.onTabSelect = onTabSelect;
        this.onScroll = onScroll;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only the first word has bit 1 set before updateChangedFlags, so a stored 0 becomes 1 and
        // a stored 4 becomes 5. The second and third words go through the update without that bit.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        ProductDetailBookListScreenKt.ProductDetailBookListView(this.books, this.listState, this.sortType, this.campaignInfo, this.bookInfo, this.productId, this.tabsStatus, this.enabled, this.onRefresh, this.onBookClick, this.itemSpacing, this.showHeader, this.onSortSelected, this.onBookmarkClick, this.onSortClick, this.onDownloadClick, this.onPurchaseClick, this.onShareClick, this.onTabSelect, this.onScroll, this.onLoadMore, this.onRetry, this.onDismiss, (Composer) composer, updatedFlags, updatedFlags2, updatedFlags3);
        return Unit.INSTANCE;
    }
}
