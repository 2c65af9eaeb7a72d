/*
 * Fetches the new-episode campaign banner and stores it on the current page list, leaving state
 * unchanged on failure.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import jp.quatenex.linemanga.android.network.apiResult

internal suspend fun ReadHistoryViewModel.fetchNewEpisodeWithCampaign() {
    val result = readHistoryApi.getNewEpisodeWithCampaign().apiResult()
    result.getOrNull()?.let {
        readHistory.value = readHistory.value?.withNewEpisodeBanner(it.result)
    }
}
