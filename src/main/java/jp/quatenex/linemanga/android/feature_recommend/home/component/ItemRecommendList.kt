/*
 * Adds one recommendation section to a lazy grid: a full-width header row, then one cell per
 * tagged product in the component's list. Each cell turns the product's feature fields into
 * arguments for the thumbnail set composable. Clicks on the header and on each cell go through
 * debouncingOnClick before reaching the caller's handlers.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

fun LazyGridScope.itemRecommendList(
    componentItemIndex: Int,
    componentItem: HomeRecommendComponentItem.ItemRecommendList,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
) {
    // The span of maxLineSpan makes the header fill the whole row, whatever the grid's column
    // count.
    item(
        span = { GridItemSpan(maxLineSpan) },
    ) {
        Box {
            SectionTitle(
                componentItem.title,
                noMarginModifier.debouncingOnClick({ onTitleMoreClick() }, true),
                true,
            )
        }
    }

    val itemList = componentItem.list
    // Keys are unique per component so items of different components never clash
    val keyOfItem: (Int, TagProduct) -> Any = { index, _ -> "$componentItemIndex-$index" }

    // Every cell of one section uses the section type name as its content type, so they share one
    // recycling type; for component 2, item 4 the key is "2-4".
    items(
        count = itemList.size,
        key = { keyOfItem(it, itemList[it]) },
        contentType = { itemList[it].let { contentItem -> componentItem.type.sectionType.name } },
    ) {
        val itemIndex = it
        val itemItem = itemList[itemIndex]

        val context = LocalContext.current
        // The handler gets the product and its index within this component's list, not its
        // position in the whole grid.
        val modifier = Modifier.debouncingOnClick({ onItemClick(itemItem, itemIndex) }, true)
        val title = itemItem.feature.title.orEmpty()
        // The badge is always the NONE badge icon, whatever the product's data.
        val label = UpdateBadgeForCompose.NONE.iconResId
        // When getDisplayText returns null, the subtitle falls back to an empty string.
        val description = itemItem.feature.getDisplayText(context) ?: String.EMPTY
        val freeMarkRes = itemItem.feature.run { benefitIcon.benefitIconToDrawable() }
        val isSubtitleHighlighted = itemItem.feature.run { hasDisplayableDescription() }
        val showOriginal = itemItem.feature.isVisibleOriginalBadge()
        val images = itemItem.feature.thumbnails.getOrEmpty()

        GridThumbnailSetWithThumbnails(
            modifier = modifier,
            title = title,
            badgeResId = label,
            subtitle = description,
            freeMarkRes = freeMarkRes,
            isSubtitleHighlighted = isSubtitleHighlighted,
            showOriginal = showOriginal,
            thumbnails = images,
        )
    }
}
