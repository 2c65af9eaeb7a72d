/*
 * Models the bottom button states as a sealed set, with each variant carrying only the data it
 * needs, so a when expression over BottomButtons must cover every variant.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.ProductDetailBmBar

sealed class BottomButtons {
    data object None : BottomButtons() // Show nothing

    /**
     * The charge boost item is nullable here, and so is the bar model in ChargeBoostWithBMBar,
     * while BMBar requires a non-null model.
     */
    data class ChargeBoost(
        val chargeBoostItem: IntegratedProductDetail.ChargeBoostItem?,
        val withAnimation: Boolean,
    ) :
        BottomButtons()

    /** Charge boost together with a BM bar */
    data class ChargeBoostWithBMBar(
        val chargeBoostItem: IntegratedProductDetail.ChargeBoostItem?,
        val withAnimation: Boolean,
        val bmBarModel: ProductDetailBmBar?,
    ) :
        BottomButtons()

    /**
     * Every variant except None and BMBar carries a withAnimation flag.
     */
    data class FirstRead(val book: Book, val withAnimation: Boolean) : BottomButtons()

    /** BM Bar */
    data class BMBar(val bmBarModel: ProductDetailBmBar) : BottomButtons()

    data class I2IButton(val withAnimation: Boolean) : BottomButtons()
}
