/*
 * Handles a tap on the daily-free-only bar: it shows the product's charge info dialog, then
 * reports a "charge" click for the BM bar.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.Product

internal class DailyFreeBarChargeAction constructor(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showChargeInfoDialog(product)
        fragment.sendBottomBarClickEvent(IntegratedProductDetailFragment.BottomBarType.BM, "charge")
    }
}
