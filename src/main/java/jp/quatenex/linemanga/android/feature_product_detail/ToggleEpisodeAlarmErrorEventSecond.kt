/*
 * Appends an Error event for the throwable to the end of the UI state's event list, after the
 * events already queued.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal suspend fun ProductDetailViewModel.addToggleEpisodeAlarmErrorEventSecond(e: Throwable) {
    uiStateFlow.update {
        it.copy(
            events = it.events + ProductDetailUiEvent.Error(e),
        )
    }
}
