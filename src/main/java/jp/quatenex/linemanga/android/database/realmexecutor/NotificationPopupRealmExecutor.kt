/*
 * Sets up the notification popup store as file notificationPopup.rlmdb at schema version 1 with
 * NotificationPopupModule and no migration step. Callers open it through the inherited
 * RealmExecutor methods, and deleteRealm() removes its files through Realm.deleteRealm.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.NotificationPopupModule

object NotificationPopupRealmExecutor: RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: NotificationPopupRealmExecutor get() = this

    fun getInstance(): NotificationPopupRealmExecutor = this
    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(NotificationPopupModule())
        name("notificationPopup.rlmdb")
    }.build()
}
