/*
 * Guards a next-page request for a store ranking screen: when called as a plain function, it casts
 * the held view model and genre type according to kind. It then asks for page currentPage + 1, but
 * only when the current load has finished and the UI state still reports more pages.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType

/**
 * kind 0 targets a grid ranking, any other value a list ranking.
 */
class LoadNextPageAction(
    val viewModel: ViewModel,
    val genreType: StoreRankingGenreType,
    val genre: RankingGenre,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when(kind) {
            0 -> {
                val vm = viewModel as StoreRankingGridViewModel
                val type = genreType as StoreRankingGridGenreType
                // Calls made while a load is running, or after canLoadMore turns false, are
                // dropped, so repeated triggers during one load send no extra request.
                if (vm.loadingState == StoreRankingGridLoadingState.LOADED && vm.uiState.value.canLoadMore) {
                    vm.loadItems(type, genre, vm.currentPage + 1)
                }
            }
            else -> {
                val vm = viewModel as StoreRankingListViewModel2
                val type = genreType as StoreRankingListGenreType
                if (vm.loadingState == StoreRankingListLoadingState.LOADED && vm.uiState.value.canLoadMore) {
                    vm.loadItems(type, genre, vm.currentPage + 1)
                }
            }
        }
    }
}
