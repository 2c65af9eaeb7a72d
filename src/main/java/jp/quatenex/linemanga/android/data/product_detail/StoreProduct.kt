/*
 * Holds one store product's detail as decoded from JSON by Gson. Each @SerializedName maps a
 * snake_case key to its camelCase property. Most flags and counts are plain values read by
 * callers. The one piece of logic is a check on the distribution status code.
 */
package jp.quatenex.linemanga.android.data.product_detail

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * Marks every instance as unchanging after construction, so Compose may skip recomposing a
 * composable when it receives an equal instance. All properties are vals, and the List and Map
 * properties are exposed through read-only interfaces, which keeps that promise from this class's
 * side. Because this is a data class, equality compares every property, logContext included.
 */
@Immutable
data class StoreProduct(
    val id: String,
    val name: String,
    val reading: String,
    val explanation: String?,
    @SerializedName("author_id")
    val authorId: String,
    @SerializedName("author_name")
    val authorName: String?,
    @SerializedName("authors")
    val authors: List<Author>,
    @SerializedName("publisher_id")
    val publisherId: String,
    @SerializedName("publisher_name")
    val publisherName: String?,
    @SerializedName("genre_id")
    val genreId: String?,
    @SerializedName("genre_name")
    val genreName: String?,
    @SerializedName("series_name")
    val seriesName: String?,
    @SerializedName("magazine_id")
    val magazineId: String?,
    @SerializedName("magazine_name")
    val magazineName: String?,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("thumbnails")
    val thumbnails: Thumbnails? = null,
    @SerializedName("conclusion")
    val conclusion: Boolean,
    @SerializedName("product_type")
    val productType: Int,
    @SerializedName("distribution_count")
    val distributionCount: Int?,
    @SerializedName("distribution_status")
    val distributionStatus: Int, // 1 means distributed
    @SerializedName("type")
    val type: Int,
    @SerializedName("iine_count")
    val iineCount: Int,
    @SerializedName("enable_buy")
    val enableBuy: Boolean,
    @SerializedName("has_mission_sticker")
    val hasMissionSticker: Boolean,
    @SerializedName("enable_change_way_of_read")
    val enableChangeWayOfRead: Boolean,
    @SerializedName("enable_ads")
    val enableAds: Boolean,
    @SerializedName("way_of_read")
    val wayOfRead: Int?,
    @SerializedName("book_id_one_volume")
    val bookIdOneVolume: String?,
    @SerializedName("review_count")
    val reviewCount: Int,
    @SerializedName("valuation")
    val valuation: Float?,
    @SerializedName("valuation_count")
    val valuationCount: Int,
    @SerializedName("enable_zero_pass")
    val enableZeroPass: Boolean,
    @SerializedName("is_comic")
    val isComic: Boolean,
    @SerializedName("is_campaign")
    val isCampaign: Boolean,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,
    @SerializedName("is_no_image")
    val isNoImage: Boolean,
    @SerializedName("is_daily_free")
    val isDailyFree: Boolean,
    @SerializedName("is_private_brand")
    val isPrivateBrand: Boolean,
    @SerializedName("is_restricted_18")
    val isRestricted18: Boolean,
    @SerializedName("is_light_novel")
    val isLightNovel: Boolean,
    @SerializedName("log_context")
    val logContext: Map<String, String> = emptyMap(),
){
    // Compares only distributionStatus and ignores distributionCount, enableBuy and the other
    // flags. Callers that also need purchasability must check those separately.
    fun hasDistributed(): Boolean {
        // Only the exact value 1 counts. For example, a status of 0 or 2 returns false, and so
        // does any other number.
        return distributionStatus == 1
    }
}
