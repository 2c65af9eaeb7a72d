/*
 * Builds one horizontal LazyList row for a bookshelf section: each book in bookshelf.list becomes
 * a tappable tile, then placeholderCount blank slots of the same width, then a closing "more"
 * tile. The class is itself a LazyListScope function, so a caller can pass an instance wherever
 * LazyList content is expected. Its invoke emits items in that fixed order. Book taps send the
 * book and its position to onItemLayoutActionCall, and the footer tap calls
 * footerRecommendListener.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendListenerDispatcher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BookshelfMoreItemSet
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.bookshelfItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

internal class BookshelfRowContent(
    private val bookshelf: HomeRecommendComponentItem.Bookshelf,
    private val placeholderCount: Int,
    private val indexOffset: Int,
    private val itemSpacing: Float,
    private val onItemLayoutActionCall: RecommendItemActionHandler,
    private val itemWidth: Float,
    private val footerRecommendListener: RecommendListenerDispatcher,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys join indexOffset and the in-row index, so indexOffset 3 gives "3_0", "3_1" and so
        // on, keeping keys distinct across rows with different offsets. Every book shares the
        // section type's name as contentType.
        scope.itemsIndexed(
            items = bookshelf.list,
            key = { index, _ -> "${indexOffset}_$index" },
            contentType = { _, _ -> bookshelf.type.sectionType.name },
            itemContent = { position, item ->
                BookshelfItemContent(position, item, itemSpacing, onItemLayoutActionCall, itemWidth)
            }
        )

        // Empty slots that pad the row after the real items
        if (placeholderCount > 0) {
            // For example, a placeholderCount of 2 adds two unkeyed blank items between the last
            // book and the footer. Zero or a negative count adds none.
            repeat(placeholderCount) {
                scope.item {
                    BookshelfSpacer(itemWidth = itemWidth)
                }
            }
        }
        // The footer is emitted on every call, even when bookshelf.list is empty.
        scope.item {
            BookshelfFooter(
                itemWidth = itemWidth,
                footerRecommendListener = footerRecommendListener
            )
        }
    }
}

/** One book of the row; the spacing is the start padding of every book but the first. */
@Composable
private fun BookshelfItemContent(
    position: Int,
    item: BookshelfItem,
    itemSpacing: Float,
    onItemClick: RecommendItemActionHandler,
    itemWidth: Float,
) {
    // The click reports the position within this row, not offset by indexOffset. Null thumbnails
    // or title fall back to empty values, and the free mark and original badge are always off
    // here.
    bookshelfItem(
        modifier = Modifier
            .padding(start = if (position == 0) 0.dp else itemSpacing.dp)
            .debouncingOnClick({ onItemClick.invoke(item, position) }, true),
        freeMarkRes = null,
        showOriginal = false,
        thumbnails = item.feature.thumbnails.getOrEmpty(),
        width = itemWidth.dp,
        title = item.feature.title.orEmpty(),
    )
}

@Composable
private fun BookshelfSpacer(itemWidth: Float) {
    Spacer(modifier = Modifier.width(itemWidth.dp))
}

/** The "more" tile closing the row. */
@Composable
private fun BookshelfFooter(itemWidth: Float, footerRecommendListener: RecommendListenerDispatcher) {
    // The footer tile takes itemWidth with no start padding. Whatever the listener returns is
    // discarded, because the click lambda ends in Unit.
    BookshelfMoreItemSet(
        modifier = Modifier
            .width(itemWidth.dp)
            .debouncingOnClick({ footerRecommendListener.invoke(); Unit }, true)
    )
}
