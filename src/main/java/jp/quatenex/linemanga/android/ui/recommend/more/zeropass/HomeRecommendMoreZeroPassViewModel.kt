/*
 * Pages through the zero-pass book list for a chosen sort type and gender and collects the pages
 * for display. fetchMore compares the requested sort and gender with the paging state kept on the
 * repository implementation. It resets paging when either one changes, fetches off the main
 * thread, then publishes the page as an event. The items and tag LiveData are derived from that
 * event. fetchZeroPass fills zeroPass on its own through FetchZeroPassListener.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.MoreZeroPassInfo
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class HomeRecommendMoreZeroPassViewModel(
    private val repository: HomeRecommendMoreZeroPassRepository,
    val title: String
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the latest fetched page, and every setEvent re-runs the items and tag mappings.
     */
    private val lastPagedData = MutableEventLiveData<MoreZeroPassInfo>()

    // load more request からの追加分のリスト
    val loadedItems = mutableListOf<MoreBookItem>()
    /**
     * Each new page is appended to loadedItems and a copy is emitted, so observers get a snapshot
     * rather than the mutable list; pages of 20 and 20 items emit 20, then 40.
     */
    val items: LiveData<List<MoreBookItem>> = lastPagedData.map { event ->
        loadedItems.addAll(event.peekContent().items)
        loadedItems.toList()
    }

    val tag: LiveData<ZeroPassTag?> = lastPagedData.map { it.peekContent().tag }

    val gender = MutableLiveData<Gender>(Gender.valueOf(LineManga.getInstance().gender))
    val zeroPass = MutableLiveData<ZeroPass>()
    val sortType = MutableLiveData<MoreZeroPassSortType>(MoreZeroPassSortType.default)
    val isEmpty = MutableLiveData<Boolean>()

    fun fetchMore() {
        viewModelScope.launch {
            // Ensure not called while loading.
            if (loading.value == true) {
                return@launch
            }

            val gender = gender.value ?: Gender.valueOf(LineManga.getInstance().gender)
            val sortType = sortType.value ?: MoreZeroPassSortType.default
            // Paging state lives on the implementation, so the repository must be a
            // HomeRecommendMoreZeroPassRepositoryImpl, and the cast throws ClassCastException
            // otherwise.
            val repositoryImpl = repository as HomeRecommendMoreZeroPassRepositoryImpl

            // At the end of the list, the current and requested ones are checked to see if they match at all.
            // If they do, there is no need to make a request.
            if (!repositoryImpl.hasNext && sortType == repositoryImpl.sortType && gender == repositoryImpl.gender) {
                return@launch
            }

            loading.value = true
            val oldSortType = repositoryImpl.sortType
            val oldGender = repositoryImpl.gender
            // Changing either sort or gender restarts paging at page 1; for example, switching
            // TRENDING to RANKING after three pages fetches RANKING page 1.
            if (sortType != repositoryImpl.sortType) {
                // changed sort type, reset pagination info
                repositoryImpl.page = 1
                repositoryImpl.hasNext = true
                repositoryImpl.sortType = sortType
            }
            if (gender != repositoryImpl.gender) {
                // changed gender, reset pagination info
                repositoryImpl.page = 1
                repositoryImpl.hasNext = true
                repositoryImpl.gender = gender
            }
            // リストの下まで来てたら前回までに取得済みなので何もしない
            val info = if (!repositoryImpl.hasNext) MoreZeroPassInfo.default() else withContext(Dispatchers.IO) {
                repositoryImpl.fetchMore(gender, sortType)
            }

            // Clearing comes after the fetch but before setEvent, so the items mapping appends the
            // new first page to an empty list instead of the old results.
            if (sortType != oldSortType || gender !== oldGender) {
                loadedItems.clear()
            }
            lastPagedData.setEvent(info)
            // loading is cleared only after the event is set, so a call made during the fetch
            // returns at the guard above.
            loading.value = false
        }
    }

    fun fetchZeroPass() {
        // The listener writes the result into zeroPass, and nothing here waits for it.
        ZeroPassManager.requestInfo(LineManga.getInstance(), FetchZeroPassListener(this))
    }

    interface Factory {
        fun createViewModel(title: String): HomeRecommendMoreZeroPassViewModel
    }

    companion object {
        /**
         * Wraps the injected Factory so ViewModelProvider builds the view model with this title.
         */
        fun provideFactory(factory: Factory, title: String): ViewModelProvider.Factory =
            ZeroPassViewModelProviderFactory(factory, title)
    }
}
