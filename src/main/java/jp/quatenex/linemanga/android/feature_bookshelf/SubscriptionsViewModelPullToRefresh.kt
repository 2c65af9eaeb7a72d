package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.analytics2.CustomTagComposeHelpers

fun SubscriptionsViewModel.pullToRefresh() = viewModelScope.launch {
    val selectedTagStates = uiState.value.searchTagStateList.filter { it.selected }
    // Each selected tag contributes its id to the category list
    val selectedCategoryIds = ArrayList<String>(selectedTagStates.size)
    for (state in selectedTagStates) {
        CustomTagComposeHelpers.addTagId(state, selectedCategoryIds)
    }
    // A null cursor restarts paging from the first page. onStart sits before catch, so a failure
    // in pullToRefreshStart is handled too. onCompletion sits after catch, so
    // pullToRefreshComplete runs after pullToRefreshError.
    repository.fetchSubscriptions(
        isRead = false,
        cursor = null,
        selectedCategoryIds = selectedCategoryIds,
        orderId = uiState.value.sort,
        forced = false,
    )
        .onStart { pullToRefreshStart() }
        .catch { e -> pullToRefreshError(e) }
        .onCompletion { pullToRefreshComplete() }
        .collect(PullToRefreshCollector(this@pullToRefresh))
}
