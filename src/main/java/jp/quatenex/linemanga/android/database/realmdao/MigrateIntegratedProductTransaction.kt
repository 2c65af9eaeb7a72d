/*
 * Runs a one-shot migration in a single write transaction: books are deleted by distinct product
 * id, and then integrated products are updated from the series list, with onProgress passed
 * through. Only a successful commit sets successFlag to true. Any throwable cancels the open
 * transaction and is logged at ERROR level.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlin.jvm.internal.Ref

internal class MigrateIntegratedProductTransaction(
    private val dao: BookShelfRealmDao,
    private val onProgress: ((Int) -> Unit)?,
    private val successFlag: Ref.BooleanRef,
    ) : suspend (Realm) -> Unit {
    override suspend fun invoke(realm: Realm) {
        try {
            val index = dao.findIndex(realm)
            realm.beginTransaction()

            // Both steps share the transaction, so the deletion is cancelled as well if the update
            // throws.
            dao.deleteBooksByDistinctProductId(realm)
            dao.updateIntegratedProductsFromSeriesList(index, onProgress)

            realm.commitTransaction()
            successFlag.element = true
        } catch (e: Throwable) {
            // findIndex runs before beginTransaction, so a failure there reaches this catch with
            // no transaction to cancel.
            if (realm.isInTransaction()) realm.cancelTransaction()
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "Realm_Bookshelf_Exception_22"
            )
        }
    }
}
