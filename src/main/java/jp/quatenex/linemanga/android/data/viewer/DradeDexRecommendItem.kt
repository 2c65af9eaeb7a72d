/*
 * Holds a recommended title's display data and derives badge visibility and a subtitle from it.
 * These derived values are computed once at construction.
 */
package jp.quatenex.linemanga.android.data.viewer

import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class DradeDexRecommendItem(
    val id: String,
    val title: String?,
    val thumbnails: Thumbnails?,
    val campaignBadgeText: String?,
    val genreName: String?,
    val enableZeroPass: Boolean,
    val isDailyFree: Boolean,
    val badgeType: Int,
    val isNoImage: Boolean,
    val isPeriodic: Boolean,
    val thumbnail: String?,
    val backgroundColor: String?,
    val logContext: Map<String, String>? = null
) : DiffItem<DradeDexRecommendItem> {

    /**
     * Shown if either zero-pass or daily-free applies.
     */
    val isVisibleLeftTopBadge: Boolean = enableZeroPass || isDailyFree

    /**
     * Compares the raw integer against the ORIGINAL enum's id.
     */
    val isVisibleOriginalBadge: Boolean = badgeType == BadgeType.ORIGINAL.id

    /**
     * An empty or null campaign text falls back to the genre. For example, "" with "Action" gives
     * "Action".
     */
    val subtitle: String? = if (campaignBadgeText.isNullOrEmpty()) genreName else campaignBadgeText


    override fun areItemsTheSame(newItem: DradeDexRecommendItem): Boolean {
        // Only id decides identity.
        return id == newItem.id
    }
}
