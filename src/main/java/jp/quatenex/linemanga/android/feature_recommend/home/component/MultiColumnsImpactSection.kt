/*
 * Adds one recommendation section to a lazy grid as three full-width grid items: a header, a
 * campaign banner, and a horizontally scrolling row of thumbnails. Each thumbnail is sized so that
 * spanCount items, their gaps and both side margins exactly fill the screen width. A trailing
 * spacer pads the row when there are fewer items than the layout span count. Impressions go to
 * sendImpEvent from two observers. One fires when the whole row becomes fully visible in the grid.
 * The other fires when row items scroll into view, but only while the row is still laid out in the
 * grid. Clicks go to onBannerClick and onItemClick.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

fun LazyGridScope.multiColumnsImpactSection(
    sectionNumber: Int,
    lazyGridState: LazyGridState,
    componentItem: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
    noMarginModifier: Modifier,
    trackImpEnabled: Boolean,
    thumbnailItemIndex: Int,
    onBannerClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    sendImpEvent: RecommendItemClickLambda
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The title appears only when the flag is set and the text is non-empty; otherwise a
            // spacer of fixed height keeps the gap above the banner.
            if (componentItem.titleDisplayFlag && !componentItem.title.isNullOrEmpty()) {
                // The check above already rules out null, so the empty-string fallback only
                // satisfies the nullable type.
                SectionTitle(componentItem.title ?: "", noMarginModifier)
            } else {
                Spacer(Modifier.height(dimensionResource(R.dimen.common_dialog_title_margin_bottom)))
            }
        }
    }
    // Index 0 repeats the first row item's key, but the two keys live in different lazy containers
    // (the grid and the LazyRow), so they do not collide.
    val bannerKey = ListItemImpKey(sectionNumber, 0)
    val bannerContentType = componentItem.type.sectionType.name
    item(
        key = bannerKey,
        span = { GridItemSpan(maxLineSpan) },
        contentType = bannerContentType
    ) {
        val imageUrl = componentItem.campaignBanner?.imageUrl
        // With no banner URL the grid item still exists but draws nothing, so the key stays
        // stable.
        if (imageUrl != null) {
            NetworkImage(
                url = imageUrl,
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .debouncingOnClick({ onBannerClick() }, true),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
    }
    // This content type is unique to the thumbnail row, so the grid observer and the visibility
    // check below match only this item.
    val thumbnailContentType = "${componentItem.type.sectionType.name}_thumbnail"
    item(
        span = { GridItemSpan(maxLineSpan) },
        contentType = thumbnailContentType
    ) {
        val lazyListState = rememberLazyListState()
        val context = LocalContext.current
        val horizontalMargin = dimensionResource(R.dimen.home_recommend_component_side_margin)
        val space = dimensionResource(R.dimen.home_recommend_item_space_compose)
        val spanCount = integerResource(jp.quatenex.linemanga.android.feature_recommend.R.integer.home_recommend_item_span_count)
        val density = LocalDensity.current
        // The screen width is treated as pixels and the result is converted back to dp. For
        // example, a 1080 px screen at density 2 with 16dp margins (32 px), an 8dp space (16 px)
        // and spanCount 3 gives (1080 − 64 − 32) / 3 = 328 px, which is 164dp.
        val itemWidth = with(density) { ((WindowUtils.getScreenWidth(context)  - (horizontalMargin.toPx() * 2) - (space.toPx() * (spanCount - 1))) / spanCount).toDp() }
        val layoutSpanCount = integerResource(R.integer.home_recommend_item_span_count)
        // This uses ui_core's span count, whereas itemWidth uses the feature module's. With
        // layoutSpanCount 3 and one item, two empty columns are filled; the result is zero or
        // negative when the items fill the row.
        val dummySize = layoutSpanCount - componentItem.items.size

        // Reports impressions of the row items once the row is completely visible in the grid
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = thumbnailContentType,
            delayMillis = 1000L,
            selected = trackImpEnabled,
        ) { _, _ ->
            val visible = lazyListState.layoutInfo.visibleItemsInfo.filter { it.index < componentItem.items.size }
            // The filter drops the trailing spacer, whose index equals items.size. The first and
            // last remaining indexes are reported as one range.
            if (visible.isNotEmpty()) sendImpEvent.invoke(visible.first().index, visible.last().index)
        }
        // Reports impressions of items scrolled into view while the row is visible in the grid
        lazyListState.observeListItemCompletelyVisible(
            contentType = componentItem.type.sectionType.name,
            delayMillis = 1000L,
        ) { first, last ->
            // Only while the row itself is shown in the grid.
            if (lazyGridState.layoutInfo.visibleItemsInfo.any { it.contentType == thumbnailContentType }) {
                sendImpEvent.invoke(first, last)
            }
        }
        // The row uses the remembered lazyListState so that both observers can read its layout.
        LazyRow(
            modifier = noMarginModifier.padding(bottom = dimensionResource(R.dimen.home_recommend_multi_columns_impact_list_margin_vertical)),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.home_recommend_item_space_compose))
        ) {
            // Keys are scoped to this section number, which keeps item identity stable across
            // recomposition. The start and end padding applies only to the first and last items.
            itemsIndexed(
                componentItem.items,
                key = { index, _ -> ListItemImpKey(sectionNumber, index) },
                contentType = { _, _ -> componentItem.type.sectionType.name }
            ) { index, item ->
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            start = if (index == 0) horizontalMargin else 0.dp,
                            end = if (index == componentItem.items.size - 1) horizontalMargin else 0.dp
                        )
                        .debouncingOnClick({
                            // Clicks are debounced and pass the clicked item together with its
                            // position in the row.
                            onItemClick.invoke(
                                item,
                                index
                            )
                        }, true),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    ThumbnailItem(
                        url = item.imageUrl,
                        modifier = Modifier.width(itemWidth),
                        null
                    )
                }
            }
            // Fills the columns left empty when there are fewer items than the span count
            if (dummySize > 0) {
                // The spacer width equals the empty columns times itemWidth; the gaps between
                // those empty columns are not counted.
                val spacerWidth = itemWidth * dummySize
                item {
                    Spacer(
                        modifier = Modifier.width(spacerWidth)
                    )
                }
            }
        }

    }
}
