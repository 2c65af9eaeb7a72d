/*
 * Finds the shelf entry's product id and passes it to fetchProductDetail, doing nothing if either
 * is missing.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

class FetchHeaderButtonEnabledLambda(
    val model: PurchaseDetailPeriodicViewModel,
    val id: Int
) {
    suspend operator fun invoke() {
        val productId = model.repository.findPeriodicBookShelfData(id)?.productId ?: return

        model.fetchProductDetail(productId)
    }
}
