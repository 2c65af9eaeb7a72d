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
        val bookshelf = realm.where(BookShelfData::class.java)
        bookshelf.equalTo("integratedId", integratedProductId)
        val bookshelfBooks = bookshelf.findAll()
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
        val periodicBooksQuery = periodicIndex(realm).primaryBooks.where()
        periodicBooksQuery.equalTo("seriesId", seriesId)
        periodicBooksQuery.equalTo("isPeriodic", false)
        val periodicBooksResults = periodicBooksQuery.findAll()
        // Several rows can share one integrated product id, so duplicates are dropped before the
        // ids become an array.
        val periodicIntegratedProductIds =
            periodicBooksResults.map { it.integratedProductId }.distinct().toTypedArray()

        val periodicBooksDetailsQuery = bookshelfIndex(realm).primaryBooks.where()
        periodicBooksDetailsQuery.`in`("integratedId", periodicIntegratedProductIds)
        periodicBooksDetailsQuery.equalTo("isPeriodic", true)
        val periodicBooksDetails = periodicBooksDetailsQuery.findAll()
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
        val bookshelf = realm.where(BookShelfData::class.java)
        bookshelf.equalTo("seriesId", seriesId)
        bookshelf.equalTo("isPeriodic", false)
        val bookshelfBooks = bookshelf.findAll()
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
            val hasAnotherBooksHistoryQuery = bookshelfIndex(realm).tertiaryBooks.where()
            hasAnotherBooksHistoryQuery.notEqualTo("id", book.bookId)
            hasAnotherBooksHistoryQuery.isNotNull("integratedThumbnailPath")
            hasAnotherBooksHistoryQuery.equalTo("integratedThumbnailPath", path)
            // True when the result is empty, so the thumbnail file is removed only when no other
            // history row shares the path.
            val hasAnotherBooksHistory = hasAnotherBooksHistoryQuery.findAll().isEmpty()
            if (hasAnotherBooksHistory) {
                File(path).takeIf { it.exists() }?.let {
                    thumbnailDeleted = it.delete()
                }
            }
        }

        // The record and its index entries are removed only when every file delete that ran
        // returned true; if either failed, the record stays.
        if (ffcDeleted && thumbnailDeleted) {
            realm.copyFromRealm(book).let {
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
        val bookQuery = realm.where(BookShelfData::class.java)
        bookQuery.equalTo("bookUniqueId", bookUniqueId)
        // Returns before any transaction is begun when no book matches.
        val book = bookQuery.findFirst() ?: return
        realm.beginTransaction()
        if (!this.deleteFileAndLicence(book, deleteFileAndLicence)) return
        book.resetState()
        realm.commitTransaction()

    }
}
