/*
 * Turns a clicked big banner failure into an ErrorCanNotHandling UI event.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.update

private fun HomeRecommendViewModel2.saveClickedBigBannerError(error: Throwable) {
    // update reruns this lambda if the state changed concurrently.
    mutableUiState.update {
        it.copy(
            events = it.events.addEvent(
                HomeRecommendViewModel2.HomeRecommendListEvent.ErrorCanNotHandling(error)
            )
        )
    }
}
