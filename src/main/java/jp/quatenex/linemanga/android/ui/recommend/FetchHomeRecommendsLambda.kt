/*
 * Starts a home recommends fetch for the given section types. It marks the view model as fetching,
 * then reads the current gender filter and the stored clicked banner ids. It then collects the
 * repository flow through the error, completion and collector classes, which log failures, reset
 * the fetching flag and merge the sections.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.SectionType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class FetchHomeRecommendsLambda(
    private val viewModel: HomeRecommendViewModel,
    private val sectionTypes: List<SectionType>,
) {
    suspend fun run() {
        val viewModel = this.viewModel
        // This is set before the suspending reads, so the flag is already true while the gender
        // value is awaited, and onStart sets it again.
        viewModel.isFetching.value = true
        val gender = viewModel.genderContentFilterRepository
            .observeGender(GenderContentFilters.TAB_HOME_RECOMMEND)
            .first()
        val bannerIdList = viewModel.appSharedPreferenceStore.getClickedBigBannerIdList()
        // Fall back to the app-wide activity type when no component list is loaded yet
        val memberActivityType = viewModel.componentList.value?.activityType
            ?: LineManga.getInstance().getMemberActivityType()
        // Because catch comes before onCompletion, repository errors are logged and the completion
        // handler still resets isFetching.
        viewModel.repository.getHomeRecommends(gender, memberActivityType, sectionTypes)
            .onStart { viewModel.isFetching.value = true }
            .catch(FetchHomeRecommendsErrorHandler())
            .onCompletion(FetchHomeRecommendsCompletionHandler(viewModel))
            .collect(FetchHomeRecommendsCollector(bannerIdList, viewModel))
    }
}
