/*
 * Reads and writes EPUB reading records in Realm. getReadingsByBookId and updateEpubReadings hand
 * prebuilt actions to EpubReadingRealmExecutor. findEpubReading queries a Realm instance the
 * caller already holds, looking for the one record that matches a book id or any of its redirected
 * ids.
 */
package jp.quatenex.linemanga.android.realm

import app.bookshelf.realm.ReadingLoader
import app.bookshelf.realm.ReadingSyncAction
import io.realm.Realm
import io.realm.RealmResults
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.EpubReading
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager
import kotlin.jvm.internal.Ref

@Deprecated("")
object EpubReadingManager {

    @Deprecated("")
    @JvmStatic
    fun getReadingsByBookId(bookId: String): java.util.ArrayList<Int> {
        // The loader fills this holder. The list returned is whatever the holder contains after
        // executeBlocking returns, or the empty list set on the next line if the loader stored
        // nothing.
        val result: Ref.ObjectRef<java.util.ArrayList<Int>> = Ref.ObjectRef<java.util.ArrayList<Int>>()
        result.element = java.util.ArrayList<Int>()
        EpubReadingRealmExecutor.executeBlocking(ReadingLoader(bookId, result as Ref.ObjectRef<Any?>, 2))
        return result.element as java.util.ArrayList<Int>
    }

    @JvmStatic
    fun updateEpubReadings(bookId: String, newReadings: java.util.ArrayList<Int>) {
        EpubReadingRealmExecutor.executeBlocking(ReadingSyncAction(2, bookId, newReadings as java.util.ArrayList<Any?>))
    }

    @JvmStatic
    fun findEpubReading(realm: Realm, bookId: String?): EpubReading? {
        // The book may also be stored under one of its redirected ids
        val bookIds: ArrayList<String?> = arrayListOf(bookId)
        bookIds.addAll(RedirectRecordManager.getRecordIds(bookId.orEmpty()).filterIsInstance<String>())
        val readings: RealmResults<EpubReading> = realm.where(EpubReading::class.java).`in`("bookId", bookIds.toTypedArray<String?>()).findAll()
        // No match gives null, and so do several matches, for example when both the id and one of
        // its redirected ids have a record; the method never picks one of them.
        if (readings.size != 1) return null
        return readings.first()
    }
}
