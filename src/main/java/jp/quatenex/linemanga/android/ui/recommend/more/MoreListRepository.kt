/*
 * Loads one page of a recommended list by type, list id and page number. The view model starts
 * requesting from page 1.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import jp.quatenex.linemanga.android.data.api.recommend.MoreInfo
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType

interface MoreListRepository {
    suspend fun fetchPage(
        moreType: HomeRecommendMoreType,
        listId: String,
        page: Int
    ): MoreInfo
}
