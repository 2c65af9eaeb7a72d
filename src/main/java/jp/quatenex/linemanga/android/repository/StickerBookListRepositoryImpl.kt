/*
 * Fetches the mission book list for a sticker through MissionStickerApi on the IO thread and emits
 * its result once, passing the sticker ID before the count.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MissionStickerApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

class StickerBookListRepositoryImpl(
    val missionStickerApi: MissionStickerApi,
) : StickerBookListRepository {
    override fun getMissionStickerBookList(
        count: Int,
        stickerId: String,
    ) = singleEmitOnIOThread {
        missionStickerApi
            .getMissionStickerBookList2(
                stickerId,
                count,
            ).result
    }
}
