/*
 * Renders one ranked product cell. The product is looked up by index and drawn with a rank derived
 * from its position and 10dp of bottom padding. A click passes the index and product to
 * itemContent.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_search.component.SearchGridRankingThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable

internal class GridRankingItemContent(
    private val items: List<SearchProduct>,
    private val itemContent: (Int, SearchProduct) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        SearchGridRankingThumbnailSet(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .debouncingOnClick({ itemContent(index, item) }, true),
            title = item.titleText,
            subTitle = item.subtitleText,
            thumbnails = item.thumbnail,
            badgeImage = item.statusIcon?.statusIconToDrawable(),
            freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
            contentDescription = null,
            rankNumber = index + 1,
            isOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
            isHighlight = item.isSubtitleHighlighted,
        )
    }
}
