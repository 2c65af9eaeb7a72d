/*
 * Reads and writes OriginalDeliveryMetaData by bookId through
 * EpubOriginalDeliveryMetaDataExecutor, which supplies the Realm to each lambda. Both methods
 * store their result in a local var inside the lambda, so they return what the lambda set before
 * execute returned.
 */
package jp.quatenex.linemanga.android.realm

import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import io.realm.RealmQuery

/**
 * 書籍ごとのOriginalDeliveryMetaDataを管理するクラス
 */
object EpubOriginalDeliveryMetaDataManager {

    /**
     * bookIdに紐づくOriginalDeliveryMetaDataを返す
     */
    fun getOriginalDeliveryMetaData(bookId: String): OriginalDeliveryMetaData? {
        var data: OriginalDeliveryMetaData? = null
        EpubOriginalDeliveryMetaDataExecutor.execute { realm ->
            val realmQuery: RealmQuery<OriginalDeliveryMetaData> = realm.where(
                    OriginalDeliveryMetaData::class.java)
            realmQuery.equalTo("bookId", bookId)
            val originalDeliveryMetaData = realmQuery.findFirst()
            // copyFromRealm returns an unmanaged copy, so the result is not bound to this Realm
            // instance or its thread.
            data = originalDeliveryMetaData?.let { realm.copyFromRealm(it) }
        }
        // null when no row has this bookId.
        return data
    }

    /**
     * OriginalDeliveryMetaDataを保存する
     */
    fun storeOriginalDeliveryMetaData(originalDeliveryMetaData: OriginalDeliveryMetaData?): Boolean {
        var succeeded = false
        EpubOriginalDeliveryMetaDataExecutor.execute { realm ->
            realm.beginTransaction()
            realm.insertOrUpdate(originalDeliveryMetaData)
            realm.commitTransaction()
            // Reached only if the commit did not throw, so false means the write did not complete.
            succeeded = true
        }
        return succeeded
    }
}
