/*
 * Loads the new-arrival category list once, when the view model is created, and publishes it to
 * observers through categories.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.repo.CategoryRepository
import kotlinx.coroutines.launch

class NewArrivalCategoryViewModel : ViewModel() {

    private val categoryRepository: CategoryRepository = CategoryRepository()

    private val _categories: MutableLiveData<NewArrivalCategories> = MutableLiveData()
    /**
     * This is the same object as _categories, so callers can also set the value that the initial
     * load writes.
     */
    val categories: MutableLiveData<NewArrivalCategories> = _categories
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // The load is tied to the view model's lifetime; categories has no value until the
        // repository returns.
        viewModelScope.launch {
            val list = categoryRepository.getCategoryList()
            _categories.value = list
        }
    }
}
