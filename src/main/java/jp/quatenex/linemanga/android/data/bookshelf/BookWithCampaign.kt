/*
 * Gson-parsed book entry with book and product identity, names, thumbnails and an optional
 * campaign; snake_case keys map via @SerializedName, and thumbnails uses its own name.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * All fields are nullable, so keys absent from the JSON stay null.
 */
data class BookWithCampaign(
        @SerializedName("book_id") val bookId: String?,
        @SerializedName("product_id") val productId: String?,
        @SerializedName("periodic_product_type") val periodicProductType: PeriodicProductType?,
        @SerializedName("product_name") val productName: String?,
        @SerializedName("book_name") val bookName: String?,
        @SerializedName("episode_volume_unit_text") val episodeVolumeUnitText: String?,
        @SerializedName("campaign") val campaign: Campaign?,
        val thumbnails: Thumbnails?
)
