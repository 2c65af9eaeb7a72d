/*
 * Gson model of one bookshelf book paired with its campaign; every field is nullable, so callers
 * must handle any missing key.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.PeriodicProductType

data class BookWithCampaign(
    @SerializedName("book_id")
    val bookId: String?,

    @SerializedName("product_id")
    val productId: String?,

    @SerializedName("periodic_product_type")
    val periodicProductType: PeriodicProductType?,

    @SerializedName("product_name")
    val productName: String?,

    @SerializedName("book_name")
    val bookName: String?,

    @SerializedName("episode_volume_unit_text")
    val episodeVolumeUnitText: String?,

    @SerializedName("campaign")
    val campaign: Campaign?,
)
