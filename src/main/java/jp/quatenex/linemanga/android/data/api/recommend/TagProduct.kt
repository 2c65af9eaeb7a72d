/*
 * Describes one product listed under a recommendation tag, as Gson maps it from the JSON keys
 * named in each annotation. It overrides every shown property of CustomTagProduct, so the item can
 * be handled through that interface.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails

data class TagProduct(
    @SerializedName("id") override val id: String?,
    @SerializedName("name") override val name: String?,
    @SerializedName("thumbnails") override val thumbnails: Thumbnails?,
    @SerializedName("is_periodic") override val isPeriodic: Boolean,
    @SerializedName("is_daily_free") override val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass") override val enableZeroPass: Boolean,
    @SerializedName("is_no_image") override val isNoImage: Boolean,
    @SerializedName("badge_type") override val badgeType: Int,
    @SerializedName("type") override val type: Int,
    @SerializedName("update_badge") override val updateBadge: Int?,
    @SerializedName("campaign_description") override val campaignDescription: String?,
    @SerializedName("genre_name") override val genreName: String?,
    @SerializedName("is_line_manga_only") override val isLineMangaOnly: Boolean?,
    @SerializedName("line_manga_only_type") override val lineMangaOnlyIntType: Int,
    @SerializedName("representative_product_id") override val representativeProductId: String?,
    @SerializedName("periodic_product_id") override val periodicProductId: String?,
    @SerializedName("store_product_id") override val storeProductId: String?,
    @SerializedName("activity_type") override val activityType: String?,
    @SerializedName("gender") override val gender: String?,
    @SerializedName("os") override val os: String?,
    @SerializedName("age_range") override val ageRange: String?,
    @SerializedName("log_context") override val logContext: Map<String, String>?
) : CustomTagProduct<TagProduct> {

    // Builds a new TagProductItemFeature around this item on every read, so callers never get a
    // shared or cached instance.
    override val feature: TagProductItemFeature<TagProduct> get() = TagProductItemFeature(this)

    // Delegates to the CustomTagProduct default comparison and adds no check of its own.
    override fun areContentsTheSame(newItem: TagProduct): Boolean {
        return super.areContentsTheSame(newItem)
    }

    // Identity is id plus type, so the same id with a different type counts as a separate item.
    // Two items whose ids are both null match when their types are equal, because Kotlin == treats
    // null == null as true.
    override fun areItemsTheSame(newItem: TagProduct): Boolean {
        return id == newItem.id && type == newItem.type
    }
}
