/*
 * Reloads the subscriptions list for the selected tags and current sort, with no keyword or unread
 * filter. onStart sets isLoading, catch clears isPullToRefreshing and queues an Error,
 * onCompletion clears isLoading even after a caught error, and PullToRefreshCollector applies each
 * result.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun SubscriptionsViewModel.pullToRefresh() = viewModelScope.launch {
    // With no tag selected, an empty id list is sent.
    val selectedTagStates = uiState.value.searchTagStateList.filter { it.selected }
    // Each selected tag contributes its id to the category list
    val selectedCategoryIds = selectedTagStates.map { it.searchResultTag.id }
    subscriptionsRepository.getSubscriptionsList(
        onlyUnread = false,
        keyword = null,
        searchTagIdList = selectedCategoryIds,
        sort = uiState.value.sort,
        withDelay = false,
    )
        .onStart { pullToRefreshStart() }
        .catch { e -> pullToRefreshError(e) }
        .onCompletion { pullToRefreshComplete() }
        .collect(PullToRefreshCollector(this@pullToRefresh))
}
