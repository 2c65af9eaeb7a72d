/*
 * Reports bookshelf migration status by merging two sources: the migration state from
 * IntegratedProductMigrator and the loading flag from IntegratedIdUpdater. migrationEvents turns
 * each source change into a MigrationEvent that carries only that source's value.
 * hasPendingMigration recomputes a single flag from the latest value of both sources, and
 * migrationChecked is its inverse.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.ui.bookshelf.data.IntegratedProductMigrator
import jp.quatenex.linemanga.android.ui_core.livedata.DistinctMediatorLiveData

class BookshelfMigrationCheckViewModel : ViewModel() {
    /**
     * Equality and hashing compare both fields by value, so two events with the same state and
     * loading flag are equal.
     */
    class MigrationEvent(
        //　 移行処理のステート
        val state: BookMigrationState?,
        // IDマップ ローディング状態
        val isUpdateIntegratedIdLoading: Boolean?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MigrationEvent) return false

            if (state != other.state) return false
            if (isUpdateIntegratedIdLoading != other.isUpdateIntegratedIdLoading) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state?.hashCode() ?: 0
            result = 31 * result + (isUpdateIntegratedIdLoading?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MigrationEvent(state=$state, isUpdateIntegratedIdLoading=$isUpdateIntegratedIdLoading)"
        }
    }

    // 移行実行ステートシグナル/ローディング状態をまとめたイベント
    val migrationEvents = DistinctMediatorLiveData<MigrationEvent>()

    // ステートのシグナル
    val migrationEventsView: LiveData<MigrationEvent> = migrationEvents

    // 移行処理自体のローディング
    val migrationLoading = MutableLiveData<Boolean>()

    // 移行時IDマップ取得処理しているのローディング
    val integratedIdLoading = MutableLiveData<Boolean>()

    init {
        migrationEvents.addSource(IntegratedProductMigrator.migrationState, object : Observer<BookMigrationState?> {
            override fun onChanged(migrationState: BookMigrationState?) {
                // Sources call back on the main thread, so the value is set directly and each
                // event is delivered in order.
                migrationEvents.value = MigrationEvent(migrationState, null)
            }
        })

        // An event from this source leaves state null, just as a state event leaves the loading
        // flag null. An observer cannot tell from one event what the other source last reported.
        migrationEvents.addSource(IntegratedIdUpdater.isUpdating, object : Observer<Boolean?> {
            override fun onChanged(loading: Boolean?) {
                migrationEvents.value = MigrationEvent(null, loading)
            }
        })
    }

    /**
     * True while the product migration runs or integrated ids are being updated, from the last
     * value of each source.
     */
    val hasPendingMigration: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // A null state or a null loading flag counts as not pending. For example, state PROGRESS
        // with loading false gives true, while any other state with loading null gives false.
        val update = {
            value = IntegratedProductMigrator.migrationState.value == BookMigrationState.PROGRESS ||
                IntegratedIdUpdater.isUpdating.value == true
        }
        // Either source changing re-runs the same computation, so the flag always reflects the
        // current values of both.
        addSource(IntegratedProductMigrator.migrationState) { update() }
        addSource(IntegratedIdUpdater.isUpdating) { update() }
    }

    /** True once no migration work is pending. */
    val migrationChecked: LiveData<Boolean> = hasPendingMigration.map { !it }
}
