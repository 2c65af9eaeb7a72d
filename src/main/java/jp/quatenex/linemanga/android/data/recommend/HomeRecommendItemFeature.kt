/*
 * Wraps a HomeRecommendItem and derives display values from its raw fields on every read. It
 * covers enum lookups for type and badge, a benefit icon, thumbnails hidden for no-image items,
 * and badge visibility checks. Subclasses can override the title, the landing flag and most badge
 * checks.
 */
package jp.quatenex.linemanga.android.data.recommend

import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * [HomeRecommendItem] に対して、表示に必要な機能を提供するクラスです
 */
abstract class HomeRecommendItemFeature(
    private val item: HomeRecommendItem
) {
    open val hasSpecificLandingTarget = false

    /**
     * Computed on each access, not cached, so it always reflects the wrapped item.
     */
    val itemType: ItemType
        get() = ItemType.valueOf(item.type)

    val badgeType: BadgeType
        get() = BadgeType.valueOf(item.badgeType)

    val benefitIcon: BenefitIcon
        get() = when {
            // ZERO_PASS wins when both flags are true. In the base class, the result is not
            // UNKNOWN in exactly the cases where isVisibleLeftTopBadge returns true.
            item.enableZeroPass -> BenefitIcon.ZERO_PASS
            item.isDailyFree -> BenefitIcon.DAILY_FREE
            else -> BenefitIcon.UNKNOWN
        }

    val thumbnails: Thumbnails?
        get() = if (item.isNoImage) {
            // Hides thumbnails even when they are present, so callers must handle null for
            // no-image items.
            null
        } else {
            item.thumbnails
        }

    val updateBadge: Int?
        get() = item.updateBadge

    /**
     * タイトルの文字列
     */
    open val title: String?
        get() = item.name

    /**
     * 左上のバッジが表示されるかを返します
     */
    open fun isVisibleLeftTopBadge(): Boolean {
        return item.enableZeroPass || item.isDailyFree
    }

    /**
     * LINEオリジナルバッジが表示されるべきかを返します
     */
    open fun isVisibleOriginalBadge(): Boolean {
        return badgeType.isOriginal()
    }

    /**
     * アップデート/新刊バッジが表示されるべきかを返します
     */
    fun isVisibleUpdateBadge(sectionType: SectionType?): Boolean =
        when (sectionType) {
            // Depends only on the section type, so a null type gives false and the item's own
            // updateBadge value plays no part.
            SectionType.TRENDING_NOW,
            SectionType.LINE_ORIGINALS,
            SectionType.RANKING,
            -> true
            else -> false
        }

    /**
     * LINEオリジナル作品かどうかを返します。
     */
    @Deprecated("")
    open val isLineOriginal: Boolean = false

    fun item(): HomeRecommendItem = item
}
