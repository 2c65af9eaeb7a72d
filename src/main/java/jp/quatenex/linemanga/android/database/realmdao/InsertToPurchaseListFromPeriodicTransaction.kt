/*
 * Writes a list of books into the bookshelf Realm in one write transaction and returns true after
 * commit, or false after logging any throwable. For each book it builds a BookShelfData, gives it
 * a middle-size thumbnail, merges it with any stored record found through the index, and adds
 * product ids to the index. The progress listener receives 1 per book processed.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.tracking.NeloUtil

internal class InsertToPurchaseListFromPeriodicTransaction(
    private val dao: BookShelfRealmDao,
    private val books: List<Book>,
    private val progressListener: ((Int) -> Unit)?,
) : suspend (Realm) -> Boolean {

    override suspend fun invoke(realm: Realm): Boolean {
        try {
            val index = dao.findOrCreateIndex(realm)
            realm.beginTransaction()

            for (book in books) {
                val bookId = book.id
                val existingData = dao.findBookShelfData(realm, bookId, index)
                val newData = BookShelfData.fromBook(book)

                // The included book's thumbnails win only when both includeBook and its thumbnails
                // are non-null; the let block ends in an assignment and yields Unit, so the run
                // fallback to the book's own thumbnails fires only on a null.
                book.includeBook?.thumbnails?.let { includeBookThumbnails ->
                    newData.thumbnail = ThumbnailsUtil.getThumbnail(
                        includeBookThumbnails,
                        ThumbnailsUtil.ImageSizeType.MIDDLE
                    )
                } ?: run {
                    newData.thumbnail =
                        ThumbnailsUtil.getThumbnail(
                            book.thumbnails,
                            ThumbnailsUtil.ImageSizeType.MIDDLE
                        )
                }

                dao.mergeBook(realm, index, newData, existingData)
                // When the stored record's integratedProductId differs from the new one, both the
                // old and new productId go into the index; otherwise only the new one is added.
                if (existingData != null &&
                    existingData.integratedProductId != newData.integratedProductId) {
                    dao.addProductIdToIndex(index, existingData.productId)
                }

                dao.addProductIdToIndex(index, newData.productId)
                // Calls already made are not undone if a later book throws, so after a failure the
                // listener's running total can exceed zero without anything being committed.
                progressListener?.invoke(1)
            }

            realm.commitTransaction()
            return true

        } catch (t: Throwable) {
            // The guard matters because findOrCreateIndex runs before beginTransaction, and
            // calling cancelTransaction with no open transaction would throw inside this catch.
            if (realm.isInTransaction()) realm.cancelTransaction()
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, t, "Realm_Bookshelf_Exception_01")
            return false
        }
    }
}
