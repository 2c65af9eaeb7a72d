/*
 * Exercises BookShelfRealmDao under Robolectric with a plain Application in place of the app's
 * own. The executor's Realm is deleted before and after each test, so every test starts from an
 * empty store. The first test fills the shelf and checks the lookups the bookshelf screen uses.
 * The second checks that a purchase batch whose progress callback throws is undone as a whole.
 */
package jp.quatenex.linemanga.android.database.realmdao

import android.app.Application
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookShelfRealmDaoTest {

    // Built the way the Hilt component builds it: with the application context.
    private val dao by lazy { BookShelfRealmDao(RuntimeEnvironment.getApplication()) }

    /**
     * Deleting before the test as well clears a Realm left behind by any earlier test.
     */
    @Before
    fun setUp() = BookShelfRealmExecutor.deleteRealm()

    @After
    fun tearDown() = BookShelfRealmExecutor.deleteRealm()

    /**
     * Builds a Book whose name is derived from productId. buyEpoch is its purchase time.
     */
    private fun book(id: String, productId: String, seriesId: String, integratedId: Int, volume: Int, buyEpoch: Int) =
        Book().apply {
            this.id = id
            this.productId = productId
            productName = "name-$productId"
            series_id = seriesId
            integratedProductId = integratedId
            this.volume = volume
            setBuyEpoch(buyEpoch)
        }

    @Test
    fun booksOnTheShelfAnswerTheBookshelfScreensQueries() = runBlocking {
        // b1 and b2 are volumes 1 and 2 of product p1, series s1, integrated id 100, bought at
        // 1000 and 3000. b3 is p2/s2/200, bought at 2000.
        val older = book("b1", "p1", "s1", 100, 1, 1000)
        val newer = book("b2", "p1", "s1", 100, 2, 3000)
        val other = book("b3", "p2", "s2", 200, 1, 2000)
        // The newer volume goes on first, so shelf order differs from buy order.
        for (b in listOf(newer, older, other)) dao.insertToBookshelf(BookShelfData.fromBook(b))
        // Only b1 gets a download path, so it is the only downloaded book.
        dao.updateDownloadInfo("b1", "/books/b1", true, DistributorType.LineMangaPortal)

        // The product query's order is not pinned, so the ids are compared as a set.
        assertEquals(setOf("b1", "b2"), dao.getBookListInBookshelfByProductId("p1")!!.map { it.id }.toSet())
        assertEquals(listOf("b3"), dao.getBookListBySeriesIdInBookshelf("s2")!!.map { it.id })
        // For integrated id 100, b2 (volume 2, bought at 3000) must come before b1 (volume 1,
        // bought at 1000).
        assertEquals(listOf("b2", "b1"), dao.getBookListByIntegratedIdInBookshelf(100)!!.map { it.id })
        val downloaded = dao.getAllDownloadedBooks()
        assertEquals(listOf("b1"), downloaded.map { it.id })
        assertEquals("/books/b1", downloaded.single().filePath)
    }

    @Test
    fun aPurchaseBatchThatFailsMidwayIsCancelledAndLeavesNothingBehind() = runBlocking {
        // A batch of one with no callback succeeds and reports true.
        assertTrue(dao.insertToPurchaseList(listOf(book("b1", "p1", "s1", 100, 1, 1000)), false, null))

        // written sums the step counts the dao passes to the callback, and the callback throws
        // once that sum reaches 2.
        var written = 0
        val inserted = dao.insertToPurchaseList(
            listOf(book("b2", "p2", "s2", 200, 1, 2000), book("b3", "p2", "s2", 200, 2, 3000)),
            false
        ) { step ->
            written += step
            // With one step per book, written reaches 2 on b3, after b2 has been written, so
            // passing needs b2 undone as well.
            if (written == 2) throw IllegalStateException("write failed on the second book")
        }

        // The failure comes back as false instead of escaping insertToPurchaseList.
        assertFalse(inserted)
        // Only the first batch's b1 remains, and neither book of the failed batch is found by id
        // or by product.
        assertEquals(listOf("b1"), dao.getAllPurchaseBookIdList())
        assertFalse(dao.isPurchaseByBookId("b2"))
        assertTrue(dao.getBookListByProductId("p2").isNullOrEmpty())
        // The add-to-bookshelf list: one entry per purchased product.
        assertEquals(listOf("b1"), dao.getBookListDistinctProductId(FilterType.ALL, AddToBookshelfSortType.PURCHASE_DATE)!!.map { it.id })
    }
}
