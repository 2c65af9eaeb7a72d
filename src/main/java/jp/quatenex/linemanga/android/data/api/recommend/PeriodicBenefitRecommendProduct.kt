/*
 * Gson maps a recommended periodic-benefit product from JSON, using the keys in its SerializedName
 * annotations. It serves as a diffable list item, a home recommendation item and a
 * product-ID-aware item. List diffing uses areItemsTheSame to match entries. Display code reads
 * the feature property, which wraps this instance.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.ProductIdAwareItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * Only genreName and campaignDescription override no interface member; together they decide the
 * feature's genre text.
 */
data class PeriodicBenefitRecommendProduct(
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
    @SerializedName("campaign_description") val campaignDescription: String?,
    @SerializedName("representative_product_id") override val representativeProductId: String?,
    @SerializedName("periodic_product_id") override val periodicProductId: String?,
    @SerializedName("store_product_id") override val storeProductId: String?,
    @SerializedName("activity_type") override val activityType: String?,
    @SerializedName("gender") override val gender: String?,
    @SerializedName("os") override val os: String?,
    @SerializedName("age_range") override val ageRange: String?,
    @SerializedName("log_context") override val logContext: Map<String, String>?
) : DiffItem<PeriodicBenefitRecommendProduct>, HomeRecommendItem, ProductIdAwareItem {
    /**
     * Identity needs both id and type to match, so equal ids with different types are separate
     * items. Kotlin's == on nullable strings treats two null ids as equal.
     */
    override fun areItemsTheSame(newItem: PeriodicBenefitRecommendProduct): Boolean =
        this.id == newItem.id && this.type == newItem.type

    /**
     * A getter, not a stored value, so each read builds a new feature from this instance.
     */
    override val feature: PeriodicBenefitRecommendProductFeature get() = PeriodicBenefitRecommendProductFeature(this)
}
