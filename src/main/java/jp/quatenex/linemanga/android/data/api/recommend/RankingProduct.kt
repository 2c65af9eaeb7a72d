/*
 * Maps one ranking entry from the recommend API through Gson, binding each property to the JSON
 * key in its SerializedName annotation. List diffing goes through DiffItem, where identity rests
 * on id alone. The landing-target and product-id interfaces are served by the overridden
 * properties. The feature property wraps the entry in a RankingProductItemFeature, which exposes
 * the ranking-only fields to home recommend code.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.LandingTargetAwareItem
import jp.quatenex.linemanga.android.data.recommend.ProductIdAwareItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * Properties marked override implement the three interfaces, while explanation,
 * campaignDescription, genreId, genreName and ranking belong to this class only.
 */
data class RankingProduct(
        @SerializedName("id") override val id: String?,
        @SerializedName("name") override val name: String?,
        @SerializedName("explanation") val explanation: String?,
        @SerializedName("campaign_description") val campaignDescription: String?,
        @SerializedName("thumbnails") override val thumbnails: Thumbnails?,
        @SerializedName("badge_type") override val badgeType: Int,
        @SerializedName("type") override val type: Int,
        @SerializedName("enable_zero_pass") override val enableZeroPass: Boolean,
        @SerializedName("update_badge") override val updateBadge: Int?,
        @SerializedName("genre_id") val genreId: String?,
        @SerializedName("genre_name") val genreName: String?,
        @SerializedName("is_daily_free") override val isDailyFree: Boolean,
        @SerializedName("is_periodic") override val isPeriodic: Boolean,
        @SerializedName("is_no_image") override val isNoImage: Boolean,
        @SerializedName("ranking") val ranking: Ranking,
        @SerializedName("representative_product_id") override val representativeProductId: String?,
        @SerializedName("periodic_product_id") override val periodicProductId: String?,
        @SerializedName("store_product_id") override val storeProductId: String?,
        @SerializedName("landing_product_is_periodic") override val isPeriodicLandingProduct: Boolean?,
        @SerializedName("landing_product_id") override val landingProductId: String?,
        @SerializedName("activity_type") override val activityType: String?,
        @SerializedName("gender") override val gender: String?,
        @SerializedName("os") override val os: String?,
        @SerializedName("age_range") override val ageRange: String?,
        @SerializedName("log_context") override val logContext: Map<String, String>?
) : DiffItem<RankingProduct>, LandingTargetAwareItem, ProductIdAwareItem {
    // Only id decides identity, so entries with a changed name or ranking still match, and two
    // entries with null id match as well.
    override fun areItemsTheSame(newItem: RankingProduct) = id == newItem.id

    // The custom getter builds a fresh wrapper on each read rather than caching one.
    override val feature get() = RankingProductItemFeature(this)

}
