/*
 * Fills a lazy grid for the zero-pass more list: a full-width filter header, one cell per item, an
 * optional full-width footer, then a full-width trailing item. The class is itself a LazyGridScope
 * function, so an instance can be passed straight in as grid content. It holds only the values and
 * callbacks given to its constructor and passes them on to the row composables.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.recommend.Gender

class ZeroPassMoreGridContent(
    val items: List<ZeroPassMoreItemUi>,
    val hasMore: Boolean,
    val gender: Gender,
    val sortType: MoreZeroPassSortType,
    val onSortChange: (MoreZeroPassSortType) -> Unit,
    val onGenderChanged: (Gender) -> Unit,
    val onItemClick: (ZeroPassMoreItemUi.Item) -> Unit,
    val onFooterClick: () -> Unit,
) : (LazyGridScope) -> Unit {

    /**
     * Rows appear in the order they are added here, so the header stays first and the trailing
     * item last. Each full-width row spans maxLineSpan, which is the whole line whatever the
     * column count.
     */
    override fun invoke(scope: LazyGridScope) {
        // Header: filters
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            ZeroPassMoreHeaderContent(
                gender = gender,
                sortType = sortType,
                onSortChange = onSortChange,
                onGenderChanged = onGenderChanged,
            )
        }

        // Grid items
        scope.itemsIndexed(items) { index, _ ->
            ZeroPassMoreItemContent(
                items = items,
                sortType = sortType,
                onItemClick = onItemClick,
                gender = gender,
                index = index
            )
        }

        // Footer, shown only when more items can be loaded
        if (items.isNotEmpty() && hasMore) {
            // Both conditions must hold. If hasMore is true but the list is empty, no footer is
            // added, yet the trailing item below is still added.
            scope.item(span = { GridItemSpan(maxLineSpan) }) {
                ZeroPassMoreFooterContent(onBackClick = onFooterClick)
            }
        }

        // Trailing item at the end of the grid
        scope.item(span = { GridItemSpan(maxLineSpan) }, content = footerTabLambda)
    }
}
