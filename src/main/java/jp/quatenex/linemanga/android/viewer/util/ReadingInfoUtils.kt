package jp.quatenex.linemanga.android.viewer.util

import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.RealmExecutor

object ReadingInfoUtils {

    /**
     * ローカルの参照データを削除する
     */
    @JvmStatic
    fun deleteReadingInfo(bookId: String) {
        // Removes bookId's records from both stores, first the EPUB reading data and then the
        // access reading data.
        EpubReadingRealmExecutor.instance.executeBlocking { epubReadingRealmAccessor ->
            epubReadingRealmAccessor.deleteRealmObject(bookId)
        }
        AccessReadingRealmExecutor.instance.executeBlocking { accessReadingRealmExecutor ->
            accessReadingRealmExecutor.deleteRealmObject(bookId)
        }
    }

}
