/*
 * Starts a recommendation load unless one is already running. It reads the current gender filter
 * and member activity type and chooses how to call fetchHomeRecommends. It then starts a separate,
 * unawaited coupon status fetch.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListLoadingState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun HomeRecommendViewModel2.fetchData(shouldRefresh: Boolean) {
	// A second call while LOADING returns without doing anything, and this function never sets the
	// state back.
	if (mutableUiState.value.loadingState == HomeRecommendListLoadingState.LOADING) {
		return
	}

	mutableUiState.update {
		Timber.Forest.d("Recommend compose fetchHomeRecommends set to LOADING")
		it.copy(loadingState = HomeRecommendListLoadingState.LOADING)
	}

	val currentGender = genderContentFilterRepository.observeGender(
		GenderContentFilters.TAB_HOME_RECOMMEND
	).first()
	val newMemberActivityType = appProviderToRecommend.provide()

	// A refresh always fetches again and passes isGrandChild as true.
	if (shouldRefresh) {
		fetchHomeRecommends(
			currentGender,
			isGrandChild = shouldRefresh
		)
	} else {
		// A full fetch happens if the list is empty, the gender changed, or the activity type
		// differs. A null stored type is compared against a second provide() call.
		if (mutableUiState.value.recommendItems.list.isEmpty() ||
			currentGender != getGender() || newMemberActivityType != (
				mutableUiState.value.memberActivityType ?: appProviderToRecommend.provide()
			)
		) {
			fetchHomeRecommends(
				currentGender,
				isGrandChild = shouldRefresh
			)
		} else {
			fetchHomeRecommends(
				currentGender,
				newMemberActivityType,
				true
			)
		}
	}

	// Runs in its own coroutine, so fetchData does not wait for it.
	viewModelScope.launch { fetchCouponStatus() }
}
