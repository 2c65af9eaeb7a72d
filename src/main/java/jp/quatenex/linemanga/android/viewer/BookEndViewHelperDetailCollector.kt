/*
 * Applies each fetched viewer detail to the viewed book by copying neighbour books, product
 * reading settings and the distributor type onto it. Unless the activity holds a sample book, it
 * then writes those values to the bookshelf database. Each bookshelf write runs blocking through
 * BookShelfRealmExecutor, one call per field, and is skipped when the book id is null or empty.
 * The book is saved for restore and the menu arrows are refreshed before the optional viewer
 * reopen and the final bindBook call.
 */
package jp.quatenex.linemanga.android.viewer

import app.bookshelf.realm.BookShelfBookUpdater
import app.bookshelf.realm.BookShelfFlagUpdater
import app.bookshelf.realm.BookShelfIntUpdater
import jp.quatenex.linemanga.android.data.viewer.LineMangaBookViewerDetail
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.realm.BookShelfManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * [kotlinx.coroutines.flow.FlowCollector] adapter that applies a fetched viewer detail pair
 * ([LineMangaBookViewerDetail], Boolean flag) to the current viewer activity: wires up
 * next/previous book navigation, synchronizes the way of read with the bookshelf and
 * updates the viewer menu.
 */
internal class BookEndViewHelperDetailCollector(
    private val host: BookEndViewHelper,
) : FlowCollector<Pair<LineMangaBookViewerDetail?, Boolean>?> {
    /**
     * A null pair or a null detail returns at once, leaving the activity, menu and bookshelf
     * untouched.
     */
    override suspend fun emit(value: Pair<LineMangaBookViewerDetail?, Boolean>?) {
        if (value == null) {
            return
        }

        val (detail, openNext) = value

        if (detail == null) {
            return
        }

        val book = detail.book

        // Neighbours are copied first so the menu flags and bookshelf writes below read them. With
        // a null book these calls do nothing, and the bookshelf writes later skip because the id
        // is null.
        book?.nextBook = detail.nextBook
        book?.prevBook = detail.prevBook

        val activity = host.activity
        val activityBook = activity.book
        val product = detail.product

        if (product != null) {
            activity.product = product
            activity.neloHelper.productId = product.id
            // With no current activity book, both flags count as changed, so the product's reading
            // settings are always applied. Otherwise a change in either field is enough.
            val enableChangeWayOfReadChanged =
                activityBook == null || product.enableChangeWayOfRead != activityBook.enableChangeWayOfRead
            val wayOfReadChanged =
                activityBook == null || product.wayOfRead != activityBook.wayOfRead

            // way_of_read와 enable_change_way_of_read가 변경되는 케이스에 대한 처리
            if (enableChangeWayOfReadChanged || wayOfReadChanged) {
                book?.wayOfRead = product.wayOfRead
                book?.enableChangeWayOfRead = product.enableChangeWayOfRead

                if (!activity.isSampleBook) {
                    val manager = BookShelfManager.getInstance()
                    val bookId = book?.id

                    if (!bookId.isNullOrEmpty()) {
                        BookShelfRealmExecutor.executeBlocking(
                            BookShelfIntUpdater(manager, bookId, product.wayOfRead, 0)
                        )
                    }

                    val flagManager = BookShelfManager.getInstance()

                    if (!bookId.isNullOrEmpty()) {
                        BookShelfRealmExecutor.executeBlocking(
                            BookShelfFlagUpdater(flagManager, bookId, product.enableChangeWayOfRead, 0)
                        )
                    }
                }

                host.applyWayOfRead(book)
            }
        }

        // Unless the activity is reserved, a differing distributor type on the fetched book is
        // replaced by the activity book's value.
        if (!activity.isReserved && book?.distributorType != activityBook?.distributorType && book != null) {
            book.distributorType = activityBook?.distributorType
        }

        activity.saveRestoreViewer(book)

        val hasPrevBook = book?.prevBook != null
        val hasNextBook = book?.nextBook != null
        // With a null book, both arrows are disabled.
        val viewerMenu = activity.getViewerMenu()
        viewerMenu?.setPrevNextEnabled(hasPrevBook, hasNextBook)

        if (!activity.isSampleBook) {
            val manager = BookShelfManager.getInstance()
            val bookId = book?.id
            val nextBook = book?.nextBook

            if (!bookId.isNullOrEmpty()) {
                BookShelfRealmExecutor.executeBlocking(
                    BookShelfBookUpdater(manager, bookId, nextBook, 0)
                )
            }

            val prevManager = BookShelfManager.getInstance()
            val bookId2 = book?.id
            val prevBook = book?.prevBook

            if (!bookId2.isNullOrEmpty()) {
                BookShelfRealmExecutor.executeBlocking(
                    BookShelfBookUpdater(prevManager, bookId2, prevBook, 1)
                )
            }

            // The official account status is fetched only when the host reports no next book and
            // the book is not periodic.
            if (!host.hasNextBook() && book != null && !book.is_periodic) {
                host.viewModel?.fetchLineOfficialAccountStatus()
            }
        }

        // A false flag reopens the viewer on the host's book id and data path before binding.
        if (!openNext) {
            activity.openViewerWithOption(host.bookId, host.dataPath, false)
        }

        host.bindBook()
    }
}
