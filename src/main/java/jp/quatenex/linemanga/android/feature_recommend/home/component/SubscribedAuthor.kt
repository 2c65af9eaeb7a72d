/*
 * Adds one subscribed-author section to a lazy grid as two cells that each span the full grid
 * line: a section title, then a horizontal row of author entries. The row cell owns the row's
 * LazyListState and sets up two visibility observers. One watches the outer grid for this cell's
 * content type, and the other watches the row for its items' content type. Each passes first and
 * last indices, after a 1000 ms delay, to a remembered RecommendLogLambda. Row items are drawn by
 * SubscribedAuthorItemContentLambda, with keys and content types from the two lambda classes, all
 * reading componentItem.list.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import analytics.logging.RecommendLogLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * top is the prefix of every row item key, and isRefreshing is only forwarded as the grid
 * observer's selected flag.
 */
internal fun LazyGridScope.subscribedAuthor(
    top: Int,
    componentItem: HomeRecommendComponentItem.SubscribedAuthor,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    isRefreshing: Boolean,
    horizontalPadding: Dp,
    row: Int,
    onItemClick: RecommendItemActionHandler,
    sendImpEvent: RecommendItemClickLambda
) {
    // maxLineSpan makes the cell fill the whole grid line, whatever the column count.
    item(span = { GridItemSpan(maxLineSpan) }) {
        val rank = componentItem.title
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitle(rank, noMarginModifier, false)
        }
    }
    // The row cell's content type is the section type name followed by "_root", and the grid
    // observer receives the same string.
    val key = "${componentItem.type.sectionType.name}_root"
    item(span = { GridItemSpan(maxLineSpan) }, contentType = key) {
        val listState = rememberLazyListState()
        // The instance is rebuilt only when listState, componentItem or sendImpEvent changes, not
        // on every recomposition.
        val categoryProductItem = remember(listState, componentItem, sendImpEvent) {
            RecommendLogLambda(listState, 8, componentItem, sendImpEvent)
        }
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = key,
            delayMillis = 1000L,
            selected = isRefreshing,
            onCompletelyVisible = { first, last -> categoryProductItem.invoke(first, last) }
        )
        // This equals what SubscribedAuthorContentTypeLambda returns for every row item, so the
        // list observer's contentType matches them.
        val sectionType = componentItem.type.sectionType.name
        // The instance is rebuilt only when lazyGridState, key or sendImpEvent changes.
        val carouselItem = remember(lazyGridState, key, sendImpEvent) {
            RecommendLogLambda(lazyGridState, 9, key, sendImpEvent)
        }
        listState.observeListItemCompletelyVisible(
            contentType = sectionType,
            delayMillis = 1000L,
            onCompletelyVisible = { first, last -> carouselItem.invoke(first, last) }
        )
        // Entries are 6.dp apart on phones and 8.dp apart when isTablet is true, and the row has
        // 10.dp below it.
        LazyRow(
            modifier = noMarginModifier.padding(bottom = 10.dp),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(if (!isTablet(LocalContext.current)) 6.dp else 8.dp)
        ) {
            val products = componentItem.list
            // count, key and contentType all index the same products list, so each index passed to
            // them is in range.
            items(
                count = products.size,
                // Item keys combine the section position with the item index.
                key = SubscribedAuthorKeyLambda({ index, _ -> "${top}_$index" }, products),
                contentType = SubscribedAuthorContentTypeLambda(products, componentItem)
            ) { index ->
                SubscribedAuthorItemContentLambda(
                    items = products,
                    horizontalPadding = horizontalPadding,
                    author = componentItem,
                    onItemClick = onItemClick
                ).invoke(index)
            }
        }
    }
}
