/*
 * Sets up the EPUB reading store: file reading.rlmdb, schema version 1, EpubReadingModule, and no
 * migration. Every inherited RealmExecutor call opens a Realm with the configuration config()
 * builds, and deleteRealm() removes that file set.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.EpubReadingModule

object EpubReadingRealmExecutor: RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: EpubReadingRealmExecutor get() = this

    fun getInstance(): EpubReadingRealmExecutor = this
    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(EpubReadingModule())
        name("reading.rlmdb")
    }.build()
}
