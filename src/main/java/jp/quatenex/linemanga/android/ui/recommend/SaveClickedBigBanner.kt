/*
 * Records a tapped big banner, then gives the stored clicked-id list to the loaded home component
 * list.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.saveClickedBigBanner(banner: BannerData) {
    viewModelScope.launch {
        appSharedPreferenceStore.addClickedBigBannerId(banner.id)
        val clickedBigBannerIdList =
            appSharedPreferenceStore.getClickedBigBannerIdList()

        // Does nothing when getComponentList() returns null. Only the first BigBannersSection gets
        // the list, and rebuildItems runs before the list is reassigned to componentsSource.
        getComponentList()?.let { homeComponentList ->
            homeComponentList.sections.filterIsInstance<BigBannersSection>()
                .firstOrNull()
                ?.setClickedBigBannerIdList(clickedBigBannerIdList)

            homeComponentList.rebuildItems()
            componentsSource.value = homeComponentList
        }
    }
}
