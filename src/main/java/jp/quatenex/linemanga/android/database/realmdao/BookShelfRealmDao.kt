package jp.quatenex.linemanga.android.database.realmdao

import io.realm.Realm
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import java.io.File

class BookShelfRealmDao : BaseRealmDao() {

    private suspend fun deleteBooksByIntegratedIdFromBookshelf(
        realm: Realm,
        integratedProductId: Int,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        val bookshelf = realm.I(BookShelfData::class.java)
        bookshelf.i(integratedProductId, "integratedId")
        val bookshelfBooks = bookshelf.l()
        deleteBooks(realm, bookshelfBooks, deleteFileAndLicence)
    }

    /**
     * 定期購読中の書籍をすべて削除する
     */
    private suspend fun deletePeriodicBooksBySeriesIdFromBookshelf(
        realm: Realm,
        seriesId: String,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        val periodicBooksQuery = periodicIndex(realm).primaryBooks.m()
        periodicBooksQuery.k("seriesId", seriesId)
        periodicBooksQuery.j("isPeriodic", false)
        val periodicBooksResults = periodicBooksQuery.l()
        // Several rows can share one integrated product id, so duplicates are dropped before the
        // ids become an array.
        val periodicIntegratedProductIds =
            periodicBooksResults.map { it.integratedProductId }.distinct().toTypedArray()

        val periodicBooksDetailsQuery = bookshelfIndex(realm).primaryBooks.m()
        periodicBooksDetailsQuery.o(periodicIntegratedProductIds)
        periodicBooksDetailsQuery.j("isPeriodic", true)
        val periodicBooksDetails = periodicBooksDetailsQuery.l()
        deleteBooks(realm, periodicBooksDetails, deleteFileAndLicence)
    }

    /**
     * 同一シリーズIDの定期購読でない漫画をすべて削除
     */
    private suspend fun deleteBooksBySeriesIdFromBookshelf(
        realm: Realm,
        seriesId: String,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        val bookshelf = realm.I(BookShelfData::class.java)
        bookshelf.k("seriesId", seriesId)
        bookshelf.j("isPeriodic", false)
        val bookshelfBooks = bookshelf.l()
        deleteBooks(realm, bookshelfBooks, deleteFileAndLicence)
    }

    /**
     * 個別で漫画を削除
     */
    private suspend fun deleteByBookIdFromBookshelf(
        realm: Realm,
        book: BookShelfData,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        bookshelfIndex(realm).primaryBooks.remove(book)
        updateIntegratedIndex(bookshelfIndex(realm), book.integratedProductId, false)
        removeProductId(bookshelfIndex(realm), book.productId)
        deleteIndexEntry(realm, bookshelfIndex(realm), book.integratedProductId)

        // State is reset before the callback runs, so the callback receives the reset book.
        book.resetState()
        deleteFileAndLicence(book)
    }

    private suspend fun deleteByBookIdFromHistory(realm: Realm, book: BookShelfData) {

        // Starts true so that a blank path or a missing file counts as deleted and does not block
        // removing the record.
        var ffcDeleted = true
        book.filePath.takeIf { !it.isNullOrBlank() }
            ?.let { File(it) }
            ?.takeIf { it.exists() }
            ?.let {
                ffcDeleted = it.delete()
            }

        // Starts true for the same reason: a thumbnail with no path or no file on disk counts as
        // deleted.
        var thumbnailDeleted = true
        book.periodicFilePath.takeIf { !it.isNullOrBlank() }?.let { path ->
            // 同じサムネイルを参照する他の本がある場合は消さない
            val hasAnotherBooksHistoryQuery = bookshelfIndex(realm).tertiaryBooks.m()
            hasAnotherBooksHistoryQuery.r(book.bookId)
            hasAnotherBooksHistoryQuery.p("integratedThumbnailPath")
            hasAnotherBooksHistoryQuery.k("integratedThumbnailPath", path)
            // True when the result is empty, so the thumbnail file is removed only when no other
            // history row shares the path.
            val hasAnotherBooksHistory = hasAnotherBooksHistoryQuery.l().isEmpty()
            if (hasAnotherBooksHistory) {
                File(path).takeIf { it.exists() }?.let {
                    thumbnailDeleted = it.delete()
                }
            }
        }

        // The record and its index entries are removed only when every file delete that ran
        // returned true; if either failed, the record stays.
        if (ffcDeleted && thumbnailDeleted) {
            realm.y(book).let {
                book.clearLocalState()
                updateIntegratedIndex(bookshelfIndex(realm), it.integratedProductId, false)
                removeProductId(bookshelfIndex(realm), it.productId)
                // Unlike the bookshelf-only removal, the product id is also dropped from the
                // periodic index here.
                removeProductId(periodicIndex(realm), it.productId)
                deleteIndexEntry(realm, bookshelfIndex(realm), it.integratedProductId)
            }
        }
    }

    private suspend fun deleteDownloadedFile(
        realm: Realm,
        bookUniqueId: String,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        val bookQuery = realm.I(BookShelfData::class.java)
        bookQuery.k("bookUniqueId", bookUniqueId)
        // Returns before any transaction is begun when no book matches.
        val book = bookQuery.m() ?: return
        realm.beginTransaction()
        if (!this.deleteFileAndLicence(book, deleteFileAndLicence)) return
        book.resetState()
        realm.x()

    }
}
