/*
 * Draws the list header for the purchased books grid, passing through the edit, select-all and
 * visibility flags plus the book count.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class PurchasedByIntegratedIdBookListHeaderItem(
    private val isEditMode: Boolean,
    private val isSelectAllChecked: Boolean,
    private val isBookListVisible: Boolean,
    private val header: PurchasedByIntegratedIdListHeader,
    private val bookCount: Int,
) {
    /**
     * Elevation and isShowFreeBook are fixed here, so callers cannot change them.
     */
    @Composable
    operator fun LazyGridItemScope.invoke() = purchasedByIntegratedIdListHeader(
        isEditMode = isEditMode,
        isSelectAllChecked = isSelectAllChecked,
        isBookListVisible = isBookListVisible,
        elevation = 4.5f.dp,
        isShowFreeBook = false,
        header = header,
        count = bookCount,
    )
}
