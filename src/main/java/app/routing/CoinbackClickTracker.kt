/*
 * Writes a coinback item's click parameters into a WebtoonParamBuilder: the id, the coupon id and
 * the index, then the coinback and coupon-available flags, in that order.
 */
package app.routing

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/** Variant 0 logs the id as a book id, the other variants as a product id. */
    class CoinbackClickTracker(
        val clickProductId: String?,
        val clickCouponId: Int?,
        val clickIndex: Int?,
        val clickTracking: Boolean,
        val clickDisposable: Boolean,
        val variant: Int,
    ) : Function1<WebtoonParamBuilder, Unit> {
        override fun invoke(params: WebtoonParamBuilder) {
            when (variant) {
                0 -> params.bookId(clickProductId)
                else -> params.productId(clickProductId)
            }
            params.defaultCouponId(clickCouponId)
            params.selectCouponId(clickIndex)
            // The Boolean goes through toString, so the value logged under coinback_available is
            // the literal text "true" or "false".
            params.putParam(clickTracking.toString(), "coinback_available")
            params.couponAvailable(clickDisposable)
        }
    }
