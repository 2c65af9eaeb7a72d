/*
 * Adapts a HomeRecommendMoreZeroPassViewModel.Factory to ViewModelProvider.Factory.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ZeroPassViewModelProviderFactory(
    private val factory: HomeRecommendMoreZeroPassViewModel.Factory,
    private val title: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the unchecked cast assumes the provider asked for this view
        // model type.
        return factory.createViewModel(title) as T
    }
}
