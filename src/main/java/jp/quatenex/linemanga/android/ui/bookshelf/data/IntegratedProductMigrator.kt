/*
 * Runs the bookshelf product migration and publishes its state through a LiveData seeded from
 * preferences. The caller blocks while the bookshelf Realm executor runs the manager's migration,
 * which reports success through a shared AtomicBoolean. The outcome is then stored and posted, so
 * observers see PROGRESS followed by SUCCESS or FAIL.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.data

import androidx.lifecycle.MutableLiveData
import app.callbacks2.ProgressUpdater2
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.realm.BookShelfManager

object IntegratedProductMigrator {
    @JvmField
    val migrationState: MutableLiveData<BookMigrationState>

    /**
     * Observers see the stored state as soon as this object is first used.
     */
    init {
        val state = PrefUtils.getInstance(LineManga.getInstance()).migrationState
        migrationState = MutableLiveData(state)
    }

    /**
     * @return true if the migration succeeded
     */
    @JvmStatic
    fun migrateProducts(notifyProgress: ProgressUpdater2): Boolean {
        // postValue can be called from any thread, including a background one.
        migrationState.postValue(BookMigrationState.PROGRESS)
        val manager = BookShelfManager.getInstance()
        // This starts false, so unless the migration sets it, the outcome is FAIL.
        val result = AtomicBoolean(false)
        BookShelfRealmExecutor.instance.executeBlocking {
            manager.migrateProducts(notifyProgress, result)
        }
        val migrationResult = if (result.get()) BookMigrationState.SUCCESS else BookMigrationState.FAIL
        PrefUtils.getInstance(LineManga.getInstance())
            .setIntegratedProductMigrationState(migrationResult)
        migrationState.postValue(migrationResult)
        return result.get()
    }
}
