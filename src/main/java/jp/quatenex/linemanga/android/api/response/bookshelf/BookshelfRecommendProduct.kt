/*
 * Gson-mapped bookshelf recommendation entry carrying product, author, genre, thumbnail and flag
 * fields from the API, plus two derived values: whether the original badge should show and the
 * representative thumbnail URL.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.Thumbnails

data class BookshelfRecommendProduct(
    @SerializedName("product_id") val productId: String,
    @SerializedName("product_name") var productName: String,
    @SerializedName("short_explanation") val productExplanation: String?,
    @SerializedName("periodic_product_type") val periodicProductType: PeriodicProductType,
    @SerializedName("author_id") val authorId: String,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("genre_name") val genreName: String,
    @SerializedName("thumbnails") val thumbnails: Thumbnails,
    @SerializedName("badge_type") val originalBadgeType: Int?,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_periodic_2") val isPeriodic: Boolean,
    @SerializedName("enable_zero_pass") val enableZeroPass: Boolean,
) {

    /**
     * A null badge_type gives false; otherwise the raw code goes through BadgeType.valueOf and its
     * isOriginal result is returned.
     */
    fun getShowOriginalBadge(): Boolean =
        originalBadgeType?.let {
            BadgeType.valueOf(it).isOriginal()
        } ?: false

    /**
     * Read from thumbnails on every access; null when there is no representative image.
     */
    val thumbnailUrl: String? get() = thumbnails.representative?.url
}
