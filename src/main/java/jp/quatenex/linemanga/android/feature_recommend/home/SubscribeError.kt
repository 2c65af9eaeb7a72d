/*
 * Adds the given failure to the UI state's events as ErrorCanNotHandling; copy leaves every other
 * state field unchanged.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.update

private fun HomeRecommendViewModel2.subscribeError(error: Throwable) {
    mutableUiState.update {
        it.copy(
            events = it.events.addEvent(
                HomeRecommendViewModel2.HomeRecommendListEvent.ErrorCanNotHandling(error)
            )
        )
    }
}
