/*
 * Carries the values read from the fragment's arguments into a new StoreRankingViewModel. create
 * ignores the requested class and always builds that type, so this factory must only be used for
 * StoreRankingViewModel.
 */
package jp.quatenex.linemanga.android.ui.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.ui.data.GenreType

internal class StoreRankingViewModelFactory(
    private val ignoreNavBarDelegator: Boolean,
    private val title: String,
    private val genreType: GenreType,
    private val targetGenreId: String,
    private val targetGenreIdForAnalytics: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return StoreRankingViewModel(
            ignoreNavBarDelegator,
            title,
            genreType,
            targetGenreId,
            targetGenreIdForAnalytics
        ) as T
    }
}
