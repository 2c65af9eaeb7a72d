/*
 * Adds a remind section to a lazy grid: one full-width title row, then one thumbnail cell per
 * product in the component's list. Each cell reports taps and subscribe taps to the caller with
 * the product and its list index.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindGridThumbnailSet
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindSectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * kind is only used to build item keys, so each remind section in the same grid needs its own kind
 * to keep keys unique.
 */
internal fun LazyGridScope.remind(
    kind: Int,
    componentItem: HomeRecommendComponentItem.Remind,
    noMarginModifier: Modifier,
    onItemSubscribeClick: (RemindProduct, Int) -> Unit,
    onItemClick: (RemindProduct, Int) -> Unit,
) {
    // Section title spanning the whole row
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The title has an empty click handler, so tapping it does nothing.
            RemindSectionTitle(
                componentItem.title,
                noMarginModifier.debouncingOnClick({}, true)
            )
        }
    }

    val componentItems = componentItem.list
    // Keys are positional: for kind 3, the first product is "3_0" and the second is "3_1". If the
    // list is reordered, each cell keeps the state of its old position. Every cell shares one
    // content type, the section type's name.
    itemsIndexed(componentItems,
        key = { index, _ ->
            "${kind}_$index"
        },
        contentType = { _, _ ->
            componentItem.type.sectionType.name
        }) { index, item ->
        RemindGridThumbnailSet(
            Modifier.debouncingOnClick({
                // A null product name is shown as an empty string, and a null feature display text
                // falls back to String.EMPTY. The update badge is always NONE.
                onItemClick(item, index)
            }, true),
            item.name ?: "",
            UpdateBadgeForCompose.NONE.iconResId,
            item.feature.getDisplayText(LocalContext.current)
                ?: String.EMPTY,
            item.feature.benefitIcon.benefitIconToDrawable(),
            item.feature.hasDisplayableDescription(),
            item.feature.isVisibleOriginalBadge(),
            item.feature.thumbnails.getOrEmpty(),
            null,
            item.isSubscribed,
            {
                // Receives the same item and index that the cell's tap handler passes.
                onItemSubscribeClick(item, index)
            }
        )
    }

}
