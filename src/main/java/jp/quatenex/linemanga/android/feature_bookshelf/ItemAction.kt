/*
 * Binds one bookshelf item to a click callback, giving a no-argument action that always passes
 * that same item.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

private class ItemAction(
    private val onClick: (BookShelfItem) -> Unit,
    private val mangaBookShelfItem: BookShelfItem
) : () -> Unit {
    override fun invoke() = onClick(mangaBookShelfItem)
    }
