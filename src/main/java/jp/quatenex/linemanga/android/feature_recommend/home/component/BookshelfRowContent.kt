package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendListenerDispatcher
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

/**
 * Content for a LazyRow. Emits the real items, then the placeholders, then the footer. The footer
 * is added even when bookshelf.list is empty.
 */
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
        scope.itemsIndexed(
            items = bookshelf.list,
            key = getItemKey(indexOffset),
            contentType = { _, _ -> bookshelf.type.sectionType.name },
            itemContent = { position, item ->
                BookshelfItemContent(position, item, itemSpacing, onItemLayoutActionCall, itemWidth)
            }
        )

        // Empty slots that pad the row after the real items
        if (placeholderCount > 0) {
            repeat(placeholderCount) {
                // Placeholders get no key, so Compose tracks them by position only.
                scope.item {
                    BookshelfSpacer(itemWidth = itemWidth)
                }
            }
        }
        scope.item {
            BookshelfFooter(
                itemWidth = itemWidth,
                footerRecommendListener = footerRecommendListener
            )
        }
    }
}
