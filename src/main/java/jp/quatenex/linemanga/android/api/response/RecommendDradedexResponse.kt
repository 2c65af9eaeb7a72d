/*
 * Maps a recommendation reply whose result holds a name, a product list and an optional
 * log_context map of string keys to string values, all read by Gson.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class RecommendDradedexResponse(
    @SerializedName("result")
    val result: Result
) : ApiResponse() {
    data class Result(
        @SerializedName("name")
        val name: String,
        @SerializedName("products")
        val products: List<Product>,
        @SerializedName("log_context")
        val logContext: Map<String, String>? = null
    )
}
