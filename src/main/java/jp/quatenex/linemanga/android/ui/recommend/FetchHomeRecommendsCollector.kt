/*
 * Receives each home recommends result and merges its sections into the view model's component
 * list, then republishes that list through componentsSource. Before merging, it copies the clicked
 * banner ids captured by the caller into the first big banners section.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import kotlinx.coroutines.flow.FlowCollector

internal class FetchHomeRecommendsCollector(
    private val bannerIdList: List<String>,
    private val viewModel: HomeRecommendViewModel,
) : FlowCollector<HomeRecommendResult> {

    override suspend fun emit(homeRecommendsResult: HomeRecommendResult) {
        val fetchedSections = homeRecommendsResult.sections?.let { ArrayList(it) }
        // A null or empty section list leaves the component list and its log context untouched.
        if (fetchedSections != null && fetchedSections.isNotEmpty()) {
            // Only the first BigBannersSection gets the ids; any later ones do not.
            fetchedSections.firstOrNull { it is BigBannersSection }
                ?.let { it as? BigBannersSection }
                ?.clickedBigBannerIds = bannerIdList
            val viewModel = this.viewModel
            val logContext = homeRecommendsResult.logContext
            // If getComponentList returns null, neither the log context nor the sections are
            // applied.
            viewModel.getComponentList()?.logContext = logContext
            viewModel.getComponentList()?.let { componentList ->
                componentList.updateSections(fetchedSections)
                viewModel.componentsSource.value = componentList
            }
        }
    }
}
