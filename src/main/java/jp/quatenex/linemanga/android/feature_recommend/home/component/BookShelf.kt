/*
 * Adds a bookshelf section to a home recommendation grid as two full-width cells: a tappable
 * section title and a horizontally scrolling row of book tiles. The row sizes every tile from the
 * screen width and resources, pads short lists with placeholder tiles up to a minimum count, and
 * ends with a "more" tile that calls the same dispatcher as the title. Impressions go to
 * sendImpEvent as first and last row positions, from a grid-level observer keyed by the row cell's
 * content type and from a row-level observer on the row's own state.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import app.layout.modifier.RecommendListenerDispatcher
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.ext.getHomeRecommendBadgeIcon
import jp.quatenex.linemanga.android.feature_recommend.ext.getNextBookTextColor
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BookshelfMoreItemSet
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.bookshelfItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp

/**
 * spanCount is used only inside item keys, itemWidth only as the first book's leading inset, and
 * cellExisted is passed as the grid observer's selected flag.
 */
fun LazyGridScope.addBookshelf(
    spanCount: Int,
    componentItem: HomeRecommendComponentItem.Bookshelf,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    itemWidth: Dp,
    cellExisted: Boolean,
    objectIndex: Int,
    onTitleMoreClick: RecommendListenerDispatcher,
    onItemClick: RecommendItemActionHandler,
    sendImpEvent: RecommendItemClickLambda,
) {
    // maxLineSpan makes the title fill the whole grid line, whatever column count the grid uses.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box {
            SectionTitle(
                title = componentItem.title,
                modifier = noMarginModifier.debouncingOnClick({ onTitleMoreClick.invoke(); Unit }, true),
                showChevron = true,
            )
        }
    }
    val itemUid = "${componentItem.type.sectionType.name}_root"
    item(
        span = { GridItemSpan(maxLineSpan) },
        contentType = itemUid,
    ) {
        val context = LocalContext.current
        val screenWidth = context.resources.displayMetrics.widthPixels
        val parentLayoutSidePadding =
            // 画面の左右の余白と、要素間の余白を考慮して１つ分の本棚そのものの横幅を算出
            screenWidth - context.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
        val itemSpacePx =
            context.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space_compose)
        // Tile width is the screen width minus the side margin and one item space per span,
        // divided by the ratio, then converted to dp; e.g. 1080 px, 48 px margin, 24 px space, 3
        // spans and ratio 3.5 give (1080 - 48 - 72) / 3.5 ≈ 274 px.
        val calculatedItemWidth = pxToDp(
            (
                parentLayoutSidePadding - (
                    itemSpacePx * context.resources.getInteger(R.integer.home_recommend_bookshelf_item_span_count)
                    )
                ) / // 本棚の１つ分の幅を算出
                ResourcesCompat.getFloat(
                    context.resources,
                    R.dimen.home_recommend_bookshelf_item_width_ratio_compose
                )
            ).dp
        val calculatedItemSpace = dimensionResource(id = R.dimen.home_recommend_item_space_compose)
        val minimumItemCount = integerResource(id = R.integer.home_recommend_bookshelf_item_minimum_count)
        // With a minimum of 5 and 3 books this is 2 placeholders; a zero or negative count makes
        // repeat below add nothing.
        val holderCount = minimumItemCount - componentItem.list.size
        val listState = rememberLazyListState()
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = itemUid,
            delayMillis = 1000L,
            selected = cellExisted,
        ) { _, _ ->
            // The books currently shown in the row are reported by their row positions.
            val visible = listState.layoutInfo.visibleItemsInfo.filter { it.index < componentItem.list.size }
            // An empty filtered list sends nothing.
            if (visible.isNotEmpty()) sendImpEvent.invoke(visible.first().index, visible.last().index)
        }
        // Only book tiles set this content type; placeholders and the more tile set none.
        listState.observeListItemCompletelyVisible(
            contentType = componentItem.type.sectionType.name,
            delayMillis = 1000L,
        ) { first, last -> sendImpEvent.invoke(first, last) }
        LazyRow(
            modifier = noMarginModifier.padding(bottom = 10.dp),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(calculatedItemSpace),
        ) {
            itemsIndexed(
                items = componentItem.list,
                key = { index, _ -> "${spanCount}_$index" },
                contentType = { _, _ -> componentItem.type.sectionType.name },
            ) { index, item ->
                val context = LocalContext.current
                // A null additional info becomes an empty title, and the text color resource is
                // resolved through the current context.
                bookshelfItem(
                    modifier = Modifier
                        .padding(start = if (index == 0) itemWidth else 0.dp)
                        .debouncingOnClick({ onItemClick.invoke(item, index) }, true),
                    freeMarkRes = item.feature.getHomeRecommendBadgeIcon(),
                    showOriginal = false,
                    thumbnails = item.feature.thumbnails.getOrEmpty(),
                    width = calculatedItemWidth,
                    title = item.feature.getAdditionalInfo(context) ?: "",
                    fallback = item.feature.thumbnails?.parsedBackgroundColor(),
                    textColor = context.getColor(item.feature.getNextBookTextColor()),
                )
            }
            // Placeholders carry a no-image thumbnail, an empty title and no badge, and have no
            // click handler.
            repeat(holderCount) {
                item {
                    bookshelfItem(
                        modifier = Modifier.width(calculatedItemWidth),
                        freeMarkRes = null,
                        showOriginal = false,
                        thumbnails = Thumbnails.noImage(),
                        width = calculatedItemWidth,
                        title = "",
                    )
                }
            }
            item {
                // サムネイルのアスペクト比とサブタイトル分の余白に合わせて高さをいれる
                val height =
                    calculatedItemWidth / 0.70422536f +
                        dimensionResource(
                            id = R.dimen.home_recommend_item_subtitle_size_compose,
                        ) +
                        dimensionResource(id = R.dimen.home_recommend_bookshelf_item_subtitle_margin_compose)
                // Tapping this tile calls onTitleMoreClick, the same dispatcher as the section
                // title.
                BookshelfMoreItemSet(
                    modifier =
                        Modifier
                            .width(calculatedItemWidth)
                            .height(height)
                            .debouncingOnClick({ onTitleMoreClick.invoke(); Unit }, true),
                )
            }
        }
    }
}
