/*
 * Gson maps one personal recommendation JSON object onto PersonalRecommendProduct, which then
 * serves as a home recommend item, a product-id-aware item and a diffable list entry. Derived
 * getters choose the first valid reward incentive, format the matching score for display, and
 * build a fresh feature object on each read.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.ProductIdAwareItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class PersonalRecommendProduct(
    @SerializedName("id") override val id: String?,
    @SerializedName("name") override val name: String?,
    @SerializedName("is_no_image") override val isNoImage: Boolean,
    @SerializedName("thumbnails") override val thumbnails: Thumbnails?,
    @SerializedName("badge_type") override val badgeType: Int,
    @SerializedName("is_daily_free") override val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass") override val enableZeroPass: Boolean,
    @SerializedName("is_periodic") override val isPeriodic: Boolean,
    @SerializedName("type") override val type: Int,
    @SerializedName("update_badge") override val updateBadge: Int?,
    @SerializedName("genre_name") val genreName: String?,
    @SerializedName("matching_score") val matchingScore: Int,
    @SerializedName("representative_product_id") override val representativeProductId: String?,
    @SerializedName("periodic_product_id") override val periodicProductId: String?,
    @SerializedName("store_product_id") override val storeProductId: String?,
    @SerializedName("campaign_description") val campaignDescription: String?,
    @SerializedName("manga_reward_incentive_list") private val mangaRewardIncentiveList: List<MangaRewardIncentive>,
    @SerializedName("activity_type") override val activityType: String?,
    @SerializedName("gender") override val gender: String?,
    @SerializedName("os") override val os: String?,
    @SerializedName("age_range") override val ageRange: String?,
    @SerializedName("log_context") override val logContext: Map<String, String>?,
) : DiffItem<PersonalRecommendProduct>, HomeRecommendItem, ProductIdAwareItem {
    // Returns the first entry whose isValid is true, or null when the list is empty or none is
    // valid, so callers see at most one incentive while the raw list stays private.
    val mangaRewardIncentive: MangaRewardIncentive?
        get() = mangaRewardIncentiveList.firstOrNull { it.isValid }

    // Identity needs both id and type to match, so entries sharing an id but differing in type
    // count as different items, and two null ids match each other.
    override fun areItemsTheSame(newItem: PersonalRecommendProduct) =
        id == newItem.id && type == newItem.type

    // Scores of zero or below show as "--"; for example 85 becomes "85" and 0 becomes "--".
    val matchingScoreText: String
        get() = matchingScore.takeIf { it > 0 }?.let { "$it" } ?: "--"

    // Each read builds a new feature object from this item's current values, so nothing is cached
    // between reads.
    override val feature: PersonalRecommendProductItemFeature
        get() = PersonalRecommendProductItemFeature(this)
}
