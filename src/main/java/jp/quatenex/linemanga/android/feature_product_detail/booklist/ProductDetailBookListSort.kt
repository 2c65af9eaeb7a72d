/*
 * Flips the book-list sort between VOLUME and UPDATE and queues a scroll-to-top event. It then
 * renumbers the pages already tracked in loadStates to match the reversed order, and launches
 * toggleSortCoroutine in viewModelScope. Calls made while isLoading is true do nothing.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.collection.ArrayMap
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.product_detail.BookSortType

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ソート更新トグル。
 *
 * use: ProductDetailBookListScreen
 */
internal fun ProductDetailBookListViewModel.toggleSort() {
    // 通信中は無視する
    if (uiState.value.isLoading) return
    _uiState.update {
        // 切り替え内容を UI State の sort プロパティと purchasedBookList に書き込み、先頭へのスクロールを要求する。
        val sort: BookSortType = when (it.sort) {
            BookSortType.VOLUME -> BookSortType.UPDATE
            BookSortType.UPDATE -> BookSortType.VOLUME
        }
        it.copy(
            purchasedBookList = uiState.value.purchasedBookList.toList(),
            sort = sort,
            events = it.events + ProductDetailBookListUiEvent.OnScrollToTop,
        )
    }
    // ページ読み込み済み状態のページ番号を逆順に置き換える (100 件単位)
    run {
        val totalCount = uiState.value.productDetailBookInfo?.bookTotalCount ?: 0
        // Counts pages of 100 items, with a minimum of 1. For example, 250 books give (250 + 99) /
        // 100 = 3, and a null or zero total gives 1.
        val lastPageIndex = ((totalCount + 99) / 100).coerceAtLeast(1)
        val currentPageLoadedStateMap = ArrayMap<Int, ProductDetailBookListViewModel.LoadState>()
        for (pageIndex in loadStates.keys) {
            // Mirrors the page number: with 3 pages, 1 becomes 3, 3 becomes 1 and 2 stays 2.
            val reversePageIndex = lastPageIndex - pageIndex + 1
            loadStates[pageIndex]?.let { currentPageLoadedStateMap[reversePageIndex] = it }
        }
        // Entries go into a separate map first, so no page is overwritten before it has been
        // moved.
        loadStates.clear()
        currentPageLoadedStateMap.forEach { (page, state) -> loadStates[page] = state }
    }
    viewModelScope.launch {
        toggleSortCoroutine()
    }
}
