/*
 * Calls the repository's deleteBooksByRelatedBookShelfItem on each item in the list, in order; an
 * empty list does nothing.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

internal class DeleteRelatedArgBooksBlock(private val items: List<BookShelfItem>, private val repository: BookShelfRepositoryImpl) {
    suspend operator fun invoke() {
        items.forEach { repository.deleteBooksByRelatedBookShelfItem(it) }
    }
}
