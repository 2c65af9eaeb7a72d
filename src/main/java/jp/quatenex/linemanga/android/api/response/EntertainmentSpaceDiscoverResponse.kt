/*
 * Gson maps a discover reply into a list of trending products under result.items.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class EntertainmentSpaceDiscoverResponse(val result: Result) : ApiResponse() {

    data class Result(val items: List<TrendingNowProduct>)

    /**
     * Each product has a string id, a name, thumbnails and an author name, and only
     * landingProductId may be null.
     */
    data class TrendingNowProduct(
        val id: String,
        val name: String,
        val thumbnails: Thumbnails,
        @SerializedName("author_name") val authorName: String,
        @SerializedName("landing_product_id") val landingProductId: String?
    )
}
