/*
 * Item click listener for the recommendation list. Each tap logs a RECOMMEND bottom-component
 * click with the product id and its list position, then opens that product through the fragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomComponentType

class RenderRecommendListener(
    private val fragment: IntegratedProductDetailFragment
) : SimpleProductRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, product: Product) {
        fragment.sendBottomComponentClickEvent(
            BottomComponentType.RECOMMEND,
            product.id,
            position
        )
        fragment.openProduct(product)
    }
}
