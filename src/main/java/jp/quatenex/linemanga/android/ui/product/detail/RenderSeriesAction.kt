/*
 * Click handler for the series link. It logs a SERIES "list" click and, when a product is set,
 * pushes a product-type book list for that product's id.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.fragment.BookListFragment
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomComponentType

class RenderSeriesAction(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product?
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.sendClickEvent(BottomComponentType.SERIES.menu, "list", false, null)
        // With a null product only the click event is sent. The product's enableBuy value is
        // passed through to the list unchanged.
        product?.let {
            val bookListFragment = BookListFragment.createInstance(
                Consts.BookListType.PRODUCT,
                it.id,
                null,
                it.enableBuy
            )
            fragment.pushFragment(bookListFragment)
        }
    }
}
