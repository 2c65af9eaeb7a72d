/*
 * Maps a hidden-recommendation tab to the analytics screen names for its home-screen section and
 * for its full list. It also holds an interval checker and a set of items for each instance, so
 * each logger keeps its own logging state.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean

class HiddenRecommendListLogger(private val tabType: HiddenRecommendTabType) {

    private val checkInterval = CheckIntervalBoolean()
    private val loggedItems = mutableSetOf<Any>()

    /**
     * The when has no else branch, so adding a tab constant stops both getters from compiling
     * until a name is given for it.
     */
    val homeScreenName: String
        get() = when (tabType) {
            HiddenRecommendTabType.FREE -> {
                "home_recommend_hidden_list_periodic"
            }
            HiddenRecommendTabType.STORE -> {
                "home_recommend_hidden_list_book"
            }
        }

    val screenName: String
        get() = when (tabType) {
            HiddenRecommendTabType.FREE -> {
                "recommend_hidden_list_periodic"
            }
            HiddenRecommendTabType.STORE -> {
                "recommend_hidden_list_book"
            }
        }
}
