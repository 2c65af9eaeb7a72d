/*
 * Model for a paged mission sticker history response, whose result carries the list of sticker log
 * entries.
 */
package jp.quatenex.linemanga.android.api.response

import java.util.ArrayList
import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.api.BasePagingResult

data class MissionStickerHistoryResult(
    val result: Result
): ApiResponse() {

    data class Result(
        val logs: ArrayList<StickerHistoryData>
    ) : BasePagingResult() {

        /**
         * An empty logs list gives false, and one or more entries give true.
         */
        fun hasData() = logs.size > 0
    }
}
