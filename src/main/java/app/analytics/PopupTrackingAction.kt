/*
 * Fills a WebtoonParamBuilder, passed as the single argument, with the fields of a popup event. It
 * sets the book and product ids, then adds the popup, coin and coinback fields only when they are
 * present, then sets the two coupon ids and the purchase-notes flag. Every branch value leads to
 * the same builder calls in the same order, and the call returns Unit.
 */
package app.analytics

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * popupType is non-null, so only its length is checked. coinType is skipped when null or empty,
 * and the two Boolean fields are skipped when null. The two counts and flag always go to the
 * builder as they are.
 */
class PopupTrackingAction(val primaryValue: String?, val secondaryValue: String?, val popupType: String, val coinType: String?, val coinbackAvailable: Boolean?, val coinbackFlag: Boolean?, val firstCount: Int?, val secondCount: Int?, val flag: Boolean, val branch: Int) :
    (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        // Throws ClassCastException when the argument is not a WebtoonParamBuilder.
        val builder = input as WebtoonParamBuilder
        when (branch) {
            0 -> {
                // primaryValue is sent as the book id and secondaryValue as the product id.
                builder.bookId(this.primaryValue)
                builder.productId(this.secondaryValue)
                if (this.popupType.length > 0) {
                    builder.putParam(this.popupType, "popup_type")
                }

                if (this.coinType != null && this.coinType.length != 0) {
                    builder.putParam(this.coinType, "coin_type")
                }

                if (this.coinbackAvailable != null) {
                    builder.putParam(this.coinbackAvailable.toString(), "coinback_available")
                }

                if (this.coinbackFlag != null) {
                    builder.couponAvailable(this.coinbackFlag)
                }

                builder.defaultCouponId(this.firstCount)
                builder.selectCouponId(this.secondCount)
                builder.showNotesOnPurchase(this.flag)
                return Unit
            }
            else -> {
                builder.bookId(this.primaryValue)
                builder.productId(this.secondaryValue)
                if (this.popupType.length > 0) {
                    builder.putParam(this.popupType, "popup_type")
                }

                if (this.coinType != null && this.coinType.length != 0) {
                    builder.putParam(this.coinType, "coin_type")
                }

                if (this.coinbackAvailable != null) {
                    builder.putParam(this.coinbackAvailable.toString(), "coinback_available")
                }

                if (this.coinbackFlag != null) {
                    builder.couponAvailable(this.coinbackFlag)
                }

                builder.defaultCouponId(this.firstCount)
                builder.selectCouponId(this.secondCount)
                builder.showNotesOnPurchase(this.flag)
                return Unit
            }
        }
    }
}
