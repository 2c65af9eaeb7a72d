/*
 * Gives the DRM store its Realm setup: file drm.rlmdb at schema version 1 with EpubDRMModule and
 * no migration. deleteRealm() removes the files of a freshly built config(), which is the same as
 * the interface default.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.EpubDRMModule

object EpubDRMRealmExecutor: RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: EpubDRMRealmExecutor get() = this

    fun getInstance(): EpubDRMRealmExecutor = this
    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(EpubDRMModule())
        name("drm.rlmdb")
    }.build()
}
