/*
 * Renders one indexed row of a lazy list of ReadProduct items: a divider above every row but the
 * first, then the list item itself, then a paging request when the row is near the end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class ItemsIndexedContentLambda(private val items: List<ReadProduct>, private val onAction: (ReadProduct, Int) -> Unit, private val selectable: Boolean, private val selectedItems: List<ReadProduct>, private val onSelect: (ReadProduct) -> Unit, private val itemCount: Int, private val onNearEnd: () -> Unit): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        if (index > 0) {
            MangaDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
            )
        }

        // The row counts as selected when selectedItems holds any item with the same id, so other
        // fields of that item do not matter.
        SubscriptionsListItem(item, onAction, selectable, selectedItems.find { it.id == item.id } != null, index, onSelect)

        // Asks for more items once the row eight before the end is composed.
        if (itemCount - 8 == index) {
            // With itemCount 20 this runs for index 12, on each composition of that row; with
            // itemCount under 8 no index matches.
            onNearEnd()
        }
    }
}
