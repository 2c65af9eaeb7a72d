/*
 * Maps a home recommend item to its badge drawable, where 0 means no badge.
 */
package jp.quatenex.linemanga.android.feature_recommend.ext

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.feature_recommend.R

fun HomeRecommendItemFeature.getHomeRecommendBadgeIcon(): Int {
    return when {
        // Zero pass is checked first, so it wins when the item is also daily free.
        item().enableZeroPass -> R.drawable.home_recommend_zero_pass_icon
        item().isDailyFree -> R.drawable.home_recommend_daily_free_icon
        else -> 0
    }
}
