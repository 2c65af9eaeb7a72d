/*
 * Launches a coroutine that removes every event equal to the handled one from the UI state's event
 * list, so each event is acted on once.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun PeriodicGarriFenViewModel.consumeEvent(event: PeriodicGarriFenEvent) {
    viewModelScope.launch {
        val newEvents = mutableUiState.value.events.filterNot { item -> item == event }
        mutableUiState.update {
            it.copy(events = newEvents)
        }
    }
}
