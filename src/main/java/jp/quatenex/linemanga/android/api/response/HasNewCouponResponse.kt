/*
 * Wraps a HasNewCoupon result without extending ApiResponse or being a data class.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.HasNewCoupon

class HasNewCouponResponse(val result: HasNewCoupon)
