/*
 * Chooses between a full reload and an append of home recommend data, then launches that load and
 * a coupon status fetch in the view model's scope.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.GenderContentFilters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.fetchData(forceReload: Boolean) {
    viewModelScope.launch { loadData(this@fetchData, forceReload) }
}

private suspend fun loadData(model: HomeRecommendViewModel, forceReload: Boolean) {
    val gender = model.genderContentFilterRepository.observeGender(GenderContentFilters.TAB_HOME_RECOMMEND).first()
    val currentActivityType = LineManga.getInstance().memberActivityType
    // With no loaded list, the activity comparison falls back to the current type, so in that case
    // the activity type never forces a reload.
    val needsDataFetch = forceReload || model.getComponentList()?.items.isNullOrEmpty()
        || gender != model.getGender() || currentActivityType != (model.componentList.value?.activityType ?: LineManga.getInstance().memberActivityType)

    if (needsDataFetch) {
        loadHomeRecommends(model, gender, null, false, forceReload)
    } else {
        loadHomeRecommends(model, gender, currentActivityType, true, false)
    }

    model.viewModelScope.launch { model.fetchCouponStatus() }
}
