package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.update

/**
 * eventType fixes the type of param. 0 expects a Lifecycle.Event; any other value expects a
 * Boolean login flag. The wrong type throws ClassCastException.
 */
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
                    val isSeriesMode = prefUtils.isSeriesMode()
                    viewModel.uiState.update { it.copy(isSeriesMode = isSeriesMode) }
                    if (isSeriesMode) {
                        viewModel.fetchSeriesMode()
                    } else {
                        // Outside series mode, edit mode and the selection text are cleared.
                        viewModel.uiState.update {
                            it.copy(
                                editMode = false,
                                selectInfoText = null,
                            )
                        }
                    }
                    // Both counts are refreshed on every resume, whichever mode is active.
                    viewModel.fetchBookCount()
                    viewModel.fetchPeriodicBookCount()
                }
            }

            else -> {
                val isLoggedIn = param as Boolean
                // Logged in refreshes the periodic count; logged out refreshes the book count.
                if (isLoggedIn) {
                    viewModel.fetchPeriodicBookCount()
                } else {
                    viewModel.fetchBookCount()
                }
            }
        }
    }
}
