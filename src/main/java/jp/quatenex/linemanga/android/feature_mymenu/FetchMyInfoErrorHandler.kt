/*
 * Turns a failure of the MyInfo flow into an Error event appended to the UI state's pending
 * events, leaving other state untouched.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.MyInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FetchMyInfoErrorHandler(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<MyInfo>, error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
        }
    }
}
