/*
 * Turns a product-id callback into a no-argument action; productId is read from the held item at
 * each call, not at construction.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

private class ProductIdAction(
    private val onClick: (String) -> Unit,
    private val mangaBookShelfItem: BookShelfItem
) : () -> Unit {
    override fun invoke() = onClick(mangaBookShelfItem.productId)
    }
