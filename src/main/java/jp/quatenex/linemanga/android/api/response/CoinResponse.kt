/*
 * Holds an optional Coin under result.coin. Both levels default to null and result is a mutable
 * var, so callers must null-check each level.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class CoinResponse : ApiResponse() {

    class Result(
            @field:SerializedName("coin")
            val coin: Coin? = null
    )

    var result: Result? = null
}
