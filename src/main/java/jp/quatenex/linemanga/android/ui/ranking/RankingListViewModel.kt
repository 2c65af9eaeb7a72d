/*
 * Loads one category's ranking page by page from RankingListRepository and exposes the results as
 * LiveData for a screen. fetchMore skips the call while a load is running, and fetchMoreInternal
 * then fetches the current page, updates the paging state, title, chart time and revision, and
 * emits the page through lastPagedData, which rankingItems folds into the accumulated list.
 * refresh resets paging and loads from page 1 again. refreshIfNeeds does this only when the server
 * revision differs from the stored one. clear leaves revision in place, so a refresh can detect a
 * changed chart.
 */
package jp.quatenex.linemanga.android.ui.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.api.response.RankingUiType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.ui_core.livedata.DistinctMediatorLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class RankingListViewModel @AssistedInject constructor(
    @Assisted private val rankingCategory: Category,
    private val rankingRepository: RankingListRepository
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(category: Category): RankingListViewModel
    }

    val lastPagedData = MutableEventLiveData<List<RankingItem>>()

    var accumulatedList = emptyList<RankingItem>()
    // Appends every loaded page to the items loaded so far
    val rankingItems: LiveData<List<RankingItem>> = lastPagedData.map { items ->
        accumulatedList = accumulatedList + items.peekContent()
        accumulatedList
    }
    // Fired when loading a page fails
    val loadCompleteEvent = MutableEventLiveData<Unit>()
    private var needsRevisionCheck = true
    private var revision = ""
    val title = MutableLiveData<String>()
    val chartUpdatedAt = MutableLiveData<String>()
    val revisionChangedEvent = MutableEventLiveData<Unit>()
    val loading = MutableLiveData(false)
    val hasData = DistinctMediatorLiveData<Boolean>().apply { value = false }
    var uiType: RankingUiType = RankingUiType.GRID
    private var hasNext = true
    var page = 1

    private fun clear() {
        accumulatedList = emptyList()
        page = 1
        hasNext = true
    }

    fun fetchMore(gender: Gender) {
        // This skips a call made while a fetch is running, so one page number is not requested
        // twice in parallel.
        if (loading.value == true) return
        viewModelScope.launch {
            loading.value = true
            fetchMoreInternal(gender)
            loading.value = false
        }
    }

    fun refresh(gender: Gender) {
        needsRevisionCheck = true
        clear()
        fetchMore(gender)
    }

    fun refreshIfNeeds(gender: Gender) {
        viewModelScope.launch {
            if (shouldUpdateChart(gender)) {
                refresh(gender)
            }
        }
    }

    private suspend fun fetchMoreInternal(gender: Gender) {
        // hasNext is false after the last page or after a failed request, so later calls do
        // nothing until clear resets it.
        if (!hasNext) return

        val result = try {
            rankingRepository.fetchMore(rankingCategory, gender.name, page)
        } catch (e: Exception) {
            // Stopping paging here means scrolling on does not retry a failing page; only refresh
            // resets the flag.
            hasNext = false
            loadCompleteEvent.postEvent(Unit)
            return
        }

        // A response without pagination is treated as having no further page.
        hasNext = result.pagination?.hasNext ?: false
        page++
        uiType = result.uiType
        hasData.value = true

        if (result.title.isNotBlank()) {
            title.value = result.title
        }
        // Only the first page after a refresh is compared against the known revision
        if (result.revision.isNotBlank() && needsRevisionCheck) {
            needsRevisionCheck = false
            // Suppose the stored revision is "a" and the first page after a refresh reports "b":
            // the event fires and the revision becomes "b". On the first load no revision is
            // stored yet, so nothing fires.
            if (revision.isNotEmpty() && revision != result.revision) {
                revisionChangedEvent.setEvent(Unit)
            }
            revision = result.revision
        }
        if (result.chartUpdatedAt.isNotBlank()) {
            chartUpdatedAt.value = result.chartUpdatedAt
        }

        lastPagedData.setEvent(result.rankingItems)
    }

    private suspend fun shouldUpdateChart(gender: Gender): Boolean {
        // With no revision stored, nothing has been loaded with one yet, so a refresh is
        // requested. A null from fetchRevision never triggers a refresh.
        if (revision.isEmpty()) return true
        val currentRevision = rankingRepository.fetchRevision(rankingCategory, gender.name)
        return currentRevision != null && revision != currentRevision
    }

    companion object {
        /**
         * This wraps the assisted factory so ViewModelProvider can build the model with its
         * category. The cast assumes modelClass is RankingListViewModel.
         */
        fun provideFactory(
            factory: Factory,
            category: Category
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(category) as T
            }
        }
    }

}
