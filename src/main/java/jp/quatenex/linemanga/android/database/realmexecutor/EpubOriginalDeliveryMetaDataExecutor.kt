package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.OriginalDeliveryMetaDataModule

object EpubOriginalDeliveryMetaDataExecutor: RealmExecutor {
    fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(OriginalDeliveryMetaDataModule())
        // Existing data is found by this exact file name, so its spelling must stay as it is.
        name("orriginalDeliveryMetaData.rlmdb")
    }.build()
}
