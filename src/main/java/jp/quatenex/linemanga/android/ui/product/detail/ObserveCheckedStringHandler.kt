/*
 * Reloads the product only when the checked book id is non-null and present in the fragment's book
 * list adapter; with no adapter nothing happens.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal class ObserveCheckedStringHandler(
    val fragment: IntegratedProductDetailFragment,
) : Function1<String?, Unit> {

    override fun invoke(checkBookId: String?) {
        if (checkBookId != null && fragment.bookListAdapter?.containsBook(checkBookId) == true) {
            fragment.viewModel.reloadProduct()
        }
    }
}
