/*
 * Gson-parsed details of a recommended product: ids, names, genre, thumbnails, badge, the free and
 * periodic flags, and a logging context map. productName is the only var, so it can be reassigned
 * after parsing; every other property is read-only.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * The JSON key is_periodic_2 fills isPeriodic; originalBadgeType, productExplanation, authorName
 * and logContext may be null.
 */
@Immutable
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
    @SerializedName("log_context") val logContext: Map<String, String>?
) {
    /**
     * Read from the representative thumbnail on each access; null when there is no representative.
     */
    val thumbnailUrl: String? get() = thumbnails.representative?.url
}
