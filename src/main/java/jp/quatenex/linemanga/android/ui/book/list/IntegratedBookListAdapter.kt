/*
 * Pages the book list in blocks of 20 starting at page 1. It adds the page number to click
 * callbacks and requests a page when a placeholder book without an id is read.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.content.Context
import jp.quatenex.linemanga.android.data.Book

class IntegratedBookListAdapter(
    context: Context,
    private val onPageRequested: (Int) -> Unit,
    onItemClick: (BaseBookListAdapter.ClickType, Book, Int, Int) -> Unit
) : BaseBookListAdapter(context, { clickType, book, position ->
    // 20 items per page, pages start at 1
    val page = position / 20 + 1
    onItemClick(clickType, book, position, page)
}) {
    override fun getItem(i: Int): Book {
        val book = books[i] as Book
        return if (book.id == null) {
            // Index 45 requests page 3, and an empty Book is shown until that page fills books[i].
            onPageRequested(i / 20 + 1)
            Book()
        } else {
            book
        }
    }

    companion object
}
