/*
 * Appends an Error event carrying the throwable to the UI state's event list, keeping the earlier
 * events.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

suspend fun ProductDetailViewModel.onLoadEpisodeListError(error: Throwable) {
    uiStateFlow.update {
        it.copy(events = it.events + ProductDetailUiEvent.Error(error))
    }
}
