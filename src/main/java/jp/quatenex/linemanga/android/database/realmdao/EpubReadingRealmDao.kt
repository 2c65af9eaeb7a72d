/*
 * Reads and updates the bookmarked page list of an EPUB reading record, and deletes that record.
 * Each method runs inside EpubReadingRealmExecutor.executeSuspend, using the Realm it is given.
 * Each method first finds the record through findReading, which also matches the book's redirected
 * ids and gives null unless exactly one record matches. So a missing or ambiguous record makes the
 * list read return an empty list, and makes the two writes return null without touching the
 * database.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.EpubReading
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager

class EpubReadingRealmDao() {
    suspend fun getBookmarkPageIndexList(bookId: String): ArrayList<Int> {
        return EpubReadingRealmExecutor.executeSuspend { realm ->
            val reading = realm.findReading(bookId)
            // With no unique record, a new empty list is returned rather than null.
            return@executeSuspend reading?.readPages ?: ArrayList()
        }
    }

    suspend fun deleteBookmarkPageIndex(pageIndex: Int, bookId: String): Unit? {
        return EpubReadingRealmExecutor.executeSuspend { realm ->
            val reading = realm.findReading(bookId)
            reading?.run {
                val readPages = this.readPages
                // This removes the value pageIndex, not the element at that position. The
                // transaction opens only when the value was present, so removing an absent page
                // writes nothing.
                if (readPages.remove(pageIndex)) {
                    realm.beginTransaction()
                    this.readPages = readPages
                    realm.copyToRealm(this)
                    realm.commitTransaction()
                }
            }
        }
    }

    suspend fun removeReading(bookId: String): Unit? {
        return EpubReadingRealmExecutor.executeSuspend { realm ->
            val reading = realm.findReading(bookId)
            reading?.run {
                realm.beginTransaction()
                // The record is deleted inside the open transaction, because Realm only allows
                // changes while one is open.
                deleteFromRealm()
                realm.commitTransaction()
            }
        }
    }

    // Looks up the reading by the book id or any of its redirected ids; only a unique match is returned.
    private fun Realm.findReading(bookId: String): EpubReading? {
        val bookIds = arrayListOf(bookId)
        bookIds.addAll(RedirectRecordManager.getRecordIds(bookId).filterIsInstance<String>())
        return where(EpubReading::class.java)
                .`in`("bookId", bookIds.toTypedArray())
                .findAll()
                .takeIf { it.size == 1 }
                ?.first()
    }
}
