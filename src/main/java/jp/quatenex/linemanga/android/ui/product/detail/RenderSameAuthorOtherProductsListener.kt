/*
 * Item click listener for the same-author products list. Each tap logs an AUTHOR_LIST
 * bottom-component click with the product id and its list position, then opens that product
 * through the fragment.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomComponentType

class RenderSameAuthorOtherProductsListener(
    private val fragment: IntegratedProductDetailFragment
) : SimpleProductRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, product: Product) {
        fragment.sendBottomComponentClickEvent(
            BottomComponentType.AUTHOR_LIST,
            product.id,
            position
        )
        fragment.openProduct(product)
    }
}
