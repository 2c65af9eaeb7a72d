/*
 * Draws the header of the purchased bookshelf grid, choosing between two layouts by isEditMode. In
 * edit mode it shows headerViewInEditMode with the add-tag, delete and cancel callbacks. Otherwise
 * it shows editBtnAndTitleCount between fixed spacers, given the item count and isSelectMode.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

internal class PurchasedBookshelfHeaderItem(
    internal val isEditMode: Boolean,
    internal val onAddTag: () -> Unit,
    internal val showTagLabel: Boolean,
    internal val tagStates: List<SearchResultTagState>,
    internal val onDelete: () -> Unit,
    internal val onCancel: () -> Unit,
    internal val items: List<PurchasedBookshelfItem>,
    internal val isSelectMode: Boolean
) {
    @Composable
    fun LazyGridItemScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (isEditMode) {
                // The first commit logs this click through PurchasedBookshelfAddTagAction, whose
                // log parameter classes the tree lacks.
                headerViewInEditMode(
                    addTag = onAddTag,
                    onDelete = onDelete,
                    onCancel = onCancel,
                )
            } else {
                // The 52dp top and 16dp bottom spacing surround the title row only outside edit
                // mode.
                Spacer(modifier = Modifier.height(52.dp))
                // The count is the size of the full items list. isSelectMode, not isEditMode,
                // fills the callee's isEditMode parameter, since this branch only runs when
                // isEditMode is false.
                editBtnAndTitleCount(items.size, isEditMode = isSelectMode)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
