/*
 * Writes one bookshelf entry into the index data inside a single Realm transaction, then calls the
 * optional callback. Within the transaction it merges the entry with the stored one of the same
 * id. It also adds the entry at the front of the bookshelf list when its integrated id is new, and
 * updates integrated-product and product states before updating the index data.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

internal class BookShelfRealmDaoInsertToBookshelfBlock(
    private val dao: BookShelfRealmDao,
    private val bookShelfData: BookShelfData,
    private val inPurchaseList: Boolean,
    private val onInserted: (suspend (BookShelfData) -> Unit)?
) : suspend (Realm) -> Any? {

    override suspend fun invoke(realm: Realm): Any? {
        val indexData = dao.getIndexData(realm)
        // Everything up to realm.commitTransaction() runs inside this transaction.
        realm.beginTransaction()
        val currentBookShelfData =
            dao.findBookShelfData(realm, bookShelfData.id, indexData)
        dao.mergeBook(realm, indexData, bookShelfData, currentBookShelfData)
        // An integrated id of 0 never gets a bookshelf slot of its own.
        if (bookShelfData.integratedId != 0) {
            // Add to the bookshelf only when no entry with the same integrated id exists yet
            val query = indexData.bookShelfList.where()
            query.equalTo("integratedId", bookShelfData.integratedId)
            if (query.findFirst() == null) {
                indexData.bookShelfList.add(0, bookShelfData)
            }
        }
        // When the stored entry had a different integrated id, that old id is marked false. For
        // purchase-list inserts, the old product's state is refreshed too.
        if (currentBookShelfData != null &&
            currentBookShelfData.integratedId != bookShelfData.integratedId) {
            dao.updateIntegratedProduct(indexData, currentBookShelfData.integratedId, false)
            if (inPurchaseList) {
                dao.updateProductState(
                    indexData,
                    currentBookShelfData.productId
                )
            }
        }
        if (inPurchaseList) {
            dao.updateIntegratedProduct(
                indexData,
                bookShelfData.integratedId,
                true
            )
        }
        // The new product's state is refreshed in every case, after any old-product refresh above.
        dao.updateProductState(
            indexData,
            bookShelfData.productId
        )
        // Runs before realm.commitTransaction(), so it is still inside the transaction.
        dao.updateIndexData(realm, indexData, bookShelfData)
        realm.commitTransaction()

        // The callback runs only after the commit, and its result, or null without a callback,
        // becomes the block's result.
        return onInserted?.invoke(bookShelfData)
    }
}
