/*
 * Reports a tap on a product in the custom tag recommendation list, then opens that product.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product

class CustomTagRecommendItemClickListener(
    private val fragment: IntegratedProductDetailFragment,
    private val tagId: Int
) : SimpleProductRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, product: Product) {
        // Position and tag id are sent as strings: position 3 and tag 12 become "3" and "12".
        fragment.sendClickEvent(
            IntegratedProductDetailFragment.BottomComponentType.CUSTOM_TAG.menu,
            "product",
            false,
            hashMapOf(
                "product_id" to product.id,
                "position" to "$position",
                "tag_id" to "$tagId"
            )
        )
        fragment.openProduct(product)
    }
}
