/*
 * After a book purchase, reloads the product and opens the viewer on that book, but only when the
 * purchase belongs to the product on screen; a null book id does nothing.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal class PurchaseBookHandler(
    private val fragment: IntegratedProductDetailFragment
) : (String, String?) -> Unit {

    override fun invoke(productId: String, bookId: String?) {
        if (bookId == null) return
        with(fragment.viewModel) {
            if (productId == currentProductId) {
                reloadProduct()
                uiEvents.setEvent(IntegratedProductDetailUiEvent.GoToBookViewer(bookId))
            }
        }
    }
}
