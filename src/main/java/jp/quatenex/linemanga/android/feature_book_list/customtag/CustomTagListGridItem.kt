/*
 * Draws one product row of the custom tag grid from items[index], which must be in range. It
 * copies the product's title, thumbnail, subtitle and subtitle style into ListItem, maps the icons
 * through the mapper extensions, and asks ThumbnailBelt whether the belt marks an original. The
 * caller's itemContent becomes the row's trailing content, and a divider may follow the row.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.ListItem
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable

internal class CustomTagListGridItem(
    private val items: List<SearchProduct>,
    private val itemContent: (Int, SearchProduct) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val product = items[index]
        val titleText = product.titleText
        val thumbnailUrl = product.thumbnail
        // A null benefit or status icon stays null through the safe call instead of being mapped.
        val benefitIconDrawable = product.benefitIcon?.benefitIconToDrawable()
        val originalFlag = ThumbnailBelt.isOriginal(product.thumbnailBelt)
        val statusIconDrawable = product.statusIcon?.statusIconToDrawable()
        val subtitleText = product.subtitleText
        val subtitleTextStyle = product.subtitleTextStyle

        ListItem(
            productTitle = titleText,
            thumbnails = thumbnailUrl,
            placeholderRes = benefitIconDrawable,
            isOriginal = originalFlag,
            updateBadgeRes = statusIconDrawable,
            subtitle = subtitleText,
            subtitleStyle = subtitleTextStyle,
            modifier = Modifier.padding(
                top = if (index == 0) 0.dp else 12.dp,
                bottom = 12.dp,
            ),
        ) {
            // The trailing content gets the same index and product as the row, so a caller can
            // build per-row actions such as CustomTagListItemClick from them.
            itemContent(index, product)
        }

        // The divider comes after the row's ListItem and is left out only for index 0.
        if (index != 0) {
            MangaDivider()
        }
    }
}
