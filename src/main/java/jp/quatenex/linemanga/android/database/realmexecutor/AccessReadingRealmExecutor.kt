/*
 * Holds the Realm setup for the access-reading store. config() builds a fresh configuration on
 * each call: file AccessReading.rlmdb, schema version 2, AccessReadingModule. deleteRealm()
 * removes the files of such a configuration, and AccessMigration runs when an older file is
 * opened.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import android.os.Build

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

import jp.quatenex.linemanga.android.database.module.AccessReadingModule

@Suppress("MemberVisibilityCanPrivate")
object AccessReadingRealmExecutor : RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: AccessReadingRealmExecutor get() = this

    fun getInstance(): AccessReadingRealmExecutor = this

    /**
     * Built on the first config() call and then reused, so every configuration this object builds
     * carries the same migration instance.
     */
    private val migration = lazy {
        AccessMigration()
    }

    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }

    override fun config(): RealmConfiguration =
        RealmConfiguration.Builder().apply {
            schemaVersion(2L)
            modules(AccessReadingModule())
            migration(migration.value)
            name("AccessReading.rlmdb")
        }.build()

    class AccessMigration : RealmMigration {
        override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            val schema = dynamicRealm.schema

            // Only a file at exactly version 1 is touched. On KITKAT or later, every
            // AccessGeneralSetting row ends with isFilterDrmEpub true: false becomes true and true
            // stays true. An absent class is skipped.
            if (oldVersion == 1L) {
                schema["AccessGeneralSetting"]?.transform {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (it.getBoolean("isFilterDrmEpub").not()) {
                            it.set("isFilterDrmEpub", true)
                        }
                    }
                }
            }
        }
    }
}
