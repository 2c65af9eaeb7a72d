/*
 * Adds one full-width grid row that draws the pick-up catch-copy layout. The click handler is
 * passed through unchanged.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import app.layout.modifier.RecommendClickAction
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyLayout

/**
 * Layout: PickUpCatchCopyLayout（ピックアップキャッチコピー）
 * HomeRecommendComponentItem.PickUpCatchCopy を処理
 */
internal fun LazyGridScope.pickUpCatchCopy(
    index: Int,
    componentItem: HomeRecommendComponentItem.PickUpCatchCopy,
    noMarginModifier: Modifier,
    onPickUpCatchCopyItemClick: RecommendClickAction,
) {
    // The key is the section index paired with 0, so each catch-copy row has a distinct key as
    // long as indices differ. The content type is the plain section type name, with no suffix.
    item(
        key = ListItemImpKey(index, 0),
        span = { GridItemSpan(maxLineSpan) },
        contentType = componentItem.type.sectionType.name
    ) {
        // The Box has no modifier of its own; sizing and margins come from noMarginModifier on the
        // inner layout.
        Box {
            PickUpCatchCopyLayout(
                modifier = noMarginModifier,
                componentItem = componentItem,
                onPickUpCatchCopyItemClick = onPickUpCatchCopyItemClick
            )
        }
    }
}
