package app.home

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.repository.BookmarkRepository

class BookmarkPageLookupFunction(
    private val repository: BookmarkRepository,
    private val caseIndex: Int,
) : (String, EpubTocInfo) -> Any {
    /**
     * Case 0 saves the page URL as a bookmark; every other case observes status by page index.
     */
    override fun invoke(bookId: String, bookmark: EpubTocInfo): Any = when (caseIndex) {
        0 -> repository.saveBookmark(bookId, bookmark.pageUrl)
        else -> repository.observeBookmarkStatus(bookmark.pageIndex, bookId)
    }
}
