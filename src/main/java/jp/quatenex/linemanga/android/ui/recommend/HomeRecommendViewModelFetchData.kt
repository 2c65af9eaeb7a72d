package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.GenderContentFilters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Full reload when forced, when nothing is loaded, or when gender or member activity type differs
 * from the loaded list. With no list, the type check compares the current type with itself.
 */
private suspend fun fetchData(model: HomeRecommendViewModel, forceReload: Boolean) {
    val gender = model.genderContentFilterRepository.getGenderFlow(GenderContentFilters.TAB_HOME_RECOMMEND).first()
    val currentActivityType = LineManga.getInstance().memberActivityType
    val needsDataFetch = forceReload || model.getComponentList()?.items.isNullOrEmpty()
        || gender != model.getGender() || currentActivityType != (model.componentList.value?.activityType ?: LineManga.getInstance().memberActivityType)

    if (needsDataFetch) {
        model.fetchHomeRecommends(gender, isFromFetchNextPageRecommend = forceReload)
    } else {
        model.fetchHomeRecommends(gender, activityType = currentActivityType, appendMode = true)
    }

    model.viewModelScope.launch { model.fetchCouponStatus() }
}
