/*
 * Click handler for the zero-pass bar. It logs a BM bottom-bar click labeled "zero_pass", then
 * shows the zero-pass info popup for the product with analytics parameters attached.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomBarType
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class RenderZeroPassBarPopupAction(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.sendBottomBarClickEvent(BottomBarType.BM, "zero_pass")
        // Screen and menu both carry the popup's name, and the product id is added. This map goes
        // to the popup together with the product name, the zero-pass end time and the more-button
        // label.
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            put(
                "screen",
                "description_periodic_zero_pass_info_popup"
            )
            put(
                "menu",
                "description_periodic_zero_pass_info_popup"
            )
            put("product_id", product.id)
        }.params
        ZeroPassManager.showInfoPopup(
            fragment.activity,
            product.name,
            product.zeroPassEndAt,
            R.string.zero_pass_popup_more_btn,
            params
        )
    }
}
