/*
 * Adds an ErrorCanNotHandling event wrapping the throwable to the UI state's events. The rest of
 * the state is left unchanged.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListEvent.ErrorCanNotHandling
import kotlinx.coroutines.flow.update

internal fun HomeRecommendViewModel2.onFetchError(
	throwable: Throwable
) {
	mutableUiState.update { state ->
		state.copy(
			events = state.events.addEvent(ErrorCanNotHandling(throwable))
		)
	}
}
