package app.bookshelf.realm

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import io.realm.Realm
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductItem
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.NeloUtil

/**
 * Kind 0 is a Realm callback that writes books onto the shelf; kind 1 fills
 * the list of the download edit screen.
 */
class BookShelfSyncAction : (Any?) -> Any? {
    /**
     * Both kinds share these fields. For kind 1, source holds the item list, target holds
     * onToggle, progress holds onClick, updateExisting holds enabled and done holds onDownload.
     */
    val kind: Int
    val source: Any?
    val target: Any?
    val progress: Function1<*, *>
    val updateExisting: Boolean
    val done: Any?

    /**
     * Upserts [books] on the shelf. Books already on the shelf are only rewritten
     * when [updateExisting] is set; each written book is counted on [progress], and
     * [done] is set once the transaction is committed.
     */
    constructor(
        manager: BookShelfManager,
        books: ArrayList<Book>,
        updateExisting: Boolean,
        progress: (Int) -> Unit,
        done: AtomicBoolean,
    ) {
        this.kind = 0
        this.source = manager
        this.target = books
        this.updateExisting = updateExisting
        this.progress = progress
        this.done = done
    }

    constructor(
        books: List<*>,
        onToggle: Function1<*, *>,
        onClick: Function1<*, *>,
        enabled: Boolean,
        onDownload: Function1<*, *>,
    ) {
        this.kind = 1
        this.source = books
        this.target = onToggle
        this.progress = onClick
        this.updateExisting = enabled
        this.done = onDownload
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (this.kind) {
            0 -> {
                val books =
                    this.target as ArrayList<Book>
                val done = this.done as AtomicBoolean
                val realm = input as Realm
                val manager = this.source as BookShelfManager
                try {
                    // The index is fetched or created before beginTransaction is called.
                    val index: BookShelfIndexData = manager.getOrCreateSecondaryIndex(realm)
                    realm.beginTransaction()
                    for (book in books) {
                        val managed: BookShelfData? =
                            BookShelfManager.findManagedBookById(realm, index, book.getId())
                        // books already on the shelf are left alone unless updateExisting is set
                        if (managed != null && !this.updateExisting) {
                            // Skipped books are not counted on progress, so the final count can be
                            // lower than books.size.
                            continue
                        }
                        val copy: BookShelfData = BookShelfData.fromBook(book)

                        if (managed != null) {
                            BookShelfManager.copyBookFields(copy, managed)
                            realm.copyToRealm(copy)
                        } else {
                            // Inserting at 0 reverses the order: for books [A, B], primaryBooks
                            // starts with B, then A. Adding to the managed list copies the book in.
                            index.primaryBooks.add(0, copy)
                        }

                        // fix migrated duplicate
                        if (managed != null && managed.integratedProductId != copy.integratedProductId) {
                            BookShelfManager.removeDuplicateProduct(index, managed.productId)
                        }
                        BookShelfManager.removeDuplicateProduct(index, copy.productId)

                        // count items for progress
                        (this.progress as (Int) -> Unit).invoke(1)
                    }
                    realm.commitTransaction()
                    // done is set only after every book has been processed. On any Throwable it
                    // keeps its old value, and the error is logged at WARN instead of being
                    // rethrown.
                    done.set(true)
                } catch (e: Throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.WARN,
                        e,
                        "Realm_Bookshelf_Exception_01",
                    )
                }
                return null
            }

            else -> {
                val scope = input as LazyListScope
                val items =
                    this.source as List<Any?>
                val enabled = this.updateExisting
                val onDownload = this.done as (Any?) -> Unit
                val onToggle = this.target as (Any?) -> Unit
                val onClick = this.progress as (Any?) -> Unit
                // One row is emitted per list element, in list order. Every row gets the same
                // callbacks and the same enabled flag.
                scope.items(items) { book ->
                    BookDownloadEditByProductItem(book, onToggle, onClick, enabled, onDownload)
                }
                return Unit
            }
        }
    }
}
