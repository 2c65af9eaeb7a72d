/*
 * Renders one product cell of a product list section. It looks up the product by index and draws
 * it as a thumbnail set with title, subtitle, optional badges and the original flag. A click hands
 * that index and product to itemContent.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable

internal class ProductListItemContent(
    private val items: List<SearchProduct>,
    private val itemContent: (Int, SearchProduct) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        GridThumbnailSetWithThumbnails(
            modifier = Modifier
                .debouncingOnClick({ itemContent(index, item) }, true),
            title = item.titleText,
            badgeResId = item.statusIcon?.statusIconToDrawable(),
            subtitle = item.subtitleText,
            freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
            isSubtitleHighlighted = item.isSubtitleHighlighted,
            showOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
            thumbnails = item.thumbnail
        )
    }
}
