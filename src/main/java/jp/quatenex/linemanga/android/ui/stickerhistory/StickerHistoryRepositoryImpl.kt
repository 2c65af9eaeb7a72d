/*
 * Fetches one page of mission sticker history through the API.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import jp.quatenex.linemanga.android.api.MissionStickerApi
import jp.quatenex.linemanga.android.api.response.MissionStickerHistoryResult

class StickerHistoryRepositoryImpl(private val missionStickerApi: MissionStickerApi) : StickerHistoryRepository {
    override suspend fun getStickerHistories(page: Int): MissionStickerHistoryResult.Result? {
        // Any thrown failure, or a missing response, comes back as null instead of an exception.
        return runCatching { missionStickerApi.getMissionStickerHistoryList(page) }.getOrNull()?.result
    }
}
