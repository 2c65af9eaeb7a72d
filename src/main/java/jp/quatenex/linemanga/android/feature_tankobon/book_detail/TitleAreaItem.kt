/*
 * Lazy-list item body that renders BookTitleItem from the book, its id and a click callback, all
 * forwarded unchanged.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.Book

private class TitleAreaItem(
    private val book: Book,
    private val bookId: String,
    private val onClick: () -> Unit,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        BookTitleItem(book, bookId, onClick)
    }
}
