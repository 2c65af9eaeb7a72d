/*
 * Adds one recommendation section to a home grid as two full-width entries: a tappable section
 * title and a horizontally scrolling row of thumbnail cards. Tapping the title runs
 * onTitleMoreClick, and tapping a card runs onItemClick with that card and its index. Impressions
 * go through sendImpEvent by two paths: one fires when the grid reports the row container as fully
 * visible, and the other fires when the row reports its cards as visible, but only while the grid
 * still shows the container.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigCustomTagThumbnailSet
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateComposeItemWidth
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Call this inside a grid builder whose state is lazyGridState, because both impression paths read
 * that state's layout info. componentHorizontalPadding is applied as dp, and only to the outer
 * edges of the row.
 */
fun LazyGridScope.addBigCustomTagItems(
    componentIndex: Int,
    componentItem: HomeRecommendComponentItem.CustomTag,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    componentHorizontalPadding: Float,
    isVisible: Boolean,
    setIndex: Int,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    sendImpEvent: RecommendItemClickLambda
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(contentAlignment = Alignment.TopStart) {
            val titleClickable =
                noMarginModifier.debouncingOnClick(onClick = { onTitleMoreClick.invoke(); Unit }, true)
            SectionTitle(
                title = componentItem.title,
                modifier = titleClickable,
                showChevron = true
            )
        }
    }
    // The _root suffix keeps the container's content type apart from its cards, which use the bare
    // section type name. For a type named X, the container is X_root and each card is X. The grid
    // observer and the on-screen check in the row callback both look for this exact string.
    val internalContentType = componentItem.type.sectionType.name + "_root"
    item(span = { GridItemSpan(maxLineSpan) }, contentType = internalContentType) {
        val itemSpacing = dimensionResource(id = R.dimen.home_recommend_item_space_compose)
        val context = LocalContext.current
        val itemWidthPx = calculateComposeItemWidth(context.resources)
        val itemWidthDp = pxToDp(itemWidthPx)
        // The row state is remembered across recompositions and shared by the LazyRow and both
        // observers, so the grid callback can read which cards are currently laid out.
        val listState = rememberLazyListState()

        // 섹션 표시 로그
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = internalContentType,
            delayMillis = 1000L,
            selected = isVisible,
            onCompletelyVisible = { _, _ ->
                listState.layoutInfo.visibleItemsInfo.forEach {
                    // Each card laid out at that moment becomes its own event, with its index as
                    // both first and last. A row showing cards 0 to 2 sends (0,0), (1,1) and
                    // (2,2).
                    sendImpEvent.invoke(it.index, it.index)
                }
            }
        )
        listState.observeListItemCompletelyVisible(
            contentType = componentItem.type.sectionType.name,
            delayMillis = 1000L,
            onCompletelyVisible = { first, last ->
                // Only report while the row itself is shown in the grid
                if (lazyGridState.layoutInfo.visibleItemsInfo.any { it.contentType == internalContentType }) {
                    // Unlike the grid path, this sends a single event that covers the whole
                    // first-to-last range from the row observer.
                    sendImpEvent.invoke(first, last)
                }
            }
        )

        // Only the first card gets start padding and only the last gets end padding, so the row's
        // edges line up with the section padding while inner cards are spaced by itemSpacing
        // alone. A one-card list gets both paddings, and an empty list shows no cards. The click
        // lambda is remembered per handler, card and index.
        LazyRow(
            modifier = noMarginModifier,
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            content = {
                itemsIndexed(
                    items = componentItem.list,
                    key = { index, _ -> "${componentIndex}_$index" },
                    contentType = { _, _ -> componentItem.type.sectionType.name },
                    itemContent = { index, itemData ->
                        BigCustomTagThumbnailSet(
                            modifier = Modifier
                                .padding(
                                    start = if (index == 0) componentHorizontalPadding.dp else 0.dp,
                                    end = if (index == componentItem.list.size - 1) componentHorizontalPadding.dp else 0.dp
                                )
                                .debouncingOnClick(onClick = remember(
                                    onItemClick,
                                    itemData,
                                    index
                                ) { { onItemClick(itemData, index) } }, true),
                            title = itemData.feature.title.orEmpty(),
                            icon = UpdateBadgeForCompose.NONE.iconResId,
                            subtitle = itemData.feature.getDisplayText(LocalContext.current)
                                ?: String.EMPTY,
                            badgeRes = itemData.feature.benefitIcon.benefitIconToDrawable(),
                            highlighted = itemData.feature.hasDisplayableDescription(),
                            showOriginalBadge = itemData.feature.isVisibleOriginalBadge(),
                            thumbnails = itemData.feature.thumbnails.getOrEmpty(),
                            thumbnailWidth = itemWidthDp.dp,
                            tintColor = null
                        )
                    }
                )
            }
        )
    }
}
