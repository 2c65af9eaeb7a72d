/*
 * Sealed event types for the wish list screen: an error carrying its throwable, or a request to
 * confirm deleting one product.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.Product

sealed class WishListEvent {
    data class Error(val throwable: Throwable) : WishListEvent()
    data class DeleteConfirmDialog(val product: Product) : WishListEvent()
}
