/*
 * Launches openDeleteConfirmDialog for the given comment in viewModelScope, so invoke returns at
 * once and the launch is cancelled once the view model is cleared.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.MyComment
import kotlinx.coroutines.launch

class OpenDeleteConfirmDialogAction(
    private val viewModel: MyPostListViewModel
) : (MyComment) -> Unit {
    override fun invoke(myComment: MyComment) {
        viewModel.viewModelScope.launch {
            viewModel.openDeleteConfirmDialog(myComment)
        }
    }
}
