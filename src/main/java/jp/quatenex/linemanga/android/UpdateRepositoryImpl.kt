/*
 * Syncs the local Realm bookshelf with a book list and fetches bootstrap data as a flow.
 * updateBookshelf first reads the stored book ids. If the shelf is empty, it inserts the whole
 * list. Otherwise it clears the downloaded flag and cancels the work for stored books missing from
 * the list, then inserts the list again. The insert's outcome comes back through an AtomicBoolean
 * passed into BookShelfManager.insertBookshelf.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import app.callbacks2.ProgressUpdater2
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.api.BookDataMigrationApi
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.BootstrapApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.realm.BookShelfManager
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateRepositoryImpl(
    private val bootstrapApi: BootstrapApi,
    val storeApi: BookshelfApi,
    val periodicApi: PeriodicApi,
    val bookDataMigrationApi: BookDataMigrationApi,
    private val context: Context


) {
    val prefUtils: PrefUtils = PrefUtils.getInstance(context)

    val bookShelfManager: BookShelfManager =  BookShelfManager.getInstance()

    fun updateBookshelf(newList: ArrayList<Book>, notifyProgress: ProgressUpdater2): Boolean {
        val app = LineManga.getInstance().applicationContext
        val toBookId: (BookShelfData) -> String = { it.id }
        val dbBookIds = ArrayList<String>()
        BookShelfRealmExecutor.execute { realm ->
            realm.where(BookShelfData::class.java).findAll().mapTo(dbBookIds, toBookId)
        }
        if (app == null) {
            return false
        }
        // An empty list leaves the stored shelf untouched and counts as success.
        if (newList.isEmpty()) {
            return true
        }
        // On a first sync nothing is stored, so the list is inserted with the flag false and
        // nothing needs cancelling.
        if (CollectionUtils.isEmpty(dbBookIds)) {
            val manager = BookShelfManager.getInstance()
            var ret = false
            if (!CollectionUtils.isEmpty(newList)) {
                val mAtomicBoolean = AtomicBoolean(false)
                BookShelfRealmExecutor.execute { realm ->
                    manager.insertBookshelf(realm, newList, false, notifyProgress, mAtomicBoolean)
                }
                // The result is whatever insertBookshelf leaves in the AtomicBoolean, read right
                // after execute returns; it stays false if never set.
                ret = mAtomicBoolean.get()
            }
            return ret
        }
        // After this loop dbBookIds holds only ids stored locally but absent from newList; for
        // example, stored [a, b, c] and new [b, c, d] leaves [a].
        for (book in newList) {
            dbBookIds.remove(book.id)
        }
        // Books stored locally but missing from the new list stop downloading
        for (bookId in dbBookIds) {
            BookShelfRealmExecutor.execute { realm ->
                realm.where(BookShelfData::class.java).equalTo("id", bookId).findFirst()?.let { bookShelfData ->
                    realm.beginTransaction()
                    bookShelfData.setDownloaded(false)
                    realm.commitTransaction()
                }
            }
            // Each book's download runs as unique work named by its id.
            WorkManager.getInstance(app).cancelUniqueWork(bookId)
        }
        if (CollectionUtils.isNotEmpty(newList)) {
            val manager = BookShelfManager.getInstance()
            var ret = false
            if (!CollectionUtils.isEmpty(newList)) {
                val mAtomicBoolean = AtomicBoolean(false)
                // Books were already stored, so the insert runs with the flag true.
                BookShelfRealmExecutor.execute { realm ->
                    manager.insertBookshelf(realm, newList, true, notifyProgress, mAtomicBoolean)
                }
                ret = mAtomicBoolean.get()
            }
            return ret
        }
        return true
    }

    /**
     * The flow is cold: the bootstrap request runs each time the flow is collected and emits a
     * single result.
     */
    suspend fun requestBootStrap(webViewPackage: String?, webViewVersion: String?): Flow<BootstrapResponse.Result> = flow {
        val result = bootstrapApi.getBootStrap(webViewPackage, webViewVersion)
        emit(result.result)
    }
}
