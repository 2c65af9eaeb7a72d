/*
 * Lets a ViewModelProvider build a NewArrivalListViewModel for a given category, which needs a
 * constructor argument.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory

class NewArrivalListViewModelFactory(private val category: NewArrivalCategory) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not checked; every call builds a new NewArrivalListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = NewArrivalListViewModel(category)
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
