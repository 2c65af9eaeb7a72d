/*
 * Keeps a growing, gender-filtered list of new-arrival items for one category, loaded page by
 * page. fetchList asks the repository for a page and emits it as an event on lastPagedData. The
 * items mapping appends each page to the shared itemList, and isEmpty and hasMore are derived from
 * those emissions. isLoading blocks a second load while one is running. Changing the gender resets
 * paging and the list, then reloads from the start.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalList
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalListFilter
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.repo.NewArrivalListRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class NewArrivalListViewModel(internal val category: NewArrivalCategory) : ViewModel() {
    val repository = NewArrivalListRepository(category.type, category.genreId)

    private var itemList = ArrayList<NewArrivalItem>()
    private val lastPagedData = MutableEventLiveData<NewArrivalList>()
    private val isLoading = MutableLiveData<Boolean>()
    val filterData = MutableLiveData<NewArrivalListFilter>()
    var nextPageKey: String? = null

    val loading: MutableLiveData<Boolean> = isLoading
    val filterState: MutableLiveData<NewArrivalListFilter> = filterData

    /**
     * Returns the same itemList instance after appending, so observers get every page loaded so
     * far, not just the latest one.
     */
    val items: LiveData<List<NewArrivalItem>> =
        lastPagedData.map { filePaged ->
            val page = filePaged!!.peekContent()
            // The page's log genre id is kept for the click log.
            this.nextPageKey = page.tsLogGenreId
            itemList.addAll(page.items)
            itemList
        }

    val isEmpty: LiveData<Boolean> = items.map { items ->
        items.isEmpty()
    }

    val hasMore: LiveData<Boolean> = lastPagedData.map {
        repository.hasNext
    }

    init {
        val ordinalIndex =
            LineManga.getInstance().genderIndex
        // An out-of-range index, for example 7 when there are fewer Gender values, falls back to
        // UNKNOWN.
        val defaultGender = Gender.values().getOrNull(ordinalIndex) ?: Gender.UNKNOWN
        filterState.value = NewArrivalListFilter(defaultGender)


        viewModelScope.launch {
            if (!repository.hasNext || isLoading.value == true) return@launch
            fetchList(defaultGender)
        }
    }

    /**
     * データを読み込みします
     */
    private suspend fun fetchList(gender: Gender? = null, isReload: Boolean = false) {

        isLoading.value = true
        // The explicit argument wins, then the current filter, then UNKNOWN; requestMore passes no
        // gender, so it uses the filter.
        val selectedGender = gender ?: filterState.value?.currentGender ?: Gender.UNKNOWN
        val result = repository.getMoreList(selectedGender)
        // Clearing just before the emit makes the items mapping start from an empty list, so a
        // reload shows only the new first page.
        if (isReload) {
            itemList.clear()
        }
        lastPagedData.setEvent(result)
        isLoading.setValue(false)
    }

    /**
     * Renamed for the JVM because the property setter would otherwise clash with
     * setGender(Gender); a null value is ignored.
     */
    @set:JvmName("selectGender")
    var gender: Gender?
        get() = filterState.value?.currentGender
        set(value) { if (value != null) setGender(value) }

    fun requestMore() = requestMore(this)

    fun setGender(gender: Gender) {
        if (filterState.value?.currentGender == gender) return
        viewModelScope.launch {
            // Resets paging so the next fetch starts from the first page.
            repository.page = 1
            repository.hasNext = true
            repository.nextToken = null
            itemList.clear()
            val filter = filterData.value ?: NewArrivalListFilter()
            filter.currentGender = gender
            // postValue applies later, so fetchList gets the gender directly instead of reading it
            // back from the filter.
            filterData.postValue(filter)
            fetchList(gender, true)
        }
    }

    companion object {
        @JvmStatic
        fun requestMore(model: NewArrivalListViewModel) {
            model.viewModelScope.launch {
                if (!model.repository.hasNext) return@launch
                // If a load is already running, this request is dropped rather than queued.
                if (model.isLoading.value == true) return@launch
                model.fetchList()
            }
        }
    }
}
