/*
 * Writes and removes per-book OriginalDeliveryMetaData rows in Realm, with every operation run
 * inside EpubOriginalDeliveryMetaDataExecutor.executeSuspend. The companion functions upsert a
 * row, either built here from image data or passed in by the caller. The instance function deletes
 * every row for a book and reports whether any existed.
 */
package jp.quatenex.linemanga.android.database.realmdao

import jp.quatenex.linemanga.android.data.ImageData
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData

class EpubOriginalDeliveryMetaDataRealmDao {
    companion object {
        suspend fun setImageData(bookId: String, version: Long?, imageData: ImageData) {
            EpubOriginalDeliveryMetaDataExecutor.executeSuspend { realm ->
                val originalDeliveryMetaData = OriginalDeliveryMetaData()
                originalDeliveryMetaData.setImageData(bookId, version, imageData)
                realm.beginTransaction()
                realm.copyToRealmOrUpdate(originalDeliveryMetaData)
                realm.commitTransaction()
            }
        }

        suspend fun storeOriginalDeliveryMetaData(originalDeliveryMetaData: OriginalDeliveryMetaData) {
            EpubOriginalDeliveryMetaDataExecutor.executeSuspend { realm ->
                realm.beginTransaction()
                realm.copyToRealmOrUpdate(originalDeliveryMetaData)
                realm.commitTransaction()
            }
        }
    }

    suspend fun deleteOriginalDeliveryMetaData(bookId: String): Boolean {
        var result = false
        EpubOriginalDeliveryMetaDataExecutor.executeSuspend { realm ->
            // メタデータを探す
            val epubDrm = realm.where(OriginalDeliveryMetaData::class.java).equalTo("bookId", bookId).findAll()
            // The result becomes true only when at least one row with this bookId is deleted.
            if (!epubDrm.isEmpty()) {
                // メタデータの掃除
                realm.beginTransaction()
                epubDrm.deleteAllFromRealm()
                realm.commitTransaction()
                result = true
            }
        }
        return result
    }
}
