/*
 * Sort orders for the zero-pass list, each pairing a grid display type with a name string;
 * TRENDING is the default.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridType

enum class MoreZeroPassSortType(
    val gridType: HomeRecommendMoreGridType,
    val logName: String
) {
    TRENDING(HomeRecommendMoreGridType.NONE, "hot"),
    RANKING(HomeRecommendMoreGridType.RANKING, "ranking"),
    LATEST(HomeRecommendMoreGridType.NEW_BADGE, "new");

    companion object {
        val default = TRENDING
    }
}
