/*
 * Loads one page of a recommendation "more" list, and picks the HomeRecommendApi endpoint from
 * moreType. The gender comes from the LineManga singleton's genderIndex, and only the two trending
 * endpoints use it. Each branch turns apiResult().getOrNull() into a nullable MoreInfo, and the
 * whole dispatch runs on Dispatchers.IO. A null from any branch becomes MoreInfo.default(), so
 * callers always get a value.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.api.recommend.MoreInfo
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.network.apiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class MoreListRepositoryImpl(private val recommendApi: HomeRecommendApi) : MoreListRepository {

    override suspend fun fetchMore(
        moreType: HomeRecommendMoreType,
        id: String,
        page: Int
    ): MoreInfo {
        Timber.d("hogehoge moreType $moreType  id $id   page $page")
        // genderIndex is used as a position in Gender.values(). An index outside the array, such
        // as -1, makes getOrNull return null, and the value falls back to Gender.UNKNOWN.
        val gender = Gender.values()
            .getOrNull(LineManga.getInstance().genderIndex)
            ?: Gender.UNKNOWN
        return withContext(Dispatchers.IO) {
            val more = when (moreType) {
                HomeRecommendMoreType.TRENDING_NOW -> {
                    recommendApi.getTrendingNow(gender, page).apiResult().getOrNull()?.toMoreInfo()
                }
                HomeRecommendMoreType.PERSONAL_RECOMMEND -> {
                    recommendApi.getPersonalList(page).apiResult().getOrNull()?.toMoreInfo()
                }
                HomeRecommendMoreType.PERSONAL_PERIODIC_RECOMMEND -> {
                    recommendApi.getPersonalPeriodicList(page).apiResult()
                        .getOrNull()?.toMoreInfo()
                }
                HomeRecommendMoreType.CAMPAIGN_RECOMMEND -> {
                    recommendApi.getCampaignList(page).apiResult().getOrNull()?.toMoreInfo()
                }
                HomeRecommendMoreType.ITEM_RECOMMEND_LIST -> {
                    // This branch and the custom-tag branch read the response's result field
                    // directly, while the others convert through toMoreInfo. Only these two
                    // branches pass id to the API.
                    recommendApi.getItemRecommendList(id, page).apiResult().getOrNull()?.result
                }
                HomeRecommendMoreType.TRENDING_NOW_PERIODIC -> {
                    recommendApi.getTrendingNowPeriodic(gender, page).apiResult()
                        .getOrNull()?.toMoreInfo()
                }
                // All nine numbered custom tags and UNKNOWN_CUSTOM_TAG share one endpoint, so the
                // list they load differs only by id.
                HomeRecommendMoreType.CUSTOM_TAG_1,
                HomeRecommendMoreType.CUSTOM_TAG_2,
                HomeRecommendMoreType.CUSTOM_TAG_3,
                HomeRecommendMoreType.CUSTOM_TAG_4,
                HomeRecommendMoreType.CUSTOM_TAG_5,
                HomeRecommendMoreType.CUSTOM_TAG_6,
                HomeRecommendMoreType.CUSTOM_TAG_7,
                HomeRecommendMoreType.CUSTOM_TAG_8,
                HomeRecommendMoreType.CUSTOM_TAG_9,
                HomeRecommendMoreType.UNKNOWN_CUSTOM_TAG -> {
                    recommendApi.getMoreCustomTagCommon(id, page).apiResult()
                        .getOrNull()?.result
                }
                HomeRecommendMoreType.PERIODIC_BENEFIT_RECOMMEND -> {
                    recommendApi.getPeriodicBenefitList(page).apiResult()
                        .getOrNull()?.toMoreInfo()
                }
                else -> {
                    // Any moreType not listed above makes no request and ends up as the default
                    // MoreInfo.
                    null
                }
            }
            // A null from getOrNull and a null from the else branch are treated alike, so failed
            // and unsupported loads look the same to the caller.
            more ?: MoreInfo.default()
        }
    }
}
