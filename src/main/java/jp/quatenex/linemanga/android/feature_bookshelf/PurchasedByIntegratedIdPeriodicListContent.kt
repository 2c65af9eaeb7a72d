/*
 * Fills a lazy list for periodic purchased books. It adds a header item, then an extra top item
 * only when showHeader is false, then one item per entry of bookList, and finally a footer. The
 * call order fixes positions, so the indexes a LazyListState reports for this list count the
 * header and any top item before the first book. Header and book bodies are composable lambdas
 * built from constructor values, while the top and footer entries reuse shared lambdas from
 * PurchasedByIntegratedIdPeriodicScreenSingletons.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import keys.BookThumbnailKeyFunction

internal class PurchasedByIntegratedIdPeriodicListContent(
    private val showHeader: Boolean,
    private val bookList: List<PurchasedByIntegratedIdBook>,
    private val isLoggedIn: Boolean,
    private val isEmpty: Boolean,
    private val header: PurchasedByIntegratedIdListHeader,
    private val onHeaderClick: (PurchasedByIntegratedIdListHeader) -> Unit,
    private val onBookClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val onDeleteClick: (String) -> Unit,
    private val itemList: List<PurchasedByIntegratedIdBook>,
    private val productId: IntegratedProductId,
    private val isSelectable: Boolean,
    private val onSelectClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val onOpenClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val onMoreClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val onFooterClick: (PurchasedByIntegratedIdListHeader) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header entry is always added, even when showHeader is false. Its content receives
        // showHeader, isEmpty and isLoggedIn and decides what to show from them.
        scope.item(
            content = composableLambdaInstance(
                1043606261,
                true,
                PurchasedByIntegratedIdPeriodicHeaderContent(
                    isLoggedIn,
                    showHeader,
                    isEmpty,
                    header,
                ),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // The top item sits between the header and the books, which shifts every book by one. For
        // example, the first book is at index 1 when showHeader is true and at index 2 when it is
        // false.
        if (!showHeader) {
            scope.item(
                content = PurchasedByIntegratedIdPeriodicScreenSingletons.topContent,
            )
        }
        // The count, keys and content types are indexed into bookList, so they stay aligned.
        // itemList is a separate list that is passed only to the item content. The header and
        // footer click callbacks are given to each book item, not to the header or footer entries.
        scope.items(
            count = bookList.size,
            key = PurchasedByIntegratedIdPeriodicItemKey(
                BookThumbnailKeyFunction(29),
                bookList,
            ),
            contentType = PurchasedByIntegratedIdPeriodicItemContentType(
                bookList,
            ),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                PurchasedByIntegratedIdPeriodicItemContent(
                    bookList,
                    showHeader,
                    onHeaderClick,
                    onBookClick,
                    onDeleteClick,
                    itemList,
                    productId,
                    isSelectable,
                    onSelectClick,
                    onOpenClick,
                    onMoreClick,
                    onFooterClick,
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
        // The footer is always the last entry, whatever showHeader or the list size.
        scope.item(
            content = PurchasedByIntegratedIdPeriodicScreenSingletons.footerContent,
        )
    }
}
