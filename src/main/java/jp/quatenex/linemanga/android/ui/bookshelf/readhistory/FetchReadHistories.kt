/*
 * Loads one page of read history into the shared readHistory LiveData. It either appends the next
 * page or, when ordering, filter or forceReload asks for it, restarts from the first page.
 * isLoading is set around the request. Once no further page remains, it starts the recommendations
 * fetch in a new coroutine.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.launch

internal suspend fun ReadHistoryViewModel.loadReadHistories(
    ordering: Ordering,
    filterType: FilterType,
    forceReload: Boolean,
    onLoaded: (() -> Unit)?
) {
    val orderingChanged = ordering != this.ordering
    val filterTypeChanged = filterType != this.filterType
    // Example: current filter ALL and requested BOOK gives shouldRefresh true, so page 0 and
    // hasNext false. Recommendations are cleared and recommendInitialized is reset, which makes
    // canShowRecommend false.
    val shouldRefresh = orderingChanged || filterTypeChanged || forceReload

    val bookshelfPageList = readHistory.value
    // Returns without sending any request when there is no page list.
    val productList = bookshelfPageList?.productList ?: return
    val page = if (shouldRefresh) 0 else productList.page
    val hasNext = if (shouldRefresh) false else productList.hasNext

    if (shouldRefresh) {
        this.recommendInitialized = false
        this.readHistory.value = bookshelfPageList.withRecommend(null)
    }

    // should not send API request for page > 0 when response already return `has_next` = 0
    if (page != 0 && !hasNext) {
        return
    }

    this.isLoading.value = true

    // The stored page is the last one loaded, so page 0 requests page 1. The page size is 80.
    val result = readHistoryApi.getReadHistories(
        page + 1,
        80,
        filterType.param,
        ordering.param
    ).apiResult()

    result.getOrNull()?.let { response ->
        val products = (response.results?.map {
            if (it.isPeriodic) BookshelfListItem.Product.PeriodicBook(it)
            else BookshelfListItem.Product.Book(it)
        } ?: emptyList()).toList()

        // Old items are cleared only after a successful response, so a failed refresh keeps the
        // previous list on screen.
        if (shouldRefresh) {
            productList.list.clear()
        }

        response.run {
            // Pagination falls back to the requested page and previous hasNext when the response
            // omits it.
            val newList = this@loadReadHistories.readHistory.value
                ?.withHeader(filterType, ordering, this@loadReadHistories.readHistory.value?.bookshelfItemCount)
                ?.appendProducts(products, pagination?.page ?: page, pagination?.hasNext ?: hasNext)
                ?.withEmptyState()
            this@loadReadHistories.isLoading.value = false

            newList?.let { this@loadReadHistories.readHistory.value = it }

            // This is true whenever the stored zero pass count differs from the manager's cached
            // one, including when either of them is null.
            this@loadReadHistories.zeroPassChanged.value =
                !(this@loadReadHistories.zeroPass.value?.hasZeroPassCount == ZeroPassManager.currentZeroPass?.hasZeroPassCount)
            onLoaded?.invoke()
            // Recommendations are requested only after the last page has loaded.
            if (newList != null && newList.productList?.hasNext == false) {
                viewModelScope.launch { fetchRecommendsList() }
            }
        }
    }
    result.failureOrNull()?.let {
        this.isLoading.value = false
        if (it.status?.errorCode == ApiCallback.NO_CONNECTION_ERROR_CODE) {
            LineManga.getMessageNotifier()
                .showError(R.string.error_disconnected_network, "1601_0001")
        } else {
            LineManga.getMessageNotifier()
                .showError(R.string.network_error, "1601_0002")
        }
    }
}
