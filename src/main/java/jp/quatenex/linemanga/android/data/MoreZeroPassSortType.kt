/*
 * Enumerates MoreZeroPass sort orders, each pairing a HomeRecommendMoreGridType with a logName
 * string; TRENDING, with grid type NONE, is the default.
 */
package jp.quatenex.linemanga.android.data

enum class MoreZeroPassSortType(
    val gridType: HomeRecommendMoreGridType, val logName: String
) {
    TRENDING(HomeRecommendMoreGridType.NONE, "hot"),
    RANKING(HomeRecommendMoreGridType.RANKING, "ranking"),
    LATEST(HomeRecommendMoreGridType.NEW_BADGE, "new");

    companion object {
        val default = TRENDING
    }
}
