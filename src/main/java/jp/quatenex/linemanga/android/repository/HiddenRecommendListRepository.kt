package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType

/**
 * Both methods return Any?, so callers cast to the type they need.
 */
interface HiddenRecommendListRepository {
    fun loadHiddenRecommendList(
        tabType: HiddenRecommendTabType,
        page: Int,
        cursor: String?,
    ): Any?

    fun findHiddenRecommendList(key: String): Any?
}
