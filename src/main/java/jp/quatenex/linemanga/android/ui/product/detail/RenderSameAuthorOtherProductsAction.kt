/*
 * Click handler for the same-author link. It opens the book list of the product's first author and
 * logs the click with the author id attached as a parameter.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.android.commons.lang.StringUtils
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.fragment.BookListFragment
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment.BottomComponentType

class RenderSameAuthorOtherProductsAction(
    private val product: Product?,
    private val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val sameAuthorProduct = product?.firstAuthor
        // Both the id and the name of the first author must be non-blank. A null product or a
        // missing first author also falls to the else branch.
        if (sameAuthorProduct != null && !StringUtils.isBlank(sameAuthorProduct.id) && !StringUtils.isBlank(
                sameAuthorProduct.name
            )
        ) {
            // These are sent as extra event parameters alongside the AUTHOR_LIST menu and the
            // "list" label.
            val paramMap = hashMapOf(
                "author_id" to sameAuthorProduct.id
            )
            fragment.sendClickEvent(
                BottomComponentType.AUTHOR_LIST.menu,
                "list",
                false,
                paramMap
            )
            // The list is built from the same id and name that passed the blank check above.
            val bookListFragment = BookListFragment.createAuthorInstance(
                sameAuthorProduct.id,
                sameAuthorProduct.name
            )
            fragment.pushFragment(bookListFragment)
        } else {
            // Invalid author: nothing is opened
            val level = NeloUtil.NeloDebugLevel.WARN
            sameAuthorProduct.toString()
        }
    }
}
