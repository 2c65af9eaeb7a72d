/*
 * Reads and edits per-book AccessReading records in Realm, keyed by the bookId field. Each public
 * suspend method returns early when bookId is null. It then runs its body through
 * AccessReadingRealmExecutor.instance.executeSuspend, which supplies the Realm used by the private
 * lookup. Writes begin and commit a transaction on that Realm.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.AccessReading

class AccessReadingRealmDao {

    /**
     * Returns null without querying when bookId is null. Otherwise it returns the first matching
     * record, even if several records share the id.
     */
    private fun findReading(realm: Realm, bookId: String?): AccessReading? {
        return bookId?.let {
            realm.where(AccessReading::class.java).apply {
                equalTo("bookId", it)
            }.findFirst()
        }
    }

    /**
     * Yields the stored tocInfoList, or a new empty list when the id is null or no record exists.
     */
    suspend fun getBookmarkPageIndexList(bookId: String?): ArrayList<EpubTocInfo> {
        bookId ?: return ArrayList()

        return with(AccessReadingRealmExecutor.instance) {
            executeSuspend { realm: Realm ->
                findReading(realm, bookId)?.tocInfoList ?: ArrayList()
            }
        }
    }

    /**
     * Nothing happens unless both bookId and pageUrl are non-null and a record is found.
     */
    suspend fun deleteBookmarkPageIndex(bookId: String?, pageUrl: String?) {
        if (bookId != null && pageUrl != null) {
            with(AccessReadingRealmExecutor.instance) {
                executeSuspend { realm: Realm ->
                    val accessReading: AccessReading? = findReading(realm, bookId)
                    if (accessReading != null) {
                        val tocInfoList: ArrayList<EpubTocInfo> = accessReading.tocInfoList
                        if (!tocInfoList.isEmpty()) {
                            // Removes only the last entry whose page URL matches
                            for (i in (tocInfoList.size - 1 downTo 0)) {
                                val currentTocInfo = tocInfoList[i]
                                val currentPageUrl = currentTocInfo.pageUrl
                                // pageUrl is non-null here, so entries whose pageUrl is null never
                                // match.
                                if (pageUrl == currentPageUrl) {
                                    tocInfoList.removeAt(i)
                                    // The transaction opens only after a match, so an unknown page
                                    // URL writes nothing. The shortened list is then reassigned
                                    // and saved with copyToRealmOrUpdate.
                                    realm.beginTransaction()
                                    accessReading.tocInfoList = tocInfoList
                                    realm.copyToRealmOrUpdate(accessReading)
                                    realm.commitTransaction()
                                    return@executeSuspend
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the record inside a transaction, and does nothing when no record matches the id.
     */
    suspend fun removeReading(bookId: String?) {
        bookId ?: return

        with(AccessReadingRealmExecutor.instance) {
            executeSuspend { realm: Realm ->
                val accessReading: AccessReading? = findReading(realm, bookId)
                if (accessReading != null) {
                    realm.beginTransaction()
                    accessReading.deleteFromRealm()
                    realm.commitTransaction()
                }
            }
        }
    }
}
