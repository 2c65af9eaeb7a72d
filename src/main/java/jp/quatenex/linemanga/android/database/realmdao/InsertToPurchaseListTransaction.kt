/*
 * Inserts a list of books into the bookshelf Realm inside one write transaction, optionally
 * leaving stored records untouched, and reports success by setting successFlag instead of
 * returning a value. Each written book is merged with any stored record and has its product ids
 * added to the index, and onProgress receives 1 per written book.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlin.jvm.internal.Ref

/**
 * Realm write transaction for [BookShelfRealmDao.insertToPurchaseList].
 */
internal class InsertToPurchaseListTransaction(
    private val dao: BookShelfRealmDao,
    private val books: List<Book>,
    private val overwrite: Boolean,
    private val onProgress: ((Int) -> Unit)?,
    private val successFlag: Ref.BooleanRef,
) : suspend (Realm) -> Unit {

    override suspend fun invoke(realm: Realm) {
        try {
            val index = dao.findOrCreateIndex(realm)
            realm.beginTransaction()

            for (book in books) {
                val bookId = book.id

                val existingData = dao.findBookShelfData(realm, bookId, index)
                // Skipped books produce no progress call, so with overwrite false the reported
                // total can be lower than books.size, for example 3 of 5 when two already exist.
                if (existingData != null && !overwrite) {
                    // Entity with the same ID already exists and overwriting is not allowed.
                    continue
                }

                val newData = BookShelfData.fromBook(book)
                dao.mergeBook(realm, index, newData, existingData)

                // A changed integratedProductId adds both the old and new productId to the index;
                // an unchanged one adds only the new productId.
                if (existingData != null &&
                    existingData.integratedProductId != newData.integratedProductId) {
                    dao.addProductIdToIndex(index, existingData.productId)
                }
                dao.addProductIdToIndex(index, newData.productId)

                onProgress?.invoke(1)
            }

            realm.commitTransaction()
            // The flag is only ever set to true, and only after commit; on a throwable it keeps
            // whatever value the caller gave it.
            successFlag.element = true

        } catch(e: Throwable) {
            if (realm.isInTransaction()) realm.cancelTransaction()
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_01")
        }
    }
}
