/*
 * Fetches read-history item counts and writes them into the header, keeping the current filter and
 * ordering.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import jp.quatenex.linemanga.android.network.apiResult

internal suspend fun ReadHistoryViewModel.fetchReadHistoryItemCount() {
    val result = readHistoryApi.getReadHistoryItemCount().apiResult()
    result.getOrNull()?.let {
        this.readHistory.value = readHistory.value?.withHeader(filterType, ordering, it.result)
    }
}
