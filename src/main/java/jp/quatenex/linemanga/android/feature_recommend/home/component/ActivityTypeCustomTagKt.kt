/*
 * Adds a custom-tag recommendation section to a lazy grid: a full-width header is followed by the
 * tag's products. For regular tags each product becomes its own grid cell; for welcome-user tags
 * all products share one full-width, horizontally scrolling row. Header taps call onTitleMoreClick
 * and product taps call onItemClick with the product and its list position. Only the welcome row
 * reports impressions, through sendImpEvent. It uses two visibility observers, one on the outer
 * grid state and one on the row's own list state, linked by a shared root content type string.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ActivityTypeCustomTagHeader
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigCustomTagThumbnailSet
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ActivityTypeCustomTagWelcomeUserHeader
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateComposeItemWidth
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.observeListItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Extension on LazyGridScope, so it only emits items into the caller's grid. The caller's rowIndex
 * keeps item keys apart from other sections in the same grid, so each section must pass a
 * different rowIndex.
 */
fun LazyGridScope.activityTypeCustomTag(
    rowIndex: Int,
    componentItem: HomeRecommendComponentItem.CustomTag,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    thumbnailSpacing: Dp,
    isCurrentSelectedTopTab: Boolean,
    widthSpan: Int,
    onTitleMoreClick: () -> Unit,
    onItemClick: (TagProduct, Int) -> Unit,
    sendImpEvent: (String, Int) -> Unit,
) {
    // Header item for user activity-based recommendations
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box {
            when {
                // Welcome sections pick their header icon from isNewUser; all other sections use
                // the plain header without an icon.
                componentItem.isForWelcomeUsers -> {
                    val iconRes = if (componentItem.isNewUser) {
                        R.drawable.welcome_new_user
                    } else {
                        R.drawable.welcome_back_return_user
                    }

                    ActivityTypeCustomTagWelcomeUserHeader(
                        componentItem.title,
                        iconRes,
                        noMarginModifier.debouncingOnClick({ onTitleMoreClick() }, true)
                    )
                }

                else -> {
                    ActivityTypeCustomTagHeader(
                        componentItem.title,
                        noMarginModifier.debouncingOnClick({ onTitleMoreClick() }, true)
                    )
                }
            }
        }
    }

    when {
        // The header is emitted in both cases, so only the product layout depends on
        // isForWelcomeUsers.
        !componentItem.isForWelcomeUsers -> {
            // Each product here is a separate grid cell with the default span. Keys combine row
            // and position, for example rowIndex 3 gives "3_0", "3_1", and so on, which stay
            // unique only while rowIndex differs between sections.
            itemsIndexed(
                items = componentItem.list,
                key = { index, _ -> "${rowIndex}_$index" },
                contentType = { _, _ -> componentItem.type.sectionType.name }
            ) { index, tags ->
                GridThumbnailSetWithThumbnails(
                    Modifier.debouncingOnClick({ onItemClick(tags, index) }, true),
                    tags.feature.title ?: String.EMPTY,
                    UpdateBadgeForCompose.NONE.iconResId,
                    tags.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
                    tags.feature.benefitIcon.benefitIconToDrawable(),
                    tags.feature.hasDisplayableDescription(),
                    tags.feature.isVisibleOriginalBadge(),
                    tags.feature.thumbnails.getOrEmpty()
                )
            }
        }

        else -> {
            // The "_root" suffix gives the whole row a content type distinct from its inner items.
            // Both observers use it to find this row among the grid's visible items.
            val rootContentType = "${componentItem.type.sectionType.name}_root"
            item(
                span = { GridItemSpan(maxLineSpan) },
                contentType = rootContentType
            ) {
                // This spacing sets the horizontal gap between products in the row.
                val spaceBetweenRow = dimensionResource(R.dimen.home_recommend_item_space_compose)
                val context = LocalContext.current
                val resources = context.resources
                // calculateComposeItemWidth returns a pixel value, which pxToDp converts before
                // the fixed item width is applied to every card in the row.
                val itemWidth = pxToDp(calculateComposeItemWidth(resources)).dp

                // Remembered inside the grid item, so the horizontal scroll position lasts only as
                // long as this item stays in composition.
                val innerLazyListState = rememberLazyListState()

                // Once the row is completely visible in the grid, report the items visible in the row
                lazyGridState.observeGridItemCompletelyVisible(
                    contentType = rootContentType,
                    delayMillis = 1000L,
                    selected = isCurrentSelectedTopTab,
                    onCompletelyVisible = { _, _ ->
                        innerLazyListState.layoutInfo.visibleItemsInfo.forEach { info ->
                            sendImpEvent(componentItem.type.sectionType.name, info.index)
                        }
                    }
                )

                // Items scrolled into view are reported only while the row itself is visible in the grid
                innerLazyListState.observeListItemCompletelyVisible(
                    contentType = componentItem.type.sectionType.name,
                    delayMillis = 1000L,
                    onCompletelyVisible = { index, _ ->
                        if (lazyGridState.layoutInfo.visibleItemsInfo.any { it.contentType == rootContentType }) {
                            // Impressions from horizontal scrolling use the bare section name,
                            // the same as impressions reported when the row first becomes fully
                            // visible.
                            sendImpEvent(componentItem.type.sectionType.name, index)
                        }
                    }
                )

                // Keys and content type match the grid branch, but they live in the row's own
                // LazyRow scope, so they cannot clash with the grid's keys.
                LazyRow(
                    modifier = noMarginModifier,
                    horizontalArrangement = Arrangement.spacedBy(spaceBetweenRow),
                    state = innerLazyListState,
                ) {
                    itemsIndexed(
                        items = componentItem.list,
                        key = { index, _ -> "${rowIndex}_$index" },
                        contentType = { _, _ -> componentItem.type.sectionType.name }
                    ) { index, product ->
                        val startPaddingSpace = if (index == 0) thumbnailSpacing else 0.dp
                        // Only the first item gets start padding and only the last gets end
                        // padding, so the spacing sits at the row's outer edges. With three items,
                        // index 0 has start padding, index 1 has none and index 2 has end padding.
                        // With a single item, index 0 is also size - 1 and gets both.
                        val endPaddingSpace = if (index != componentItem.list.size - 1) 0.dp else thumbnailSpacing
                        // The padding is applied before the click modifier, so the padded edge
                        // space is included in the tappable area.
                        val modifierCb = Modifier
                            .padding(start = startPaddingSpace, end = endPaddingSpace)
                            .debouncingOnClick({
                                // The index passed is the product's position within
                                // componentItem.list, the same value used in its key.
                                onItemClick(product, index)
                            }, true)

                        // Arguments follow the same order as the grid branch's cards, plus the
                        // computed itemWidth and a trailing null.
                        BigCustomTagThumbnailSet(
                            modifierCb,
                            product.feature.title ?: "",
                            UpdateBadgeForCompose.NONE.iconResId,
                            product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
                            product.feature.benefitIcon.benefitIconToDrawable(),
                            product.feature.hasDisplayableDescription(),
                            product.feature.isVisibleOriginalBadge(),
                            product.feature.thumbnails.getOrEmpty(),
                            itemWidth,
                            null,
                        )
                    }
                }
            }
        }
    }
}
