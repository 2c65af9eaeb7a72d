/*
 * Provides bookmark reads and deletes for two reading stores as cold flows. accessReadingRealmDao
 * handles bookmarks keyed by page URL, and epubReadingRealmDao handles bookmarks keyed by page
 * index. Each flow runs its DAO call on Dispatchers.IO only when collected, then emits once.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.database.realmdao.AccessReadingRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubReadingRealmDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BookmarkRepositoryImpl(
    private val epubReadingRealmDao: EpubReadingRealmDao,
    private val accessReadingRealmDao: AccessReadingRealmDao
) : BookmarkRepository {

    /**
     * Emits one snapshot of the access DAO's list, unchanged, and then completes.
     */
    override fun observeTocInfo(bookId: String): Flow<List<EpubTocInfo>> {
        return flow {
            emit(accessReadingRealmDao.getBookmarkPageIndexList(bookId))
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteAccessReadingBookmark(bookId: String, pageUrl: String): Flow<Unit> {
        return flow {
            // Unit is emitted only after the delete returns, so a DAO exception reaches the
            // collector with no emission.
            accessReadingRealmDao.deleteBookmarkPageIndex(bookId, pageUrl)
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun observeBookmarkToc(bookId: String): Flow<List<EpubTocInfo>> {
        return flow {
            // Each DAO value becomes the first argument of an EpubTocInfo, with null, null and 0
            // for the rest; for example, [3, 7] yields two entries.
            val list = epubReadingRealmDao.getBookmarkPageIndexList(bookId).map { page ->
                EpubTocInfo(page, null, null, 0)
            }
            emit(list)
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteEpubReadingBookmark(pageIndex: Int, bookId: String): Flow<Unit> {
        return flow {
            epubReadingRealmDao.deleteBookmarkPageIndex(pageIndex, bookId)
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }
}
