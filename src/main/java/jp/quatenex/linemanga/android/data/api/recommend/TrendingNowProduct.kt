/*
 * Holds one trending-now product as Gson reads it from JSON, with @SerializedName binding each
 * property to a snake_case key. It acts as a CustomTagProduct, which supplies an identity check
 * and a TagProductItemFeature wrapper. It is also a LandingTargetAwareItem that carries its
 * landing product fields.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.LandingTargetAwareItem

/**
 * Gson fills these fields without running this constructor, so a missing key leaves a nullable
 * property null and a Boolean or Int property false or 0.
 */
data class TrendingNowProduct(
    @SerializedName("id")
    override val id: String?,
    @SerializedName("name")
    override val name: String?,
    @SerializedName("thumbnails")
    override val thumbnails: Thumbnails?,
    @SerializedName("is_periodic")
    override val isPeriodic: Boolean,
    @SerializedName("is_daily_free")
    override val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass")
    override val enableZeroPass: Boolean,
    @SerializedName("is_no_image")
    override val isNoImage: Boolean,
    @SerializedName("badge_type")
    override val badgeType: Int,
    @SerializedName("type")
    override val type: Int,
    @SerializedName("update_badge")
    override val updateBadge: Int?,
    @SerializedName("campaign_description")
    override val campaignDescription: String?,
    @SerializedName("genre_name")
    override val genreName: String?,
    @SerializedName("is_line_manga_only")
    override val isLineMangaOnly: Boolean?,
    @SerializedName("line_manga_only_type")
    override val lineMangaOnlyIntType: Int,
    @SerializedName("representative_product_id")
    override val representativeProductId: String?,
    @SerializedName("periodic_product_id")
    override val periodicProductId: String?,
    @SerializedName("store_product_id")
    override val storeProductId: String?,
    @SerializedName("landing_product_is_periodic")
    override val isPeriodicLandingProduct: Boolean?,
    @SerializedName("landing_product_id")
    override val landingProductId: String?,
    @SerializedName("activity_type")
    override val activityType: String?,
    @SerializedName("gender")
    override val gender: String?,
    @SerializedName("os")
    override val os: String?,
    @SerializedName("age_range")
    override val ageRange: String?,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?
) : CustomTagProduct<TrendingNowProduct>, LandingTargetAwareItem {
    // Identity is id plus type, so the same id under another type counts as a different item.
    // Field-by-field content equality is left to the data class equals.
    override fun areItemsTheSame(newItem: TrendingNowProduct): Boolean =
        id == newItem.id && type == newItem.type


    // Builds a fresh wrapper on every read. Two reads still compare equal because the data class
    // equals compares the wrapped product.
    override val feature: TagProductItemFeature<TrendingNowProduct>
        get() = TagProductItemFeature(this)
}
