/*
 * Maps numeric badge ids to badge drawables for the recommend popup.
 */
package jp.quatenex.linemanga.android.ui.data

import jp.quatenex.linemanga.android.R

enum class DradeDexRecommendManualPopupBadgeType(val id: Int, val drawableResId: Int) {
    PART_FREE(0, R.drawable.recommend_manual_badge_part_free),
    ALL_FREE(1, R.drawable.recommend_manual_badge_all_free),
    SALE(2, R.drawable.recommend_manual_badge_sale),
    CAMPAIGN(3, R.drawable.recommend_manual_badge_campaign),
    QUICK_CHARGE(4, R.drawable.recommend_manual_badge_quick_charge),
    RECOMMEND(5, R.drawable.recommend_manual_badge_recommend);

    companion object {
        @JvmStatic
        fun valueOf(id: Int?): DradeDexRecommendManualPopupBadgeType? {
            return values().find { it.id == id }
        }
    }
}
