/*
 * Removes every locally stored EpubReading and AccessReading record for one book id. The deletes
 * run in two separate executeTransaction calls, one on each executor, rather than in one shared
 * transaction.
 */
package jp.quatenex.linemanga.android.viewer.util

import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.RealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import jp.quatenex.linemanga.android.database.realmobject.EpubReading

object ReadingInfoUtils {

    /**
     * ローカルの参照データを削除する
     */
    @JvmStatic
    fun deleteReadingInfo(bookId: String) {
        // Runs first and on its own, so its result is not bound to the AccessReading delete that
        // follows.
        EpubReadingRealmExecutor.instance.executeTransaction { realm ->
            realm.where(EpubReading::class.java).equalTo("bookId", bookId).findAll().deleteAllFromRealm()
        }
        AccessReadingRealmExecutor.instance.executeTransaction { realm ->
            realm.where(AccessReading::class.java).equalTo("bookId", bookId).findAll().deleteAllFromRealm()
        }
    }

}
