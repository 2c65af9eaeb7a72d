/*
 * Appends an Error event wrapping the throwable to the UI state's event list and keeps the earlier
 * events.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.addToggleEpisodeAlarmErrorEvent(e: Throwable) {
    uiStateFlow.update {
        it.copy(
            events = it.events + ProductDetailUiEvent.Error(e),
        )
    }
}
