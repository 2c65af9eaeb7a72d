/*
 * Draws one row of the read-history list: a divider above every row but the first, then the item
 * view with its selection state, and a load-more request when the row eight before triggerIndex is
 * composed.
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

class ReadHistoryItemContent3(
    val items: List<ReadProduct>,
    val onItemClick: (ReadProduct, Int) -> Unit,
    val onEditClick: (ReadProduct) -> Unit,
    val onSelect: (ReadProduct) -> Unit,
    val selectionMode: Boolean,
    val selectedItems: List<ReadProduct>,
    val triggerIndex: Int,
    val onLoadMore: () -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must match this list.
        val product = items[index]
        if (index > 0) {
            MangaDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            )
        }
        // Selection is matched by id, not by instance, with a scan of selectedItems for each row.
        val isSelected = selectedItems.find { it.id == product.id } != null
        ReadHistoryListItemView(
            product,
            onItemClick,
            onEditClick,
            selectionMode,
            isSelected,
            index,
            onSelect
        )
        // With triggerIndex 40, composing row 32 calls onLoadMore; it runs during composition, so
        // it fires again whenever that row recomposes.
        if (triggerIndex - 8 == index) {
            onLoadMore()
        }
    }
}
