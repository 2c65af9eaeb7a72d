/*
 * Stores per-book DRM license keys in Realm, with every database step run inside
 * EpubDRMRealmExecutor.executeSuspend. The companion functions check whether a key exists for a
 * book and write one. The instance function deletes a book's keys, but only when PrefUtils has a
 * viewer user key.
 */
package jp.quatenex.linemanga.android.database.realmdao

import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.EpubDRM
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import timber.log.Timber

class EpubDRMRealmDao(val prefUtil: PrefUtils) {

    companion object {
        suspend fun existsLicenseKeyByBookId(bookId: String): Boolean {
            return EpubDRMRealmExecutor.executeSuspend { realm ->
                val epubDrm = realm.where(EpubDRM::class.java).equalTo("id", bookId).findFirst()
                epubDrm != null
            }
        }

        /**
         * Returns true only after the commit succeeds. Any Throwable, including one thrown by
         * getLicenseKey, is logged, rolls back an open transaction and yields false.
         */
        suspend fun storeLicenseKey(bookId: String, getLicenseKey: () -> ByteArray): Boolean {
            return EpubDRMRealmExecutor.executeSuspend { realm ->
                var result = false
                try {
                    // 既存のDRMデータを取得を試みる
                    var epubDrm = realm.where(EpubDRM::class.java).equalTo("id", bookId).findFirst()
                    // When no row is stored yet, an unmanaged object keyed by bookId is built and
                    // then inserted below. An existing managed row is updated in place instead.
                    if (epubDrm == null) {
                        epubDrm = EpubDRM()
                        epubDrm.bookId = bookId
                    }

                    // 更新
                    realm.beginTransaction()
                    // getLicenseKey runs inside the transaction, so if it fails the rollback
                    // leaves the stored data unchanged.
                    epubDrm.drmData = getLicenseKey()
                    realm.copyToRealmOrUpdate(epubDrm)
                    realm.commitTransaction()
                    result = true
                } catch (throwable: Throwable) {
                    Timber.e(throwable)
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                }
                result
            }
        }
    }

    suspend fun deleteLicenseKeyByBookId(bookId: String): Boolean {
        // Without a viewer user key nothing is deleted and false is returned.
        if (prefUtil.getViewerUserKey() == null) {
            return false
        }
        var result = false
        EpubDRMRealmExecutor.executeSuspend { realm ->
            // DRMデータを探す
            val epubDrm = realm.where(EpubDRM::class.java).equalTo("id", bookId).findAll()
            // All rows matching bookId are deleted in one transaction. The result is true only if
            // at least one row existed.
            if (!epubDrm.isEmpty()) {
                // DRMデータの掃除
                realm.beginTransaction()
                epubDrm.deleteAllFromRealm()
                realm.commitTransaction()
                result = true
            }
        }
        return result
    }
}
