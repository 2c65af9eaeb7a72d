/*
 * Sets up the progressive reading store, file progressive.rlmdb at schema version 2 with
 * ProgressiveReadingModule, and upgrades older files through the nested Migration. The lazy
 * migration instance is made once and shared by each config() result.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

import jp.quatenex.linemanga.android.database.module.ProgressiveReadingModule

object ProgressiveRealmExecutor: RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: ProgressiveRealmExecutor get() = this

    fun getInstance(): ProgressiveRealmExecutor = this
    private val migration = lazy {
        Migration()
    }

    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(2)
        migration(migration.value)
        modules(ProgressiveReadingModule())
        name("progressive.rlmdb")
    }.build()

    class Migration: RealmMigration {
        override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            // Checks both ends, so lastReadingPagePosition is added only on a move across version
            // 2. For example, 1 to 2 adds it and 2 to 2 does not. An absent PeriodicReadingData
            // class is skipped.
            if (oldVersion < 2 && newVersion >= 2) {
                dynamicRealm.schema["PeriodicReadingData"]?.addField("lastReadingPagePosition", Int::class.java)
            }
        }
    }
}
