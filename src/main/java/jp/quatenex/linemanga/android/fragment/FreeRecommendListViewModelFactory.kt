/*
 * Supplies a ViewModelProvider with FreeRecommendListViewModel instances built with the given
 * product id.
 */
package jp.quatenex.linemanga.android.fragment

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@StabilityInferred(parameters = 0)
class FreeRecommendListViewModelFactory(private val productId: String?): ViewModelProvider.Factory {
    /**
     * Returns the same view model type for any requested class, cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FreeRecommendListViewModel(productId) as T
    }
}
