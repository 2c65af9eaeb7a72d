/*
 * Clears isLoading in the view model's UI state when the official-account friend request finishes,
 * and it does so the same way whether error is null or not.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AddOfficialAccountFriendCompleteAction(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<AddOfficialLineFriendResult>, error: Throwable?) {
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(isLoading = false)
        }
    }
}
