/*
 * One suspend call that checks for new coupons, on a path resolved from the host root.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.HasNewCouponResponse

import retrofit2.http.GET

interface CouponApi {
    @GET("/kt/coupon/new")
    suspend fun getHasNewCoupon(): HasNewCouponResponse
}
