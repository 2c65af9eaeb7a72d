/*
 * Adds store ranking rows to a lazy list, as a function object that a LazyColumn builder invokes
 * with its scope. The genre type chooses between the BookNew and BookRanking families of key,
 * content-type and item-content builders. Both families receive the same item list, context and
 * four per-item click callbacks. After the rows, a single footer with a More action can be added.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType

/**
 * Holds everything needed to emit the rows; because it is a (LazyListScope) -> Unit, the caller
 * can pass it or call it inside any lazy list builder.
 */
class StoreRankingListContent(
    private val genreType: StoreRankingListGenreType,
    private val items: List<StoreRankingListItem>,
    private val showFooter: Boolean,
    private val context: Context,
    private val onItemClick: (StoreRankingListItem, Int) -> Unit,
    private val onOptionMenuClick: (StoreRankingListItem, Int) -> Unit,
    private val onPrimaryActionClick: (StoreRankingListItem, Int) -> Unit,
    private val onSecondaryActionClick: (StoreRankingListItem, Int) -> Unit,
    private val onMoreClick: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Both branches build keys per index from the same list, so the count, keys and content
        // always refer to the same items.
        when (genreType) {
            StoreRankingListGenreType.BookNew -> {
                // The same list is passed as both listType and items. showOptionMenu follows
                // showFooter, so per-item detail appears exactly when the footer does.
                scope.items(
                    count = items.size,
                    key = { index -> bookNewListKey(index = index, items = items) },
                    contentType = bookNewListContentType(items = items),
                    itemContent = bookNewListItemContent(
                        context = context,
                        listType = items,
                        items = items,
                        onSecondaryActionClick = onSecondaryActionClick,
                        onPrimaryActionClick = onPrimaryActionClick,
                        onOptionMenuClick = onOptionMenuClick,
                        onItemClick = onItemClick,
                        showOptionMenu = showFooter,
                    ),
                )
            }

            // Mirrors the BookNew branch with the bookRanking builders; the arguments are
            // identical, so a change to one branch usually needs the same change in the other.
            StoreRankingListGenreType.BookRanking -> {
                scope.items(
                    count = items.size,
                    key = { index -> bookRankingListKey(index = index, items = items) },
                    contentType = bookRankingListContentType(items = items),
                    itemContent = bookRankingListItemContent(
                        context = context,
                        listType = items,
                        items = items,
                        onSecondaryActionClick = onSecondaryActionClick,
                        onPrimaryActionClick = onPrimaryActionClick,
                        onOptionMenuClick = onOptionMenuClick,
                        onItemClick = onItemClick,
                        showOptionMenu = showFooter,
                    ),
                )
            }
        }

        // The footer goes after all rows and only when showFooter is set and the list is
        // non-empty. For example, showFooter true with zero items emits nothing at all.
        if (showFooter && items.isNotEmpty()) {
            // Unlike the grid footer, no span is needed; in a list the item takes the full width
            // anyway.
            scope.item(
                content = storeRankingListFooter(
                    onMoreClick = onMoreClick,
                ),
            )
        }
    }
}
