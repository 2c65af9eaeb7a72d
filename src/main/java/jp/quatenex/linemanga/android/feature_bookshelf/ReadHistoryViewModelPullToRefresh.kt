/*
 * Reloads the read-history list for pull-to-refresh, forcing a fetch and filtering by the tags
 * selected in the UI state and the current sort, with no keyword.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import tags.addTagId

private suspend fun ReadHistoryViewModel.runPullToRefresh() {
    val allSelectedTags = uiState.value.searchTagStateList.filter { it.selected }
    val tagIds = mutableListOf<String>()
    allSelectedTags.forEach {
        addTagId(it, tagIds)
    }
    val sort = uiState.value.sort
    // The refresh hooks run in order: started, failed on an upstream error, then finished, because
    // the catch absorbs the error.
    repository.readProductList(forceFetch = true, keyword = null, tagList = tagIds, sort = sort, subscribedOnly = false)
        .onStart {
            pullToRefreshStarted()
        }
        .catch {
            pullToRefreshFailed(it)
        }
        .onCompletion {
            pullToRefreshFinished()
        }.collect(PullToRefreshCollector(this))
}
