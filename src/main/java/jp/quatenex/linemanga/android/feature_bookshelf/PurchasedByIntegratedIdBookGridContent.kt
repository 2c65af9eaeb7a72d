/*
 * Adds one section of purchased books to a lazy grid: a full-width header, one cell per book, then
 * a full-width footer. Each invoke adds exactly these three entries in this order, so invoking
 * several instances on one scope stacks their sections in call order. Header and item bodies are
 * wrapped as composable lambdas built from the constructor values, while the footer reuses a
 * shared lambda from PurchasedByIntegratedIdBookScreenSingletons.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook
import keys.BookThumbnailKeyFunction

internal class PurchasedByIntegratedIdBookGridContent(
    private val books: List<PurchasedByIntegratedIdBook>,
    private val showTitle: Boolean,
    private val showDivider: Boolean,
    private val showFooter: Boolean,
    private val header: PurchasedByIntegratedIdListHeader,
    private val headerIndex: Int,
    private val bookList: List<PurchasedByIntegratedIdBook>,
    private val isEditMode: Boolean,
    private val onBookClick: (PurchasedByIntegratedIdBook) -> Unit,
    private val onDeleteClick: (String) -> Unit,
    private val onSelectClick: (PurchasedByIntegratedIdBook) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // maxLineSpan makes the header fill its whole row for any column count, so the first book
        // always starts on a fresh row.
        scope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = composableLambdaInstance(
                1823139151,
                true,
                PurchasedByIntegratedIdBookHeaderContent(
                    showTitle,
                    showDivider,
                    showFooter,
                    header,
                    headerIndex,
                ),
            ) as @Composable LazyGridItemScope.() -> Unit,
        )
        // The count, keys and content types are all taken from books by index, so they must refer
        // to the same list. bookList is passed only to the item content and is a separate
        // parameter. Lazy grid keys must be unique across every section added to the same scope.
        // With span null, each book takes the default single cell.
        scope.items(
            count = books.size,
            key = PurchasedByIntegratedIdBookItemKey(
                BookThumbnailKeyFunction(28),
                books,
            ),
            span = null,
            contentType = PurchasedByIntegratedIdBookItemContentType(
                books,
            ),
            itemContent = composableLambdaInstance(
                1229287273,
                true,
                PurchasedByIntegratedIdBookItemContent(
                    books,
                    showDivider,
                    bookList,
                    isEditMode,
                    onBookClick,
                    onDeleteClick,
                    onSelectClick,
                ),
            ) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
        // The footer also spans the full row, so the next section's header is not placed beside
        // the last book.
        scope.item(
            span = { GridItemSpan(maxLineSpan) },
            content = PurchasedByIntegratedIdBookScreenSingletons.footerContent,
        )
    }
}
