/*
 * Handles a tap on the periodic charge boost floating button. It opens the item use dialog with a
 * charge reason carrying the product id, then logs a click tagged with screen, menu and product
 * id.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment

internal class ChargeBoostFloatingButtonAction(
    private val product: Product,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val productItemDialog = ChargeBoostItemUseDialogFragment.newInstance(
            product,
            ChargeBoostItemUseReason.ChargeProduct(product.id)
        )
        // The dialog is shown through the child fragment manager under a fixed tag, so it is
        // attached to this fragment.
        productItemDialog.show(
            fragment.childFragmentManager,
            "ChargeBoostItemUseDialogFragment"
        )
        // Logging follows show directly and does not wait on the dialog.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", fragment.getScreenName())
        builder.put("menu", "periodic_charge_boost_button")
        builder.put("product_id", product.id)
        builder.put("click_target", "button")
        LineAnalyticsUtil.logClick(builder.params)
    }
}
