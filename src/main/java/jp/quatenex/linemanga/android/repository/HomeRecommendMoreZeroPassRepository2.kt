/*
 * Declares fetching one page of more-zero-pass info by sort type, gender and page, as a Flow of a
 * nullable result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.MoreZeroPassInfo
import jp.quatenex.linemanga.android.data.recommend.Gender
import kotlinx.coroutines.flow.Flow

interface HomeRecommendMoreZeroPassRepository2 {
    fun fetchZeroPassInfo(moreZeroPassSortType: String, gender: Gender, page: Int): Flow<MoreZeroPassInfo?>
}
