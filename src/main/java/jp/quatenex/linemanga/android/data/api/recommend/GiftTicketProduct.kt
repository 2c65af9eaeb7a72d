/*
 * Gson-mapped gift ticket recommend item that takes part in list diffing and home recommendation
 * display. Diff identity rests only on the ticket id. Its received, currentCount and expireAt
 * values are read through a GiftTicketProductItemFeature wrapper, which is built fresh on every
 * access.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import java.time.Instant
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class GiftTicketProduct(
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
    @SerializedName("update_badge")
    override val updateBadge: Int?,
    @SerializedName("received")
    val received: Boolean,
    @SerializedName("current_count")
    val currentCount: Int,
    @SerializedName("expire_at")
    val expireAt: Instant?,
    @SerializedName("type")
    override val type: Int,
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
) : DiffItem<GiftTicketProduct>, HomeRecommendItem {

    /**
     * Only the id decides identity: a ticket whose count or received flag changed is still the
     * same item, and two tickets with null ids also match.
     */
    override fun areItemsTheSame(newItem: GiftTicketProduct): Boolean {
        return this.id == newItem.id
    }

    /**
     * A new wrapper is built on each get, so it reflects this instance's values; being a data
     * class, two wrappers are equal when their items are equal.
     */
    override val feature: GiftTicketProductItemFeature
        get() = GiftTicketProductItemFeature(this)


}
