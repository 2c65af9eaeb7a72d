/*
 * Picks the home recommend grid style, with NONE as the default.
 */
package jp.quatenex.linemanga.android.data

enum class HomeRecommendMoreGridType {
    NONE,
    RANKING,
    NEW_BADGE;

    companion object {
        val default: HomeRecommendMoreGridType = NONE
    }
}
