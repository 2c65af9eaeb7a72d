/*
 * Gson model for a product search reply, where the product list sits under the "result" key with a
 * flag saying more pages follow.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.SearchResultProduct
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class SearchProductResponse(
    @SerializedName("result")
    val result: Result
) : ApiResponse() {
    data class Result(
        @SerializedName("products")
        val products: List<SearchResultProduct>,
        val hasNext: Boolean
    )
}
