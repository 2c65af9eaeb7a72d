/*
 * Saves the chosen gender as the home recommend tab's filter, then reloads the view model's data.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.Gender

object UpdateGenderFlow {
    suspend fun run(viewModel: HomeRecommendViewModel2, gender: Gender) {
        viewModel.genderContentFilterRepository.applyGenderFilter(
            GenderContentFilters.TAB_HOME_RECOMMEND,
            gender,
        )
        // This fetch starts only after applyGenderFilter has returned, so it runs with the new
        // filter already applied.
        viewModel.fetchData(shouldRefresh = false)
    }
}
