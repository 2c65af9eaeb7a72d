/*
 * Gson model for one recommended bookshelf entry: the product shown, optional campaign text, extra
 * text read from additional_text, and the landing product id with its periodic flag.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

data class BookshelfRecommendItem(
    @SerializedName("additional_text") val extraInfo: String,
    @SerializedName("campaign_text") val campaignText: String?,
    @SerializedName("product") val product: BookshelfRecommendProduct,
    @SerializedName("landing_product_id") val landingProductId: String,
    @SerializedName("landing_product_is_periodic") val landingProductIsPeriodic: Boolean
)
