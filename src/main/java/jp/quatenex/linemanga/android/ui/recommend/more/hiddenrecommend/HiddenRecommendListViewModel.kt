/*
 * Pages hidden recommendations for the tab held in saved state and lets the user restore items.
 * restoreItem asks the repository to remove the hidden entry, then adds its id to hiddenIds, which
 * makes the combined flow refilter the cached pages. An event bus notice then reports which tab
 * changed.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.eventbus.HiddenRecommendStoreChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class HiddenRecommendListViewModel(
    val repository: HiddenRecommendListRepository,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Ids of items restored from the hidden list; they are filtered out of the paged data.
    val hiddenIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * Caching before combine lets a hiddenIds change refilter the pages already loaded instead of
     * reloading them. The cast requires the repository to be HiddenRecommendListRepositoryImpl, or
     * creating a source throws.
     */
    val pagingDataFlow = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 30),
        pagingSourceFactory = {
            HiddenRecommendDataSource(
                hiddenRecommendListService = (repository as HiddenRecommendListRepositoryImpl).api,
                tabType = currentTabType()
            )
        }
    ).flow.cachedIn(viewModelScope).combine(hiddenIds) { pagingData, ids ->
        pagingData.filter { product -> !ids.contains(product.id) }
    }

    /**
     * A missing key falls back to 0, and this is read again for every new paging source.
     */
    fun currentTabType(): HiddenRecommendTabType =
        HiddenRecommendTabType.of(savedStateHandle.get<Int>("tab_type_key") ?: 0)

    fun restoreItem(itemId: String) {
        viewModelScope.launch {
            // Errors are swallowed, so a failed delete leaves the item shown and posts no event.
            repository.deleteRecommendHiddenItem(itemId)
                .catch { }
                .collectLatest {
                    hiddenIds.value = hiddenIds.value + itemId
                    // FREE posts the periodic event; every other tab posts the store event.
                    if (currentTabType() == HiddenRecommendTabType.FREE) {
                        EventBus.getDefault().post(HiddenRecommendPeriodicChanged())
                    } else {
                        EventBus.getDefault().post(HiddenRecommendStoreChanged())
                    }
                }
        }
    }
}
