/*
 * Gives the original-delivery metadata store its Realm setup. config() builds a new configuration
 * on each call, for orriginalDeliveryMetaData.rlmdb at schema version 1 with
 * OriginalDeliveryMetaDataModule and no migration. deleteRealm() deletes the files of such a
 * configuration.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.Realm
import io.realm.RealmConfiguration

import jp.quatenex.linemanga.android.database.module.OriginalDeliveryMetaDataModule

object EpubOriginalDeliveryMetaDataExecutor: RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: EpubOriginalDeliveryMetaDataExecutor get() = this

    fun getInstance(): EpubOriginalDeliveryMetaDataExecutor = this
    override fun deleteRealm() {
        Realm.deleteRealm(config())
    }
    override fun config(): RealmConfiguration = RealmConfiguration.Builder().apply {
        schemaVersion(1)
        modules(OriginalDeliveryMetaDataModule())
        name("orriginalDeliveryMetaData.rlmdb")
    }.build()
}
