/*
 * Loads home recommend sections from the repository flow and shows a loading flag while it runs.
 * Each emitted batch that has sections is merged into the view model's component list or replaces
 * its contents, and is then published to the view model's state. Errors are sent to errorEvent
 * instead of being thrown to the caller. A boot performance report is sent after the flow
 * finishes.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

internal suspend fun loadHomeRecommends(
    model: HomeRecommendViewModel,
    gender: Gender,
    activityType: MemberActivityType?,
    appendMode: Boolean,
    isFromFetchNextPageRecommend: Boolean
) {
    // Reset before the repository call, so no value from an earlier load is left in place while
    // this one runs.
    model.fetchHomeRecommendCache.value = null

    val clickedBigBannerIds = model.appSharedPreferenceStore.getClickedBigBannerIdList()

    model.repository.getHomeRecommends(
            gender,
            activityType,
            appendMode,
            isFromFetchNextPageRecommend,
    )
        .onStart {
            // The load is a next-page fetch only when isFromFetchNextPageRecommend is set, so that
            // flag alone decides which indicator is turned on here and turned off again in
            // onCompletion.
            if (isFromFetchNextPageRecommend) {
                model.isLoadingMore.postValue(true)
            } else {
                model.isFetching.postValue(true)
            }
        }
        .catch { t -> model.errorEvent.emit(t) }
        .onCompletion {
            if (isFromFetchNextPageRecommend) {
                model.isLoadingMore.postValue(false)
            } else {
                model.isFetching.postValue(false)
            }
        }
        .collect { initRecommendedItems ->
            val sections = initRecommendedItems.sections?.toMutableList()
            // If sections are null or empty, no state is changed, but onCompletion still clears
            // the loading flag.
            if (!sections.isNullOrEmpty()) {
                val bigBannersSection =
                    sections.firstOrNull { it is BigBannersSection } as? BigBannersSection
                bigBannersSection?.setClickedBigBannerIdList(clickedBigBannerIds)

                // An existing list is reused and only its logContext is updated; a new list takes
                // gender, activity type and view type from the response.
                val componentList = model.getComponentList()?.also { list ->
                    list.logContext = initRecommendedItems.logContext
                } ?: HomeRecommendComponentList(
                    appProviderToRepository = model.appProviderToRepository,
                    gender = gender,
                    activityType = initRecommendedItems.activityType,
                    uiViewType = initRecommendedItems.uiViewType,
                    logContext = initRecommendedItems.logContext
                )

                // Append mode merges the new sections through updateSections, while a full load
                // swaps the sections and rebuilds the items from them.
                if (appendMode) {
                    componentList.updateSections(ArrayList(sections))
                } else {
                    componentList.also {
                        it.gender = gender
                        it.activityType = initRecommendedItems.activityType
                        it.uiViewType = initRecommendedItems.uiViewType
                        it.sections.clear()
                        it.items.clear()
                        it.sections.addAll(sections)
                        it.rebuildItems()
                    }
                }

                // This is true only when the first item is a BigBanner, and false for an empty
                // list.
                model.isContentLoaded.value =
                    componentList.items.firstOrNull() is HomeRecommendComponentItem.BigBanner
                // An existing value is kept, and only null becomes false.
                model.isDailyBonusLoading.value = model.isDailyBonusLoading.value ?: false
                model.componentsSource.value = componentList
                model.isCampaignEnabled = initRecommendedItems.offerWall?.isCampaignEnabled ?: false
                // The text is empty when the campaign is off or when balloonText is null.
                model.gachaMessage.value =
                    if (initRecommendedItems.offerWall?.isCampaignEnabled == true) {
                        initRecommendedItems.offerWall?.balloonText ?: String.EMPTY
                    } else {
                        String.EMPTY
                    }

                // Only full loads update the global member activity type, which loadData compares
                // against on its next call.
                if (!appendMode) {
                    LineManga.getInstance().memberActivityType = initRecommendedItems.activityType
                    model.isBonusGachaOpen.value = true
                }
            }
        }

    // Errors from this report are only logged, so they never reach errorEvent.
    model.bootPerformanceRepository.sendBootPerformance()
        .catch { throwable -> Timber.e(throwable) }
        .collect()
}
