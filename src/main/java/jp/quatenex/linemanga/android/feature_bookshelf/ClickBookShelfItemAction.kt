/*
 * Binds a BookShelfItem to a click callback, so invoking this zero-argument function passes that
 * same item to onClick.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

internal class ClickBookShelfItemAction(
    private val onClick: (BookShelfItem) -> Unit,
    private val item: BookShelfItem
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
