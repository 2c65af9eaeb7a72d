/*
 * Implements the zero-pass fetch by wrapping one HomeRecommendApi call in singleEmitOnIOThread and
 * passing on only the response's result field.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.MoreZeroPassInfo
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class HomeRecommendMoreZeroPassRepository2Impl(
    private val homeRecommendApi: HomeRecommendApi
) : HomeRecommendMoreZeroPassRepository2 {

    override fun fetchZeroPassInfo(moreZeroPassSortType: String, gender: Gender, page: Int): Flow<MoreZeroPassInfo?> {
        // The arguments reach getMoreZeroPass2 in a different order than they are received: gender
        // first, then sort type, then page.
        return singleEmitOnIOThread { homeRecommendApi.getMoreZeroPass2(gender, moreZeroPassSortType, page).result }
    }
}
