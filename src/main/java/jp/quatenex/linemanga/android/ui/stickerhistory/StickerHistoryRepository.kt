/*
 * Suspending contract that fetches one page of sticker history, returning a nullable result.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import jp.quatenex.linemanga.android.api.response.MissionStickerHistoryResult

interface StickerHistoryRepository {
    suspend fun getStickerHistories(page: Int): MissionStickerHistoryResult.Result?
}
