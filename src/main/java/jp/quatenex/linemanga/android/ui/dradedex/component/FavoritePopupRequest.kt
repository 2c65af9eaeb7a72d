/*
 * Pairs a Book and a Product as author-area data requesting a favorite popup.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product

data class FavoritePopupRequest(
    val book: Book,
    val product: Product,
) : AuthorComponentInfo
