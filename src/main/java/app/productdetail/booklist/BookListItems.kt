package app.productdetail.booklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo
import jp.quatenex.linemanga.android.feature_product_detail.booklist.`ComposableSingletons$ProductDetailBookListScreenKt`
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListItemContent
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListItemsContentType

/**
 * Adds the book list to a LazyListScope when invoked, so it can be passed wherever a LazyListScope
 * receiver block is expected.
 */
class BookListItems(
    val books: List<*>,
    val bookInfo: ProductDetailBookInfo,
    val spacing: Float,
    val onBookClick: Function1<*, *>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val onHeaderClick: Function1<*, *>,
    val productId: IntegratedProductId,
    val onPurchaseClick: Function1<*, *>,
    val onReadClick: Function1<*, *>,
    val onMoreClick: Function1<*, *>,
    val onSeriesClick: Function1<*, *>,
    val onShareClick: Function1<*, *>,
    val onCoverClick: Function1<*, *>,
    val onFooterClick: Function1<*, *>
) : (LazyListScope) -> Unit {
    /**
     * Adds list.size rows plus one footer item, so an empty books list still shows the footer.
     * With a null key, rows are keyed by their position.
     */
    override fun invoke(scope: LazyListScope) {
        // Count, content type and row content all read this one list, so the indices they see stay
        // within the same size.
        val list = books
        // One row per book, followed by a single trailing item
        scope.items(
            count = list.size,
            key = null,
            contentType = ProductDetailBookListItemsContentType(list),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                ProductDetailBookListItemContent(
                    list,
                    bookInfo,
                    spacing,
                    onBookClick,
                    showHeader,
                    showFooter,
                    onHeaderClick,
                    productId,
                    onPurchaseClick,
                    onReadClick,
                    onMoreClick,
                    onSeriesClick,
                    onShareClick,
                    onCoverClick,
                    onFooterClick
                )
            ) as (@Composable LazyItemScope.(Int) -> Unit)
        )
        // Added after the rows, so the footer is always the last item.
        scope.item(content = `ComposableSingletons$ProductDetailBookListScreenKt`.footerItem)
    }
}
