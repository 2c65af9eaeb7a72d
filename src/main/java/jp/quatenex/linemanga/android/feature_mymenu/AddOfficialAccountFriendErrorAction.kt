/*
 * Reports a failed official-account friend request by appending a MyMenuEvent.Error that carries
 * the throwable to the UI state's events, and leaves the loading flag unchanged.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AddOfficialAccountFriendErrorAction(
    private val viewModel: MyMenuViewModel,
) {
    suspend fun invoke(collector: FlowCollector<AddOfficialLineFriendResult>, error: Throwable) {
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(events = currentState.events + MyMenuEvent.Error(error))
        }
    }
}
