/*
 * Models one ranked title that Gson reads from JSON, with SerializedName keys mapping the
 * snake_case fields. The getters below derive display values from those fields again on every
 * read.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

/**
 * Marked Immutable so Compose may treat instances as stable and skip recomposing for an equal
 * item.
 */
@Immutable
data class RankingItem(
    val id: String,
    val name: String,
    val explanation: String?,
    @SerializedName("campaign_description") val campaignDescription: String?,
    @SerializedName("thumbnails") val thumbnails: Thumbnails?,
    @SerializedName("badge_type") val badgeType: Int,
    @SerializedName("is_no_image") val isNoImage: Boolean,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("enable_zero_pass") val isEnableZeroPass: Boolean,
    @SerializedName("genre_id") val genreId: String,
    @SerializedName("genre_name") val genreName: String,
    @SerializedName("read_count") val readCount: String?,
    @SerializedName("ranking") val rankingInfo: RankingInfo?,
    val type: Int?,
    @SerializedName("representative_product_id") val representativeProductId: String?,
    @SerializedName("periodic_product_id") val periodicProductId: String?,
    @SerializedName("store_product_id") val storeProductId: String?,
    @SerializedName("landing_product_id") val landingProductId: String,
    @SerializedName("landing_product_is_periodic") val landingProductIsPeriodic: Boolean,
    @SerializedName("update_badge") val updateBadgeType: Int,
    val authors: String?,
    @SerializedName("log_context") val logContext: Map<String, String>?
){
    /**
     * Zero pass wins over daily free, so an item with both flags set gets ZERO_PASS and one with
     * neither gets UNKNOWN.
     */
    val benefitIcon: BenefitIcon get() = when {
        isEnableZeroPass -> BenefitIcon.ZERO_PASS
        isDailyFree -> BenefitIcon.DAILY_FREE
        else -> BenefitIcon.UNKNOWN
    }

    /**
     * A description of only spaces counts as blank, so it falls back to genreName just as null
     * does.
     */
    val subTitle: String get() = if (!campaignDescription.isNullOrBlank()) campaignDescription else genreName

    /**
     * True exactly when subTitle shows the campaign description rather than the genre name.
     */
    val isSubtitleHighlighted: Boolean get() = campaignDescription.isNullOrBlank().not()

    /**
     * isNoImage hides the thumbnails even when the server sent some.
     */
    val thumbnailOrNoImage: Thumbnails? get() = if (isNoImage) null else thumbnails
}
