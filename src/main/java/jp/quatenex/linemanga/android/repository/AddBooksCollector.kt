/*
 * Writes every item in the list through the repository's DAO, one at a time, and only after that
 * emits Unit to the caller's collector.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import kotlinx.coroutines.flow.FlowCollector

// 讀取 list 中每個書籍並在 DB 建立資料
internal class AddBooksCollector(
    private val list: ArrayList<BookShelfItem>,
    private val repository: BookShelfRepositoryImpl
) {
    suspend fun collect(collector: FlowCollector<Unit>) {
        list.forEach {
            repository.bookShelfRealmDao.insertToBookshelf(it.toBookShelfData())
        }
        // This is emitted once, after all inserts return; an empty list emits at once.
        collector.emit(Unit)
    }
}
