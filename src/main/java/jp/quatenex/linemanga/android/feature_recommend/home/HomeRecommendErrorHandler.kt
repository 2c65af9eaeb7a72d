/*
 * Wraps any throwable in an ErrorCanNotHandling event and adds it to the view model's UI state;
 * both product subscription flows route their upstream errors here.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListEvent
import kotlinx.coroutines.flow.update

object HomeRecommendErrorHandler {
    fun handle(viewModel: HomeRecommendViewModel2, e: Throwable) {
        // update reapplies the copy if another writer changed the state meanwhile, so concurrent
        // events are not lost.
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events.addEvent(
                    HomeRecommendListEvent.ErrorCanNotHandling(
                        e
                    )
                )
            )
        }
    }
}
