/*
 * Wraps a list of sticker history logs in a BasePagingResult.
 */
package jp.quatenex.linemanga.android.data.api.response

import jp.quatenex.linemanga.android.api.BasePagingResult

import jp.quatenex.linemanga.android.data.StickerHistoryData

data class MissionStickerHistoryResult2(
    val logs: ArrayList<StickerHistoryData>
) : BasePagingResult() {

    /**
     * False when the logs list is empty.
     */
    fun hasData(): Boolean {
        return logs.size > 0
    }
}
