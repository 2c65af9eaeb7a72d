/*
 * Holds one book entry that Gson fills from the JSON keys given in each SerializedName, with every
 * field nullable so a missing key stays null. Computed properties turn these raw values into
 * display-ready forms: yes/no flags, a score string, a label enum and thumbnails gated by the
 * no-image flag. As a DiffItem it compares entries by full data-class equality.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import java.util.Date
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class MoreBookItem(
        @SerializedName("id") val id: String?,
        @SerializedName("representative_product_id") val representativeProductId: String?,
        @SerializedName("periodic_product_id") val periodicProductId: String?,
        @SerializedName("store_product_id") val storeProductId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("thumbnails") val thumbnails: Thumbnails?,
        @SerializedName("type") val type: Int?,
        @SerializedName("badge_type") val badgeType: Int?,
        @SerializedName("campaign_description") val campaignDescription: String?,
        @SerializedName("genre_name") val genreName: String?,
        @SerializedName("enable_zero_pass") val enableZeroPass: Boolean?,
        @SerializedName("is_periodic") val isPeriodic: Boolean?,
        @SerializedName("is_daily_free") val isDailyFree: Boolean?,
        @SerializedName("is_no_image") val isNoImage: Boolean?,

        @SerializedName("campaign_book_count") val campaignBookCount: Int?,
        @SerializedName("ranking") val ranking: Ranking?,
        @SerializedName("matching_score") val matchingScore: Int?,
        @SerializedName("summary") val summary: String?,
        @SerializedName("is_line_manga_only") val isLineMangaOnly: Boolean?,
        @SerializedName("line_manga_only_type") val lineMangaOnlyType: Int?,
        @SerializedName("zero_pass_started_on") val zeroPassStartedOn: Date?,
        @SerializedName("campaign_started_on") val campaignStartedOn: String?,
        @SerializedName("campaign_finished_on") val campaignFinishedOn: String?,
        @SerializedName("read_count") val readCount: String?,
        @SerializedName("update_badge") val updateBadge: Int?,
        @SerializedName("landing_product_is_periodic") val isPeriodicLandingProduct: Boolean?,
        @SerializedName("landing_product_id") val landingProductId: String?,
        @SerializedName("book_id_one_volume") val bookIdOneVolume: String?,
        @SerializedName("enable_buy") val enableBuy: Boolean?,
        @SerializedName("book_permit_start") val bookPermitStart: String?,

        @SerializedName("is_private_brand") val isPrivateBrand: Boolean?,
        @SerializedName("iine_count") val iineCount: Int?,
        @SerializedName("valuation") val valuation: Float?,
        @SerializedName("valuation_count") val valuationCount: Int?,
        @SerializedName("authors") val authors: List<Author>?,
        @SerializedName("activity_type") val activityType: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("os") val os: String?,
        @SerializedName("age_range") val ageRange: String?,
        @SerializedName("log_context") val logContext: Map<String, String>?

) : DiffItem<MoreBookItem> {

    // A null count is treated as 0, so the result is true only for a count of 1 or more.
    val hasCampaignBook: Boolean
        get() = (campaignBookCount ?: 0) > 0

    // Both a null and an empty description give false.
    val hasCampaignDescription: Boolean
        get() = !campaignDescription.isNullOrEmpty()

    // A null badge type gives false without consulting BadgeType.
    val hasOriginalBadge: Boolean
        get() = badgeType?.let {
            BadgeType.valueOf(badgeType).isOriginal()
        } ?: false

    // A null score, or one of 0 or below, shows "--"; for example 85 shows "85" and 0 shows "--".
    val matchingScoreText: String
        get() = matchingScore?.let {
            if (it <= 0) null
            else it.toString()
        } ?: "--"

    // Maps the raw line_manga_only_type value through OriginalType.of, so unknown values become
    // NONE.
    val originalType: OriginalType
        get() = OriginalType.of(lineMangaOnlyType)

    // Only an explicit true for isNoImage hides the thumbnails; null or false keeps them.
    val validThumbnails: Thumbnails?
        get() = if (isNoImage == true) {
            null
        } else {
            thumbnails
        }

    // Uses the generated equals over every constructor field, so a change in any field, even
    // logContext, counts as a different item.
    override fun areItemsTheSame(newItem: MoreBookItem): Boolean {
        return equals(newItem)
    }

    // The order of the constants is significant, because of() picks a constant by its position.
    enum class OriginalType(@StringRes val labelResId: Int) {
        NONE(R.string.empty),
        ORIGINAL(R.string.periodic_list_item_tag_1),
        EXCLUSIVE(R.string.periodic_list_item_tag_2),
        PRE_RELEASE(R.string.periodic_list_item_tag_3),
        TRIAL(R.string.periodic_list_item_tag_4);

        companion object {
            /**
             * Indexes by the raw value, with null read as 0: 2 gives EXCLUSIVE, and out-of-range
             * values such as -1 or 5 give NONE.
             */
            fun of(typeValue: Int?): OriginalType = values().getOrElse(typeValue ?: 0) { NONE }
        }
    }
}
