package jp.quatenex.linemanga.android.feature_book_list.taglist

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun TagListViewModel.loadBookListFlow() {
    // Skip while a page is already loading or when there are no more pages
    if (_uiState.value.isLoadingBookList || !_uiState.value.hasNext) return
    
    val tagListType = _mutableUiState.value.tagListType
    val nextPage = _mutableUiState.value.nextPage
    val afterPage = _mutableUiState.value.afterPage

    // A null flow returns before onStart, so the loading flag is never set.
    val flow = tagItemRepository.fetchTagList(
        tagListType = tagListType,
        productId = productId,
        tagId = tagId,
        nextPage = nextPage,
        afterPage = afterPage
    ) ?: return

    flow.catch { e ->
        loadBookListError(e)
    }.onStart {
        onLoadBookListStart()
    }.onCompletion {
        // Fetch errors are caught upstream, so only failures during collect arrive here as a
        // cause.
        onLoadBookListCompletion(it)
    }.collect { tagListItem ->
        applyTagListItem(tagListItem!!)
    }
}
