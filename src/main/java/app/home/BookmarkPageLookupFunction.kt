package app.home

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.repository.BookmarkRepository

class BookmarkPageLookupFunction(
    private val repository: BookmarkRepository,
    private val caseIndex: Int,
) : (String, EpubTocInfo) -> Any {
    /**
     * Case 0 deletes the access reading bookmark by page URL; every other case deletes the EPUB
     * bookmark by page index.
     */
    override fun invoke(bookId: String, bookmark: EpubTocInfo): Any = when (caseIndex) {
        0 -> repository.deleteAccessReadingBookmark(bookId, bookmark.pageUrl)
        else -> repository.deleteEpubReadingBookmark(bookmark.pageIndex, bookId)
    }
}
