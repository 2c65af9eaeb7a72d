/*
 * Appends an Error event for a failed event-menu load to the UI state's events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.update

internal fun MyMenuViewModel.onEventMenuError(e: Throwable) {
    mutableUiState.update { it.copy(events = it.events + MyMenuEvent.Error(e)) }
}
