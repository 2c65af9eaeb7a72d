/*
 * Wish list events: a delete confirmation naming one product, or an error carrying its throwable.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.Product

sealed class WishListEvent {
    data class DeleteConfirmDialog(
        val product: Product,
    ) : WishListEvent()

    data class Error(
        val throwable: Throwable,
    ) : WishListEvent()
}
