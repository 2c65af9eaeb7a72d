/*
 * Loads the next page of tag items into the view model's state, guarded by the loading and
 * has-next flags. Loading is marked as started when collection begins and is reset when it ends.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun TagListViewModel.loadBookListFlow() {
    // Skip while a page is already loading or when there are no more pages
    if (_uiState.value.isLoadingBookList || !_uiState.value.hasNext) return
    
    val tagListType = _uiState.value.tagListType
    val nextPage = _uiState.value.nextPage
    val afterPage = _uiState.value.afterPage

    // If the repository returns no flow, nothing is loaded and the loading flags stay unchanged.
    val flow = tagItemRepository.getTagItems(
        tagListType = tagListType,
        productId = productId,
        tagId = tagId,
        page = nextPage,
        listId = afterPage
    ) ?: return

    // The catch only covers errors from the repository flow, because it sits upstream of onStart.
    // The onCompletion step resets loading after both normal and failed completion.
    flow.catch { e ->
        handleLoadBookListError(e)
    }.onStart {
        setLoadingStarted()
    }.onCompletion {
        resetLoadingState()
    }.collect(LoadBookListCollector(this))
}
