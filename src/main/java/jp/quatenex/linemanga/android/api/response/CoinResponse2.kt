/*
 * Gson-mapped response with a nullable Result holding an error code, message and Coin; every field
 * defaults to null, so missing JSON keys stay null.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Coin

data class CoinResponse2 constructor(
        val result: Result? = null) {

    data class Result constructor(
            @SerializedName("error_code")
            val errorCode: Int? = null,
            @SerializedName("message")
            val message: String? = null,
            @SerializedName("coin")
            val coin: Coin? = null)
}
