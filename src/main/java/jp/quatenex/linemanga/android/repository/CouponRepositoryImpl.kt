/*
 * Exposes whether a new coupon exists as a Flow built by singleEmitOnIOThread around one coupon
 * API call.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CouponApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

internal class CouponRepositoryImpl(
    private val couponApi: CouponApi
) {

    fun getHasNewCoupon(): Flow<Boolean> {
        return singleEmitOnIOThread {
            couponApi.getHasNewCoupon().result.hasNewCoupon
        }
    }


}
