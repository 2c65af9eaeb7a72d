/*
 * Item click listener for the history list. Each tap logs a HISTORY bottom-component click with
 * the product id and its list position, then opens that product through the fragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomComponentType

class RenderPersonalInfoListener(
    private val fragment: IntegratedProductDetailFragment
) : SimpleProductRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, product: Product) {
        fragment.sendBottomComponentClickEvent(
            BottomComponentType.HISTORY,
            product.id,
            position
        )
        fragment.openProduct(product)
    }
}
