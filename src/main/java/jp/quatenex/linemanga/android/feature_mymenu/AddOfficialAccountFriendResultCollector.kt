/*
 * Collects official-account friend results and appends each emitted result to the UI state's
 * events as an AddOfficialLineFriend event, so several emissions queue several events in order.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AddOfficialAccountFriendResultCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<AddOfficialLineFriendResult> {
    override suspend fun emit(value: AddOfficialLineFriendResult) {
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(events = currentState.events + MyMenuEvent.AddOfficialLineFriend(value))
        }
    }
}
