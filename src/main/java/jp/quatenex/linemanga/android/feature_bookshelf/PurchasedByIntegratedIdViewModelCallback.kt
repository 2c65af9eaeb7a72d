/*
 * Runs view-model work for one of two event kinds, chosen by eventType at construction. With 0,
 * the parameter is cast to a Lifecycle.Event and only ON_RESUME does anything. Any other eventType
 * treats the parameter as a Boolean login state. A parameter of the wrong type makes the cast
 * throw.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PurchasedByIntegratedIdViewModelCallback(
    private val viewModel: PurchasedByIntegratedIdViewModel,
    private val eventType: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (eventType) {
            0 -> {
                val event = param as Lifecycle.Event
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.checkAndDeleteExpireBooks()
                    val prefUtils = viewModel.prefUtils
                    val isSeriesMode = prefUtils.isSeriesViewMode()
                    // Series mode from preferences is written into the state before branching, so
                    // the UI state matches the stored setting.
                    viewModel.mutableUiState.update { it.copy(isSeriesMode = isSeriesMode) }
                    if (isSeriesMode) {
                        viewModel.viewModelScope.launch { viewModel.fetchSeriesMode() }
                    } else {
                        // Outside series mode, edit mode is cleared.
                        viewModel.mutableUiState.update {
                            it.copy(
                                editMode = false,
                            )
                        }
                    }
                    // The two counts are fetched in separate coroutines, so they run independently
                    // with no set order of completion.
                    viewModel.viewModelScope.launch { FetchBookCountAction(viewModel).invoke() }
                    viewModel.viewModelScope.launch { FetchPeriodicBookCountAction(viewModel).invoke() }
                }
            }

            else -> {
                val isLoggedIn = param as Boolean
                // Logged in refreshes only the periodic book count, while logged out refreshes
                // only the general book count.
                if (isLoggedIn) {
                    viewModel.viewModelScope.launch { FetchPeriodicBookCountAction(viewModel).invoke() }
                } else {
                    viewModel.viewModelScope.launch { FetchBookCountAction(viewModel).invoke() }
                }
            }
        }
    }
}
