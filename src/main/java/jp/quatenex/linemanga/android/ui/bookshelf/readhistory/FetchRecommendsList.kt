package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import jp.quatenex.linemanga.android.network.apiResult

/**
 * Fetch recommends once the product list has no further page
 */
internal suspend fun ReadHistoryViewModel.fetchRecommendsList() {
    // This guard covers callers that run before the last page is loaded.
    if (this.readHistory.value?.productList?.hasNext == true) return

    val result = readHistoryApi.getBookshelfRecommendsList().apiResult()
    // always set initialized to true
    this.recommendInitialized = true
    // The flag is set before readHistory changes, so canShowRecommend sees true when it
    // re-evaluates.
    result.getOrNull()?.let {
        readHistory.value = readHistory.value?.withRecommend(it.results)
    }
    result.failureOrNull()?.let {
        // On failure recommendations are cleared rather than left stale.
        readHistory.value = readHistory.value?.withRecommend(null)
    }
}
