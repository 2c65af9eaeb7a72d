/*
 * Draws one grid cell for the product at a given index by mapping its fields (benefit and status
 * icons to drawables, thumbnail belt to an original badge flag) into
 * GridThumbnailSetWithThumbnails. Callers invoke an instance with a grid scope and an index. The
 * scope is not read. A debounced click calls itemContent with that index and product.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable

class CustomTagListItemsIndexed(private val items: List<SearchProduct>, private val itemContent: (Int, SearchProduct) -> Unit) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be below items.size, or this throws.
        val product = items[index]
        val title = product.titleText
        val image = product.thumbnail
        // A null benefitIcon leaves iconResId null, and the same holds for statusIcon below.
        val iconResId = product.benefitIcon?.benefitIconToDrawable()
        val showBadge = ThumbnailBelt.isOriginal(product.thumbnailBelt)
        val statusIconRes = product.statusIcon?.statusIconToDrawable()
        val subtitle = product.subtitleText
        val isSubtitleHighlighted = product.isSubtitleHighlighted
        // Keyed on itemContent, index and product, so the same lambda is reused across
        // recompositions until one of them changes.
        val clickAction = remember(itemContent, index, product) { { itemContent(index, product) } }
        GridThumbnailSetWithThumbnails(
            Modifier.debouncingOnClick(clickAction, true),
            title,
            statusIconRes,
            subtitle,
            iconResId,
            isSubtitleHighlighted,
            showBadge,
            image
        )
    }
}
