/*
 * Maps a book ID to a repository observation: case 0 observes TOC info, and any other case
 * observes the bookmark TOC.
 */
package app.home

import jp.quatenex.linemanga.android.repository.BookmarkRepository

class BookmarkLookupFunction(
    private val repository: BookmarkRepository,
    private val caseIndex: Int,
) : (String) -> Any {
    override fun invoke(bookId: String): Any = when (caseIndex) {
        0 -> repository.observeTocInfo(bookId)
        else -> repository.observeBookmarkToc(bookId)
    }
}
