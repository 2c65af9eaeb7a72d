/*
 * Sets isLoading in the view model's UI state when an official-account friend request begins, and
 * the matching complete action clears it again.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AddOfficialAccountFriendStartAction(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<AddOfficialLineFriendResult>) {
        viewModel.mutableUiState.update { it.copy(isLoading = true) }
    }
}
