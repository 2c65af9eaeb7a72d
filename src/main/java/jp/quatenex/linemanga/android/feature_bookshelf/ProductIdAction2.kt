/*
 * Wraps a callback that takes a product id, so each call passes the held item's productId as read
 * at call time.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

private class ProductIdAction2(
    private val onClick: (String) -> Unit,
    private val mangaBookShelfItem: BookShelfItem
) : () -> Unit {
    override fun invoke() = onClick(mangaBookShelfItem.productId)
}
