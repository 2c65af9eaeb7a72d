/*
 * Adapts the assisted factory to ViewModelProvider.Factory. create ignores the requested class and
 * always returns a model built with the stored list type, cast unchecked to T.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.data.IndiesListType

@Suppress("UNCHECKED_CAST")
class ProvideFactoryViewModelFactory(
    private val factory: IndiesProductListViewModel.Factory,
    private val listType: IndiesListType
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(listType) as T
    }
}
