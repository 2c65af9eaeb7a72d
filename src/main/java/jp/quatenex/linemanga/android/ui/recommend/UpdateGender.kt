/*
 * Applies a new gender to the home-recommend filter, then reloads the data.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.Gender
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.updateGender(gender: Gender) {
    viewModelScope.launch {
        genderContentFilterRepository.applyGenderFilter(GenderContentFilters.TAB_HOME_RECOMMEND, gender)
        // Called only after applyGenderFilter returns, within the same coroutine.
        fetchData(false)
    }
}
