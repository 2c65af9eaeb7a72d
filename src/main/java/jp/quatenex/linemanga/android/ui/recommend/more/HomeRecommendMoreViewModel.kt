/*
 * Loads a recommended book list one page at a time and publishes the growing list. The first fetch
 * starts in init. fetchMoreInternal asks MoreListRepository for the current page, reads hasNext,
 * advances page and emits the result through lastPagedData. The items mapping appends each emitted
 * page to itemList, and isEmpty follows from items. reload starts over from page 1, and deleteItem
 * republishes a changed copy of itemList.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.recommend.MoreInfo
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.NonNullMutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeRecommendMoreViewModel @AssistedInject constructor(
    @Assisted  val moreTypeInit: HomeRecommendMoreType,
    @Assisted("id")  val id: String,
    @Assisted("title")  title: String,
    private val repository: MoreListRepository
) : ViewModel() {
    val toolbar = MutableLiveData(MoreToolbar(title))
    val toolbarData: LiveData<MoreToolbar> = toolbar
    val loading = MutableLiveData<Boolean>()
    val lastPagedData = MutableEventLiveData<MoreInfo>()
    /**
     * items hands this same list instance to observers, so any later change to it is visible
     * through their last value.
     */
    var itemList = mutableListOf<MoreBookItem>()

    // Each loaded page is appended to itemList, which is then published as a whole.
    val items: LiveData<List<MoreBookItem>> = lastPagedData.map { moreInfo ->
        itemList.apply { addAll(moreInfo.peekContent().items) }
    }
    val isEmpty: LiveData<Boolean> =
        items.map { it.orEmpty().isEmpty() }
    val moreTypeLive = NonNullMutableLiveData<HomeRecommendMoreType>()
    /**
     * This is the next page to request, starting at 1. It goes up after every response, so after
     * two fetches it is 3.
     */
    private var page = 1
    internal var hasNext = true
    private var reloadJob: Job? = null


    init {
        moreTypeLive.value = moreTypeInit
        reloadJob = viewModelScope.launch {
            if (!hasNext) return@launch
            if (loading.value == true) return@launch
            fetchMoreInternal()
        }
    }

    private suspend fun fetchMoreInternal() {
        loading.value = true
        val moreInfo = repository.fetchPage(moreTypeInit, id, page)
        // Records whether the server reports more pages after this one.
        hasNext = moreInfo.pagination.hasNext
        page++
        lastPagedData.setEvent(moreInfo)
        loading.value = false
    }

    fun reload() {
        // The previous fetch is cancelled so that its page is not appended after the list below
        // has been cleared.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            page = 1
            hasNext = true
            itemList.clear()
            fetchMoreInternal()
        }
    }

    fun deleteItem(item: MoreBookItem) {
        viewModelScope.launch {
            // Only the first element equal to item is removed from a copy. If item is absent, the
            // list stays the same but is still republished.
            val list = ArrayList(itemList)
            val index = list.indexOf(item)
            if (index > -1) {
                list.removeAt(index)
            }
            itemList = list
            // Emitting an event makes the items mapping run again, so it reads the reassigned
            // itemList.
            lastPagedData.setEvent(MoreInfo.default())
        }
    }

    fun updateTitle(title: String?) {
        title?.let {
            toolbar.value?.let { value ->
                if (value.title?.isEmpty() == true) {
                    toolbar.value = MoreToolbar(it)
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            moreType: HomeRecommendMoreType,
            @Assisted("id") listId: String,
            @Assisted("title") title: String
        ): HomeRecommendMoreViewModel
    }

    companion object {
        fun provideFactory(
            factory: Factory,
            type: HomeRecommendMoreType,
            id: String,
            title: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored, and the assisted factory's result is cast to T without a
            // check.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(type, id, title) as T
            }
        }
    }
}
