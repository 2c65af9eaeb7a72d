/*
 * Gson-mapped product for the home recommendation "remind" slot. It carries display flags, badge
 * and type codes, targeting strings and log context, plus the campaign and subscription fields it
 * adds to HomeRecommendItem. DiffItem support lets list diffing match entries by id. The feature
 * getter wraps the product for recommendation features.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class RemindProduct(
    @SerializedName("id")
    override val id: String?,
    @SerializedName("name")
    override val name: String?,
    @SerializedName("thumbnails")
    override val thumbnails: Thumbnails?,
    @SerializedName("is_no_image")
    override val isNoImage: Boolean,
    @SerializedName("is_periodic")
    override val isPeriodic: Boolean,
    @SerializedName("is_daily_free")
    override val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass")
    override val enableZeroPass: Boolean,
    @SerializedName("badge_type")
    override val badgeType: Int,
    @SerializedName("type")
    override val type: Int,
    @SerializedName("update_badge")
    override val updateBadge: Int?,
    @SerializedName("campaign_description")
    val campaignDescription: String?,
    @SerializedName("is_subscribed")
    val isSubscribed: Boolean,
    @SerializedName("activity_type")
    override val activityType: String?,
    @SerializedName("gender")
    override val gender: String?,
    @SerializedName("os")
    override val os: String?,
    @SerializedName("age_range")
    override val ageRange: String?,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?,
) : DiffItem<RemindProduct>, HomeRecommendItem {
    /**
     * A new RemindProductItemFeature is built on every access, so callers never share an instance.
     * It copies campaignDescription at construction.
     */
    override val feature: RemindProductItemFeature
        get() = RemindProductItemFeature(this)

    /**
     * Identity depends only on id. Because Kotlin == treats two nulls as equal, two products
     * without ids also count as the same item.
     */
    override fun areItemsTheSame(newItem: RemindProduct): Boolean {
        return id == newItem.id
    }
}
