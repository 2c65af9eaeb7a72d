/*
 * Checks AccessReadingRealmDao's bookmark-page queries against readings written straight into the
 * executor's Realm by store. Each test seeds readings, calls the dao and reads back through the
 * dao or a fresh Realm instance. The Realm is deleted after every test, so no reading carries
 * over.
 */
package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AccessReadingRealmDaoTest {

    private val dao = AccessReadingRealmDao()

    @After
    fun tearDown() = AccessReadingRealmExecutor.deleteRealm()

    /**
     * Writes one reading for bookId with one table-of-contents entry per url, each numbered by the
     * url's position in the call.
     */
    private fun store(bookId: String, vararg pageUrls: String) {
        Realm.getInstance(AccessReadingRealmExecutor.config()).use { realm ->
            realm.executeTransaction {
                val reading = AccessReading()
                reading.bookId = bookId
                reading.tocInfoList = ArrayList(pageUrls.mapIndexed { i, url -> EpubTocInfo(i, "p$i", url, i) })
                it.copyToRealmOrUpdate(reading)
            }
        }
    }

    @Test
    fun deletingABookmarkRemovesOnlyTheLastEntryWithThatPage() = runBlocking {
        // Entries are a(0), b(1), a(2). Deleting "a.xhtml" must drop only index 2, leaving a(0)
        // and b(1) with their indices unchanged.
        store("b1", "a.xhtml", "b.xhtml", "a.xhtml")

        dao.deleteBookmarkPageIndex("b1", "a.xhtml")

        val left = dao.getBookmarkPageIndexList("b1")
        assertEquals(listOf("a.xhtml", "b.xhtml"), left.map { it.pageUrl })
        assertEquals(listOf(0, 1), left.map { it.pageIndex })
    }

    @Test
    fun removingAReadingDropsItAndUnknownBooksGiveEmptyLists() = runBlocking {
        store("b1", "a.xhtml")
        store("b2", "c.xhtml")

        dao.removeReading("b1")

        assertEquals(0, dao.getBookmarkPageIndexList("b1").size)
        // A null book id gives an empty list rather than an error.
        assertEquals(0, dao.getBookmarkPageIndexList(null).size)
        assertEquals(listOf("c.xhtml"), dao.getBookmarkPageIndexList("b2").map { it.pageUrl })
        Realm.getInstance(AccessReadingRealmExecutor.config()).use {
            // The reading row itself is gone, not just emptied of entries.
            assertNull(it.where(AccessReading::class.java).equalTo("bookId", "b1").findFirst())
        }
    }
}
