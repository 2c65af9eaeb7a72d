package app.routing

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/** Variant 0 logs the id as a book id, the other variants as a product id. */
class ClickTracker(
        val variant: Int,
        val clickProductId: String?,
        val clickCouponId: Int?,
        val clickIndex: Int?,
    ) : Function1<WebtoonParamBuilder, Unit> {
        override fun invoke(it: WebtoonParamBuilder) {
            // Only variant 0 logs the id as a book id. Any other value, including negatives, logs
            // it as a product id.
            when (variant) {
                0 -> it.bookId(clickProductId)
                else -> it.productId(clickProductId)
            }
            // The coupon id and index are logged for every variant.
            it.defaultCouponId(clickCouponId)
            it.selectCouponId(clickIndex)
        }
    }
