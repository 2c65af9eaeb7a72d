/*
 * Holds the page cursor, the has-more flag, the sort type and the gender for zero-pass requests.
 * Gender is read from the app's stored setting once, when the instance is built.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.recommend.Gender

class HomeRecommendMoreZeroPassRepositoryImpl(internal val recommendApi: HomeRecommendApi) : HomeRecommendMoreZeroPassRepository {
    internal var page = 1
    internal var hasNext = true
    internal var sortType = MoreZeroPassSortType.default
    internal var gender = Gender.Companion.valueOf(LineManga.getInstance().gender)
}
