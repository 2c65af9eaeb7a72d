/*
 * Grid item kinds, with NONE exposed as the companion default.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

enum class HomeRecommendMoreGridType {
    NONE,
    RANKING,
    NEW_BADGE;

    companion object {
        val default: HomeRecommendMoreGridType = NONE
    }
}
