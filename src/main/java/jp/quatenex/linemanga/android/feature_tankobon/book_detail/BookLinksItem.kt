/*
 * Builds a lazy-list item body that renders BookTagsItem for one book, passing both String-taking
 * click callbacks through unchanged.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.data.Book

private class BookLinksItem(
    private val book: Book,
    private val onItemClick: (String) -> Unit,
    private val onTagClick: (String) -> Unit,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        BookTagsItem(book, onItemClick, onTagClick)
    }
}
