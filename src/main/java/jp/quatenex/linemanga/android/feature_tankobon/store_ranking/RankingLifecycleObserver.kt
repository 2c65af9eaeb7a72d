/*
 * Reacts to lifecycle events of a ranking screen by refreshing its view model's data once the
 * cached results have aged out. On ON_CREATE it compares the last fetch time plus an expiry
 * interval with the current time. If that has passed, it rewinds to the first page, clears the
 * items and reloads, and then stamps the current time. The list path also clears promotion
 * campaign infos and, on ON_RESUME, asks the view model to update item status. kind selects the
 * grid or list path, and the held view model and genre type must match that path or the casts
 * throw ClassCastException.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import kotlinx.coroutines.flow.update
import java.util.Calendar

/**
 * kind 0 targets a grid ranking, any other value a list ranking.
 */
class RankingLifecycleObserver(
    val viewModel: ViewModel,
    val genreType: StoreRankingGenreType,
    val genre: RankingGenre,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when(kind) {
            0 -> {
                val vm = viewModel as StoreRankingGridViewModel
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        val genreType = genreType as StoreRankingGridGenreType
                        val now = Calendar.getInstance().getTimeInMillis()
                        // A null lastFetchTime, as on the first ON_CREATE, skips the reload and
                        // only records the time. Example: fetched at 1000 with an expiry of 500,
                        // an ON_CREATE at 1600 reloads, while one at 1500 or 1400 does not.
                        if (vm.lastFetchTime != null && vm.lastFetchTime!! + vm.cacheExpiryMillis < now) {
                            // The page, loading state and items are reset before loadItems, so the
                            // request starts from the first page with an empty grid.
                            vm.currentPage = vm.firstPage
                            vm.loadingState = StoreRankingGridLoadingState.INITIAL
                            vm.mutableUiState.update { it.copy(gridItems = emptyList()) }

                            if (vm.loadingState === StoreRankingGridLoadingState.INITIAL) {
                                vm.loadItems(genreType, genre, vm.currentPage)
                            }
                        }
                        // Stamped on every ON_CREATE, expired or not, so the interval counts from
                        // the most recent creation.
                        vm.lastFetchTime = Calendar.getInstance().getTimeInMillis()
                    }
                    else -> {
                        // do nothing.
                    }
                }
            }
            else -> {
                val vm = viewModel as StoreRankingListViewModel2
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        val genreType = genreType as StoreRankingListGenreType
                        val now = Calendar.getInstance().getTimeInMillis()
                        if (vm.lastRequestTime != null && vm.lastRequestTime!! + vm.refreshIntervalMillis < now) {
                            vm.currentPage = vm.initialPage
                            vm.loadingState = StoreRankingListLoadingState.INITIAL
                            vm.mutableUiState.update { it.copy(listItems = emptyList()) }
                            vm.promotionCampaignInfos = emptyMap()

                            if (vm.loadingState === StoreRankingListLoadingState.INITIAL) {
                                vm.loadItems(genreType, genre, vm.currentPage)
                            }
                        }
                        vm.lastRequestTime = Calendar.getInstance().getTimeInMillis()
                    }

                    // Runs on every resume with no time check, unlike the reload above.
                    Lifecycle.Event.ON_RESUME -> {
                        vm.updateItemListStatus()
                    }

                    else -> {
                        // do nothing.
                    }
                }
            }
        }
    }
}
