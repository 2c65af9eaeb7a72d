package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.EpubReadingModule

object EpubReadingRealmExecutor: RealmExecutor {
    /**
     * Realm refuses to delete a file while an instance of it is still open, so close every
     * instance first.
     */
    fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(EpubReadingModule())
        name("reading.rlmdb")
    }.build()
}
