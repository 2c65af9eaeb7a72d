/*
 * Handles a tap on the regular daily free bar with the same two calls as DailyFreeBarChargeAction:
 * the charge info dialog, then a "charge" report.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.Product

internal class DailyFreeBarTapAction(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showChargeInfoDialog(product)
        fragment.sendBottomBarClickEvent(IntegratedProductDetailFragment.BottomBarType.BM, "charge")
    }
}
