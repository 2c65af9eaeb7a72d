/*
 * Models a recommendation response parsed with Gson: a result holds titled components, and each
 * component lists ranking products with thumbnails and author details.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class EntertainmentSpaceRecommendationResponse(val result: Result) : ApiResponse() {
    data class Result(val components: List<Component>)
    data class Component(
            val title: String,
            val items: List<RankingProduct>
    )

    /**
     * Gson maps the JSON keys author_name and landing_product_id onto the camelCase properties,
     * and the other properties match their JSON keys by name.
     */
    data class RankingProduct(
            val id: String,
            val name: String,
            val thumbnails: Thumbnails,
            @SerializedName("author_name") val authorName: String,
            @SerializedName("landing_product_id") val landingProductId: String
    )
}
