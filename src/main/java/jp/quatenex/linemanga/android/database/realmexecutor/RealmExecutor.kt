/*
 * Defines how each store's Realm is opened and removed. An implementer supplies config(), and
 * every helper opens a Realm from it, runs the caller's function and closes the Realm through use,
 * even when the function throws.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.data.extensions.checkNoLeftSpaceError

import timber.log.Timber

interface RealmExecutor {

    fun config(): RealmConfiguration

    suspend fun <R> executeSuspend(
        func: suspend (Realm) -> R
    ): R {
        return Realm.getInstance(config()).use { realm ->
            func(realm)
        }
    }

    @Deprecated(
        "Marked as Deprecated because calling from sub thread will be blocked." +
                " If possible, execute in manner of suspend function."
    )
    fun executeBlocking(func: (Realm) -> Any?) {
        // Locks on the executor object, so executeBlocking calls on one executor run one at a
        // time. Errors are logged and passed to checkNoLeftSpaceError rather than rethrown here.
        synchronized(this) {
            try {
                Realm.getInstance(config()).use { realm ->
                    func(realm)
                }
            } catch (e: Throwable) {
                Timber.e(e)
                e.checkNoLeftSpaceError()
            }
        }
    }

    // Blocking calls on the caller's thread: open a Realm of this config, run func, close it.
    fun <R> execute(func: (Realm) -> R): R = Realm.getInstance(config()).use { realm -> func(realm) }

    fun <R> run(func: (Realm) -> R): R = execute(func)

    /**
     * func runs inside a Realm write transaction. The value of executeTransaction is returned, not
     * func's result.
     */
    fun executeTransaction(func: (Realm) -> Any?) = execute { realm -> realm.executeTransaction { func(it) } }

    fun deleteAll() {
        // Realm.deleteRealm fails while any Realm of this configuration is still open.
        Realm.deleteRealm(config())
    }

    fun deleteRealm() = deleteAll()
}
