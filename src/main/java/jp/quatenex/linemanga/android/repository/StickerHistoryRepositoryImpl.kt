/*
 * Wraps one paged mission sticker history request in a cold flow that runs on the IO dispatcher.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MissionStickerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StickerHistoryRepositoryImpl(
    private val missionStickerApi: MissionStickerApi
) : StickerHistoryRepository {
    /**
     * Each collection repeats the API call and emits its result once.
     */
    override fun getStickerHistory(page: Int) = flow {
        val result =
            missionStickerApi.getMissionStickerHistoryList2(page).result

        emit(result)
    }.flowOn(Dispatchers.IO)
}
