/*
 * Gson model for the reply that pairs integrated IDs with product IDs, together with the request
 * epoch the server sends back.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class UpdateIntegratedIdResponse(
    @SerializedName("result")
    val result: Result?
) : ApiResponse() {
    data class Result(
        @SerializedName("request_epoch")
        val requestEpoch: Long,

        @SerializedName("integrated_product_ids")
        val integratedProductIds: List<IntegratedProductId>
    )

    /**
     * Each entry links one numeric integrated ID to one string product ID.
     */
    data class IntegratedProductId(
        @SerializedName("id")
        val integratedId: Int,

        @SerializedName("product_id")
        val productId: String
    )
}
