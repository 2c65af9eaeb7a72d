/*
 * Implements HomeRecommendRepository by passing each call to one of the injected API clients.
 * Coupon and recommendation reads are cold flows that each emit one value, with the request
 * running on Dispatchers.IO. Nothing is fetched until a collector subscribes, and each new
 * collection sends a new request. Subscription product changes are suspend calls whose responses
 * are wrapped through apiResult().
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.api.CouponApi
import jp.quatenex.linemanga.android.api.QuestApi
import jp.quatenex.linemanga.android.api.SubscriptionApi
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendResult
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@StabilityInferred(parameters = 0)
class HomeRecommendRepositoryImpl(
    private val homeRecommendApi: HomeRecommendApi,
    private val subscriptionApi: SubscriptionApi,
    private val questApi: QuestApi,
    private val couponApi: CouponApi,
) : HomeRecommendRepository {

    /**
     * Each collection makes one getHasNewCoupon call and emits its result as the only value.
     * flowOn moves that upstream work to the IO dispatcher, while the collector keeps its own
     * context.
     */
    override fun getCouponStatus(): Flow<HasNewCoupon> = flow {
        emit(couponApi.getHasNewCoupon().result)
    }.flowOn(Dispatchers.IO)

    /**
     * Overload that takes the section types to expose. The list is passed to the API unchanged.
     */
    override fun getHomeRecommends(
        gender: Gender,
        memberActivityType: MemberActivityType,
        homeRecommendExposureSectionTypes: List<SectionType>,
    ): Flow<HomeRecommendResult> = flow {
        emit(
            homeRecommendApi.getHomeRecommends(gender, memberActivityType, homeRecommendExposureSectionTypes).result
        )
    }
        .flowOn(Dispatchers.IO)

    /**
     * Overload without section types. memberActivityType may be null and is passed on as is, along
     * with both flags.
     */
    override fun getHomeRecommends(
        gender: Gender,
        memberActivityType: MemberActivityType?,
        isPremiumPersonalization: Boolean,
        isSkipFirstPurchase: Boolean,
    ): Flow<HomeRecommendResult> = flow {
        emit(
            homeRecommendApi.getHomeRecommends(
                gender,
                memberActivityType,
                isPremiumPersonalization,
                isSkipFirstPurchase,
            ).result
        )
    }
        .flowOn(Dispatchers.IO)

    /**
     * Unlike the flows above, this suspends in the caller's context with no dispatcher switch
     * here. The response goes through apiResult() to produce the ApiResult.
     */
    override suspend fun createOrUpdateIntegratedProduct(productId: String?): ApiResult<ApiResponse> =
        subscriptionApi.createOrUpdateIntegratedProduct(productId).apiResult()

    /**
     * Mirrors createOrUpdateIntegratedProduct, including the nullable productId, but calls the
     * delete endpoint.
     */
    override suspend fun deleteIntegratedProduct(productId: String?): ApiResult<ApiResponse> =
        subscriptionApi.deleteIntegratedProduct(productId).apiResult()
}
