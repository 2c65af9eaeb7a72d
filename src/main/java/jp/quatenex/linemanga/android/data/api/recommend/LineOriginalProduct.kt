/*
 * Holds one recommended product decoded by Gson from snake_case JSON keys and exposes it through
 * the home recommendation and list-diffing interfaces. Reference fields stay nullable as received.
 * Diff identity is the id and type pair, and feature wraps this product on demand.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class LineOriginalProduct(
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
    val campaignDescription: String?,
    @SerializedName("genre_name")
    val genreName: String?,
    @SerializedName("is_line_manga_only")
    val isLineMangaOnly: Boolean?,
    @SerializedName("line_manga_only_type")
    val lineMangaOnlyIntType: Int,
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
) : DiffItem<LineOriginalProduct>, HomeRecommendItem {

    /**
     * Two entries match only when both id and type agree, so the same id under type 1 and type 2
     * stays two rows; two null ids with equal type also match, since Kotlin == treats null == null
     * as true.
     */
    override fun areItemsTheSame(newItem: LineOriginalProduct): Boolean {
        return id == newItem.id && type == newItem.type
    }

    /**
     * Has no backing field, so every read builds a new wrapper around the current instance, never
     * cached and never stale after copy().
     */
    override val feature: LineOriginalItemFeature
        get() = LineOriginalItemFeature(this)
}
