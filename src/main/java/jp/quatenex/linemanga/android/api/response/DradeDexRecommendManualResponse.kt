/*
 * Gson maps a recommendation reply whose result may be null, pairing a popup with a BookDTO item.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexRecommendManualPopup
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class DradeDexRecommendManualResponse(val result: Result?) : ApiResponse() {

    /**
     * These fields are non-null in Kotlin, but Gson can still leave them null if the JSON omits
     * them.
     */
    data class Result(
        val popup: DradeDexRecommendManualPopup,
        val item: BookDTO
    )
}
