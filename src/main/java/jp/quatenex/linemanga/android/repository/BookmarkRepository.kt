/*
 * Declares Flow-based calls to watch a book's nullable EpubTocInfo lists and to delete reading
 * bookmarks by page URL or by page index.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import kotlinx.coroutines.flow.Flow

interface BookmarkRepository {
    fun observeTocInfo(bookId: String): Flow<List<EpubTocInfo>?>

    fun deleteAccessReadingBookmark(bookId: String, pageUrl: String): Flow<Unit>

    fun observeBookmarkToc(bookId: String): Flow<List<EpubTocInfo>?>

    /**
     * Here the page index comes before the book id, the reverse of deleteAccessReadingBookmark's
     * order.
     */
    fun deleteEpubReadingBookmark(pageIndex: Int, bookId: String): Flow<Unit>
}
