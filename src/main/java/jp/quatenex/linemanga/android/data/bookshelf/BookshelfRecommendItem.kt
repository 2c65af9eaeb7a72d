/*
 * Gson-parsed, Compose-immutable recommendation shown on the bookshelf: display texts, the
 * recommended product, and the landing product's id and periodic flag.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

/**
 * Only campaignText is declared nullable.
 */
@Immutable
data class BookshelfRecommendItem(
    @SerializedName("additional_text") val extraInfo: String,
    @SerializedName("campaign_text") val campaignText: String?,
    @SerializedName("product") val product: BookshelfRecommendProduct,
    @SerializedName("landing_product_id") val landingProductId: String,
    @SerializedName("landing_product_is_periodic") val landingProductIsPeriodic: Boolean
)
