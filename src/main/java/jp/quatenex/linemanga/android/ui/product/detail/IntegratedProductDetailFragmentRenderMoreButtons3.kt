/*
 * Handles a bulk-buy request for an item. It logs bulk_periodic_buy or bulk_buy, depending on
 * whether the periodic tab is selected, then starts GarriFenActivity for that item.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.purchase.GarriFenActivity
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderMoreButtons3(
        val fragment: IntegratedProductDetailFragment,
        val product: Product?) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(itemId: String) {
        this.fragment.sendClickEvent(this.fragment.getListMenu(),
                if (this.fragment.viewModel.periodicTabSelected) "bulk_periodic_buy" else "bulk_buy", false, null)
        val productId = this.product?.id
        // The last argument is true only when the product and its id both exist and the id is
        // non-empty.
        this.fragment.startActivity(GarriFenActivity.createIntent(this.fragment.requireContext(), itemId,
                productId != null && productId.length > 0))
    }
}
