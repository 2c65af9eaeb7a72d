/*
 * Keeps the bookshelf in Realm as two BookShelfIndexData records: id 1 holds the books shown on
 * the bookshelf and id 2 holds the purchase list. Each record has a bookList, plus
 * integratedProductList and seriesList entries derived from it. Public suspend methods run their
 * query or write through BookShelfRealmExecutor.executeSuspend and mostly return unmanaged copies
 * made with copyFromRealm. The non-suspend helpers take a Realm or an index and expect the caller
 * to manage the transaction. Inserts merge a row into bookList and deletes remove rows, and both
 * then run updateIntegratedProduct, updateProductState or updateSeriesListByIntegratedId so the
 * derived lists follow bookList.
 */
package jp.quatenex.linemanga.android.database.realmdao

import android.content.Context
import android.icu.text.Collator
import android.text.TextUtils
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.BookSeriesInfo
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.database.extension.isFixedTermPassed
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.tracking.NeloUtil
import java.io.File
import java.util.Locale
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

/**
 * Holds only the Context, which mergeBook passes to FileUtils2 when it drops thumbnails; every
 * Realm comes from the caller or from BookShelfRealmExecutor.
 */
class BookShelfRealmDao(context: Context) {

    val context: Context = context

    // Helper to get primary book shelf index (id=1)
    fun getOrCreatePrimaryIndex(realm: Realm): BookShelfIndexData {
        // Looks up the record whose primary key is 1; Realm returns a managed object or null.
        var index = realm.where(BookShelfIndexData::class.java)
            .equalTo("id", 1)
            .findFirst()
        if (index == null) {
            // Realm writes cannot nest, so any transaction the caller left open is cancelled,
            // losing its uncommitted changes, before the record is created. Callers that need an
            // index inside a write therefore fetch it before beginTransaction.
            if (realm.isInTransaction) realm.cancelTransaction()
            realm.beginTransaction()
            // createObject with primary key 1 inserts a record with empty lists, and the commit
            // makes it visible to later queries.
            index = realm.createObject(BookShelfIndexData::class.java, 1)
            realm.commitTransaction()
        }
        // Both branches leave index set, so the assertion only matters if createObject itself
        // throws.
        return index!!
    }

    // Helper to get secondary book shelf index (id=2)
    fun getOrCreateSecondaryIndex(realm: Realm): BookShelfIndexData {
        var index = realm.where(BookShelfIndexData::class.java)
            .equalTo("id", 2)
            .findFirst()
        if (index == null) {
            // Same rule as the primary index: an open transaction is cancelled before the purchase
            // record (id 2) is created.
            if (realm.isInTransaction) realm.cancelTransaction()
            realm.beginTransaction()
            index = realm.createObject(BookShelfIndexData::class.java, 2)
            realm.commitTransaction()
        }
        return index!!
    }

    // The bookshelf index (id=1) and the purchase index (id=2) under the names the transaction
    // blocks use.
    fun getIndexData(realm: Realm): BookShelfIndexData = getOrCreatePrimaryIndex(realm)

    fun findIndex(realm: Realm): BookShelfIndexData = getOrCreatePrimaryIndex(realm)

    fun getHistoryIndexData(realm: Realm): BookShelfIndexData = getOrCreateSecondaryIndex(realm)

    fun findOrCreateIndex(realm: Realm): BookShelfIndexData = getOrCreateSecondaryIndex(realm)

    /**
     * Delegates to getIntegratedIdList, which always reads the bookshelf index (id 1).
     */
    fun getIntegratedIds(realm: Realm, isPeriodic: Boolean): List<Int> = getIntegratedIdList(realm, isPeriodic)

    /**
     * The managed entry of the index's book list with this book id, or null.
     */
    fun findBookShelfData(realm: Realm, id: String?, index: BookShelfIndexData): BookShelfData? {
        // A null or empty id returns null without querying.
        if (id.isNullOrEmpty()) return null
        // Searches only this index's bookList, so a row with the same id in the other index is not
        // found; the returned object is managed and usable only while the Realm is open.
        return index.bookList.where().equalTo("id", id).findFirst()
    }

    /**
     * The caller must hold a transaction. When no book of the index has this product id any more,
     * its entries leave the series and integrated product lists.
     */
    fun updateProductState(index: BookShelfIndexData, productId: String?) {
        if (productId.isNullOrEmpty()) return
        // While any book still carries the product id, the derived lists keep their entries. For
        // example, after one of three volumes of a product is removed, the count is 2 and nothing
        // changes.
        if (index.bookList.where().equalTo("productId", productId).count() > 0) return
        // Removing from a RealmList only unlinks the row from the list; the object itself stays in
        // the Realm.
        index.seriesList.where().equalTo("productId", productId).findAll().forEach { index.seriesList.remove(it) }
        index.integratedProductList.where().equalTo("productId", productId).findAll()
            .forEach { index.integratedProductList.remove(it) }
    }

    /**
     * The caller must hold a transaction. Brings the integrated product entry of the newest book
     * with this product id up to date, keeping its slot.
     */
    fun addProductIdToIndex(index: BookShelfIndexData, productId: String?) {
        if (productId.isNullOrEmpty()) return
        // The newest purchase by buyEpoch decides which integrated id is refreshed; when no book
        // of the product is left, the method stops.
        val latest = index.bookList.where().equalTo("productId", productId).sort("buyEpoch", Sort.DESCENDING).findFirst()
            ?: return
        // reorder false keeps the refreshed entry in its current slot instead of moving it to the
        // head.
        updateIntegratedProduct(index, latest.integratedId, false)
    }

    /**
     * Writes the series rows of the products, then inserts the book like [insert].
     */
    suspend fun insertPeriodicProducts(
        book: BookShelfData,
        products: List<BookSeriesInfo>?,
        isDownloadMode: Boolean,
        onInsert: (suspend (book: BookShelfData) -> Unit)?
    ) {
        // A null or empty products list skips the series write.
        if (!products.isNullOrEmpty()) {
            // The series rows are written in their own executor call, which finishes before insert
            // starts.
            BookShelfRealmExecutor.executeSuspend { realm -> updateSeriesInfo(realm, products) }
        }
        // Only the book's own integrated id is passed, so insert rebuilds the series entry of that
        // single id; isDownloadMode and onInsert pass through unchanged.
        insert(book, listOf(book.integratedId), isDownloadMode, onInsert)
    }

    fun getBookById(realm: Realm, id: String, index: BookShelfIndexData): BookShelfData? {
        val book = index.bookList
            .where()
            .equalTo("id", id)
            .findFirst()
        // The managed row is copied out so the caller can keep it after the Realm closes.
        return if (book != null) realm.copyFromRealm(book) else null
    }

    /**
     * Keeps the series' non-periodic books and sorts them by buyEpoch ascending, so the oldest
     * purchase comes first; no match gives null rather than an empty list.
     */
    fun getSeriesNoPeriodicBooksOrderedByBuyEpoch(realm: Realm, seriesId: String, index: BookShelfIndexData): List<BookShelfData>? {
        val list = index.bookList
        val results = list?.where()
            ?.equalTo("seriesId", seriesId)
            ?.equalTo("isPeriodic", false)
            ?.findAll()
        return if (results != null && results.size != 0) realm.copyFromRealm(results.sort("buyEpoch", Sort.ASCENDING)) else null
    }

    /**
     * Returns live managed results sorted by seriesRow, highest first. The caller must use or copy
     * them while the Realm is open, as getSeriesNoPeriodicBooksFromBookshelf does.
     */
    fun getSeriesNoPeriodicBooks(seriesId: String, index: BookShelfIndexData): RealmResults<BookShelfData>? {
        return index.bookList
            ?.where()
            ?.equalTo("seriesId", seriesId)
            ?.equalTo("isPeriodic", false)
            ?.sort("seriesRow", Sort.DESCENDING)
            ?.findAll()
    }

    fun getIntegratedIdList(realm: Realm, isPeriodic: Boolean): List<Int> {
        // Realm's distinct on integratedId leaves one row per id, and the Kotlin distinct removes
        // any repeat left after mapping. For example, rows with ids 5, 5 and 7 give [5, 7], and an
        // empty bookList gives an empty list.
        val integratedIds = getOrCreatePrimaryIndex(realm).bookList
            ?.where()
            ?.equalTo("isPeriodic", isPeriodic)
            ?.distinct("integratedId")
            ?.findAll()
            ?.map { it.integratedId }
            ?.distinct()
        return integratedIds ?: emptyList()
    }

    /**
     * PRODUCT_NAME loads the matches into memory and orders them with a Japanese-locale ICU
     * Collator, so titles follow Japanese collation rather than raw code-point order.
     * PURCHASE_DATE lets Realm sort on buyEpochForProductSort, newest first. A null query gives
     * null in both cases.
     */
    fun sortBooks(query: RealmQuery<BookShelfData>?, sortType: AddToBookshelfSortType): List<BookShelfData>? {
        return when (sortType) {
            AddToBookshelfSortType.PRODUCT_NAME -> {
                val results = query?.findAll()
                val collator = Collator.getInstance(Locale.JAPAN)
                // The sorted list is a plain in-memory list of managed objects, so it is still
                // tied to the open Realm.
                results?.toList()?.sortedWith(Comparator { first, second ->
                    collator.compare(first.productName, second.productName)
                })
            }
            AddToBookshelfSortType.PURCHASE_DATE -> query?.findAll()?.sort("buyEpochForProductSort", Sort.DESCENDING)
        }
    }

    // Keeps the local state of an already stored book when it is written again
    fun mergeBook(realm: Realm, index: BookShelfIndexData, book: BookShelfData?, storedBook: BookShelfData?) {
        // A null book leaves the index untouched.
        if (book != null) {
            if (storedBook != null) {
                // Download mode, download status, viewer type, file path and reading progress come
                // from the stored row, so rewriting a book from new data does not lose them.
                book.isDownloadMode = storedBook.isDownloadMode
                book.isDownloaded = storedBook.isDownloaded
                book.viewerType = storedBook.viewerType
                book.filePath = storedBook.filePath
                book.currentProgress = storedBook.currentProgress
                // The stored distributor type is kept only when the stored row is downloaded;
                // otherwise the incoming value stays.
                if (storedBook.isDownloaded) {
                    book.distributorType = storedBook.distributorType
                }
                val id = book.id
                // Thumbnails stored under the book id and under the integrated id are both deleted
                // whenever a stored book is replaced.
                FileUtils2.deleteThumbnailFile(id, context)
                FileUtils2.deleteThumbnailFile(book.integratedId.toString(), context)
                // The new row takes the stored row's slot (the managed list stores it), and the
                // stored row is deleted, which also drops it from the other lists.
                index.bookList[index.bookList.indexOf(storedBook)] = book
                storedBook.deleteFromRealm()
            } else {
                // A new book goes to the head of bookList, so list order runs newest first. The
                // managed list stores it.
                index.bookList.add(0, book)
            }
        }
    }

    /**
     * The caller holds the transaction. The series list is walked from its last entry to its
     * first, collecting every bookList row that shares each entry's bookShelfIndexId. Each
     * collected book then has its integrated product refreshed with reorder true, so each refresh
     * moves that entry to the head. The books of the first series entry are refreshed last and end
     * up in front. progress receives 1 per book; for example, two entries matching 3 and 4 books
     * give seven calls.
     */
    fun updateIntegratedProductsFromSeriesList(index: BookShelfIndexData, progress: ((Int) -> Unit)?) {
        val seriesBooks = index.seriesList.where().findAll()
        val books = ArrayList<BookShelfData>()
        for (position in seriesBooks.size - 1 downTo 0) {
            val seriesBook = seriesBooks[position]
            if (seriesBook != null) {
                books.addAll(
                    index.bookList
                        .where()
                        .equalTo("bookShelfIndexId", seriesBook.bookShelfIndexId)
                        .findAll()
                )
            }
        }
        for (book in books) {
            updateIntegratedProduct(index, book.integratedId, true)
            progress?.invoke(1)
        }
    }

    fun deleteBooksByDistinctProductId(realm: Realm) {
        // Takes one row per productId across every BookShelfData row in the Realm, not just one
        // index's list.
        val iterator = realm.where(BookShelfData::class.java)
            .distinct("productId")
            .findAll()
            .iterator()
        while (iterator.hasNext()) {
            val book = iterator.next()
            val number = realm.where(BookShelfData::class.java)
                .equalTo("productId", book.productId)
                .count() ?: break
            realm.where(BookShelfData::class.java)
                .equalTo("productId", book.productId)
                .findAll()
                .deleteFromRealm(number.toInt())
        }
    }

    fun deleteBookByProductId(index: BookShelfIndexData, productId: String) {
        // An empty product id returns without touching the list.
        if (productId.isEmpty()) return
        val number = index.bookList
            .where()
            .equalTo("productId", productId)
            .count() ?: return
        index.bookList
            .where()
            .equalTo("productId", productId)
            .findAll()
            .deleteFromRealm(number.toInt())
    }

    fun updateSeriesListByIntegratedId(realm: Realm, index: BookShelfIndexData, integratedId: Int) {
        // Zero means no integrated id and leaves the series list unchanged.
        if (integratedId == 0) return
        // Series membership comes from the purchase index (id 2): any purchased book of this
        // integrated id with a non-null seriesId puts the id in that series.
        val purchasedBook = getOrCreateSecondaryIndex(realm).bookList
            .where()
            .equalTo("integratedId", integratedId)
            .isNotNull("seriesId")
            .findFirst()
        var position = 0
        if (purchasedBook != null) {
            val seriesId = purchasedBook.seriesId
            val seriesName = purchasedBook.seriesName
            // With an empty seriesId nothing changes, and the integrated-only branch below is not
            // taken either.
            if (seriesId.isNotEmpty()) {
                // Every entry for this series or for this integrated id is removed, and the slot
                // of the first result is remembered so the replacement lands where the series was
                // shown. For example, if the first result sits at position 4, the new entry goes
                // back to position 4; with no result it goes to the head.
                val results = index.seriesList
                    .where()
                    .beginGroup()
                    .equalTo("seriesId", seriesId)
                    .or()
                    .equalTo("integratedId", integratedId)
                    .endGroup()
                    .findAll()
                val insertPosition: Int
                if (!results.isEmpty()) {
                    insertPosition = index.seriesList.indexOf(results.first())
                    results.forEach(Consumer { index.seriesList.remove(it) })
                } else {
                    insertPosition = 0
                }
                // Gathers the distinct integrated ids of all non-periodic purchased books in the
                // series, so a series spanning several integrated products is represented by one
                // entry.
                val integratedIds = getOrCreateSecondaryIndex(realm).bookList
                    .where()
                    .equalTo("seriesId", seriesId)
                    .equalTo("isPeriodic", false)
                    .findAll()
                    .map { it.integratedId }
                    .distinct()
                    .toTypedArray()
                // Among bookshelf rows with those ids, the one with the latest
                // buyEpochForProductSort becomes the series entry; an empty id array skips the in
                // query and leaves latestBook null.
                val latestBook = if (integratedIds.isEmpty()) {
                    null
                } else {
                    index.bookList
                        .where()
                        .`in`("integratedId", integratedIds)
                        .sort("buyEpochForProductSort", Sort.DESCENDING)
                        .findFirst()
                }
                // When no bookshelf row matches, the removed entries are not replaced, so the
                // series drops off the list.
                if (latestBook != null) {
                    // A periodic row chosen here gets the series id and name from the purchase,
                    // written to the managed row, so later seriesId lookups find it. This needs
                    // the caller's transaction.
                    if (latestBook.isPeriodic) {
                        latestBook.seriesId = seriesId
                        latestBook.seriesName = seriesName
                    }
                    // The managed row itself is linked, so seriesList and bookList point at the
                    // same object.
                    index.seriesList.add(insertPosition, latestBook)
                }
            }
        } else if (integratedId != 0) {
            val results = index.seriesList
                .where()
                .equalTo("integratedId", integratedId)
                .findAll()
            if (!results.isEmpty()) {
                position = index.seriesList.indexOf(results.first())
                results.forEach(Consumer { index.seriesList.remove(it) })
            }
            val integratedBook = index.integratedProductList
                .where()
                .equalTo("integratedId", integratedId)
                .findFirst()
            if (integratedBook != null) {
                index.seriesList.add(position, integratedBook)
            }
        }
    }

    /**
     * The caller holds the transaction. Afterwards integratedProductList holds at most one entry
     * for integratedId: the highest-volume book of the product bought most recently under that id,
     * or nothing when bookList has no row for it. reorder true moves a refreshed entry to the
     * head, and a new entry always goes to the head.
     */
    fun updateIntegratedProduct(index: BookShelfIndexData, integratedId: Int, reorder: Boolean) {
        if (integratedId == 0) return
        var latestVolume: BookShelfData? = null
        val storedBook: BookShelfData?
        if (integratedId != 0) {
            val results = index.integratedProductList
                .where()
                .equalTo("integratedId", integratedId)
                .findAll()
            if (!results.isEmpty()) {
                if (results.size == 1) {
                    storedBook = results.first()
                } else {
                    // All but the last result are removed from the list. For example, three
                    // entries leave only the third, which is then updated in place.
                    for (duplicate in results.subList(0, results.size - 1)) {
                        index.integratedProductList.remove(duplicate)
                    }
                    storedBook = results.last()
                }
            } else {
                storedBook = null
            }
        } else {
            storedBook = null
        }
        val latestPurchase = if (integratedId == 0) {
            null
        } else {
            // The latest purchase by buyEpoch chooses the product; with no bookList row left for
            // the id, the stored entry is dropped below.
            index.bookList
                .where()
                .equalTo("integratedId", integratedId)
                .sort("buyEpoch", Sort.DESCENDING)
                .findFirst()
        }
        if (storedBook == null && latestPurchase == null) return
        if (storedBook != null && latestPurchase == null) {
            index.integratedProductList.remove(storedBook)
            return
        }
        // An empty productId finds no volume, so the entry is dropped just as when nothing was
        // bought.
        val productId = latestPurchase?.productId ?: ""
        if (!TextUtils.isEmpty(productId)) {
            // Within that product the highest volume wins. For example, owned volumes 1, 2 and 5
            // give volume 5 as the entry even if volume 2 was bought last.
            latestVolume = index.bookList
                .where()
                .equalTo("productId", productId)
                .sort("volume", Sort.DESCENDING)
                .findFirst()
        }
        if (storedBook == null && latestVolume == null) return
        if (storedBook != null && latestVolume == null) {
            index.integratedProductList.remove(storedBook)
            return
        }
        if (storedBook != null) {
            // The new row replaces the stored one in the same slot. With reorder, that slot then
            // moves to index 0, and every entry that was ahead of it moves back one place.
            val position = index.integratedProductList.indexOf(storedBook)
            index.integratedProductList[position] = latestVolume
            if (reorder) {
                index.integratedProductList.move(position, 0)
            }
        } else {
            // A first entry for this integrated id always goes to the head.
            index.integratedProductList.add(0, latestVolume)
        }
    }

    /**
     * Searches every BookShelfData row in the Realm, whichever list holds it, and returns a
     * detached copy of the first match.
     */
    suspend fun getBookByBookIdFromAllHistory(bookId: String): BookShelfData? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getBookByBookId(bookId: String): BookShelfData? {
        // An empty id returns null before the executor runs; only the bookshelf index is searched.
        if (bookId.isEmpty()) return null
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getBookById(realm, bookId, getOrCreatePrimaryIndex(realm))
        }
    }

    suspend fun getBookByUniqueId(bookUniqueId: String): BookShelfData? {
        if (bookUniqueId.isEmpty()) return null
        var book: BookShelfData? = null
        // The result leaves the block through the captured var, which stays null when no row has
        // this unique id.
        BookShelfRealmExecutor.executeSuspend { realm ->
            book = realm.where(BookShelfData::class.java)
                .equalTo("bookUniqueId", bookUniqueId)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
        return book
    }

    suspend fun getBookFromPurchaseListByUniqueId(bookUniqueId: String): BookShelfData? {
        if (bookUniqueId.isEmpty()) return null
        // Only the purchase index is searched, so a book removed from the shelf but still
        // purchased is found here.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreateSecondaryIndex(realm).bookList
                .where()
                .equalTo("bookUniqueId", bookUniqueId)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * The defaults give the bookshelf's non-periodic books of the id, newest purchase first;
     * Sort.ASCENDING reverses the order.
     */
    suspend fun getBookListByIntegratedIdInBookshelf(integratedProductId: Int, isPeriodic: Boolean = false, sort: Sort = Sort.DESCENDING): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            books = getOrCreatePrimaryIndex(realm).bookList
                ?.where()
                ?.equalTo("integratedId", integratedProductId)
                ?.equalTo("isPeriodic", isPeriodic)
                ?.sort("buyEpoch", sort)
                ?.findAll()
                ?.let { realm.copyFromRealm(it) }
        }
        return books
    }

    suspend fun getBookListByIntegratedIdInBookshelfNoSort(integratedProductId: Int): List<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).bookList?.where()?.equalTo("integratedId", integratedProductId)?.findAll()?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    suspend fun getBookListByLookupSeriesIdByIntegratedId(integratedId: Int): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            // The first bookshelf row of the integrated id supplies the series id. A book with no
            // series, or an id not on the shelf, yields null rather than an empty list.
            val seriesId = index.bookList
                .where()
                .equalTo("integratedId", integratedId)
                .findFirst()
                ?.seriesId
            if (!seriesId.isNullOrEmpty()) {
                books = getSeriesNoPeriodicBooksOrderedByBuyEpoch(realm, seriesId, index)
            }
        }
        return books
    }

    suspend fun getBookListByProductId(productId: String): List<BookShelfData>? {
        // getBookListByProductIdTransaction fills books.element; when it sets nothing, the method
        // returns null.
        val books = Ref.ObjectRef<List<BookShelfData>>()
        BookShelfRealmExecutor.executeSuspend { realm -> getBookListByProductIdTransaction(realm, productId, books) }
        return books.element
    }

    suspend fun getBookListBySeriesId(seriesId: String): List<BookShelfData>? {
        // Covers every BookShelfData row in the Realm with this series id, whichever list links
        // it.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("seriesId", seriesId)
                .findAll()
                .let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getBookListBySeriesIdInBookshelf(seriesId: String): List<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("seriesId", seriesId)
                .findAll()
                .let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getBookListInBookshelfByProductId(productId: String): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            books = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("productId", productId)
                .findAll()
                .let { realm.copyFromRealm(it) }
        }
        return books
    }

    suspend fun getAllPurchasedBooks(): List<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreateSecondaryIndex(realm).bookList?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    suspend fun getAllBooksFromBookshelf(): List<BookShelfData> {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.copyFromRealm(getOrCreatePrimaryIndex(realm).bookList)
        }
    }

    suspend fun getAllIntegratedProductListFromBookshelf(): List<BookShelfData> {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.copyFromRealm(getOrCreatePrimaryIndex(realm).integratedProductList)
        }
    }

    suspend fun getAllSeriesListFromBookshelf(): List<BookShelfData> {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.copyFromRealm(getOrCreatePrimaryIndex(realm).seriesList)
        }
    }

    suspend fun getBackupBookIdList(): List<String> {
        // Returns the ids of bookshelf rows flagged as downloaded.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("downloaded", true)
                .findAll()
                .map { it.id }
        }
    }

    suspend fun getAllDownloadedBooks(): List<BookShelfData> {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            val list = getOrCreatePrimaryIndex(realm).bookList
            val result: List<BookShelfData> = if (list != null) {
                list.where()
                    .equalTo("downloaded", true)
                    .findAll()
            } else {
                emptyList()
            }
            // An empty result returns an empty list without calling copyFromRealm.
            if (result.isEmpty()) emptyList() else realm.copyFromRealm(result)
        }
    }

    suspend fun getPurchaseCount(isPeriodic: Boolean): Int {
        var count = 0
        BookShelfRealmExecutor.executeSuspend { realm ->
            count = realm.where(BookShelfData::class.java)
                .equalTo("isPeriodic", isPeriodic)
                .count()
                .toInt()
        }
        return count
    }

    suspend fun getLastBuyEpoch(isPeriodic: Boolean): Int {
        var lastBuyEpoch = 0
        BookShelfRealmExecutor.executeSuspend { realm ->
            lastBuyEpoch = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("isPeriodic", isPeriodic)
                .max("buyEpoch")
                ?.toInt() ?: 0
        }
        return lastBuyEpoch
    }

    suspend fun isExistByUniqueId(bookUniqueId: String): Boolean {
        if (bookUniqueId.isEmpty()) return false
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("bookUniqueId", bookUniqueId)
                .findFirst() != null
        }
    }

    suspend fun isPurchaseByBookId(bookId: String): Boolean {
        if (bookId.isEmpty()) return false
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreateSecondaryIndex(realm).bookList
                .where()
                .equalTo("id", bookId)
                .findFirst() != null
        }
    }

    suspend fun getAllPurchaseBookIdList(): ArrayList<String> {
        val bookIds = ArrayList<String>()
        // The list is filled inside the block and returned after it, in purchase-list order.
        BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreateSecondaryIndex(realm).bookList.forEach { bookIds.add(it.id) }
        }
        return bookIds
    }

    suspend fun getPurchasedBookIdList(bookIdList: ArrayList<String>): List<String> {
        // Returns the subset of the given ids that the purchase index holds; ids not purchased are
        // dropped, and order follows the query rather than necessarily the input.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreateSecondaryIndex(realm).bookList
                .where()
                .`in`("id", bookIdList.toTypedArray())
                .findAll()
                .map { it.id }
        }
    }

    suspend fun getDownloadModeBookIdList(bookIdList: List<String>): List<String> {
        // Among the given ids, anywhere in the Realm, keeps books marked for download mode whose
        // file is not downloaded yet.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .`in`("id", bookIdList.toTypedArray())
                .equalTo("isDownloadMode", true)
                .equalTo("downloaded", false)
                .findAll()
                .map { it.id }
        }
    }

    suspend fun getLatestBookByIntegratedIdList(integratedIds: Array<Int>): BookShelfData? {
        // No sort is applied, so the result is the first bookshelf row in query order whose
        // integrated id is in the array.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).bookList
                ?.where()
                ?.`in`("integratedId", integratedIds)
                ?.findFirst()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getSeriesNoPeriodicBooksFromHistory(seriesId: String): List<BookShelfData>? {
        // Covers the whole Realm, not only the bookshelf index.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("seriesId", seriesId)
                .equalTo("isPeriodic", false)
                .findAll()
                .let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getSeriesNoPeriodicBooksFromBookshelf(seriesId: String): List<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            // Copies the live results so the caller can hold them after the block ends.
            getSeriesNoPeriodicBooks(seriesId, index)?.let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getBookListDistinctProductId(filterType: FilterType, sortType: AddToBookshelfSortType): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            books = realm.getBookListDistinctProductId(this, filterType, sortType)?.filterNotNull()
        }
        return books
    }

    suspend fun getBookListDistinctProductIdBySearchWord(filterTypes: Set<FilterType>, searchWord: String, sortType: AddToBookshelfSortType): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            val query = getOrCreatePrimaryIndex(realm).integratedProductList
                ?.where()
                ?.contains("productName", searchWord)
            books = sortBooks(query, sortType)?.let { realm.copyFromRealm(it) }
        }
        return books
    }

    suspend fun getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(filterTypes: Set<FilterType>, searchWord: String, isPeriodic: Boolean): List<BookShelfData>? {
        var books: List<BookShelfData>? = null
        BookShelfRealmExecutor.executeSuspend { realm ->
            books = getOrCreatePrimaryIndex(realm).seriesList
                ?.where()
                ?.contains("productName", searchWord)
                ?.equalTo("isPeriodic", isPeriodic)
                ?.findAll()
                ?.let { realm.copyFromRealm(it) }
        }
        return books
    }

    suspend fun getBookListDistinctProductIdInBookshelf(): List<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).bookList
                ?.sort("volume", Sort.DESCENDING)
                ?.where()
                ?.distinct("productId")
                ?.equalTo("isPeriodic", false)
                ?.findAll()
                ?.let { realm.copyFromRealm(it) }
        }
    }

    suspend fun getPurchasedIntegratedProductRealmResults(filterType: FilterType, isPeriodic: Boolean): RealmResults<BookShelfData>? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            getOrCreatePrimaryIndex(realm).integratedProductList
                .where()
                .equalTo("isPeriodic", isPeriodic)
                .findAll()
        }
    }

    suspend fun getSeriesIdFromIntegratedId(integratedId: Int): String? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("integratedId", integratedId)
                .findFirst()
                ?.seriesId
        }
    }

    suspend fun getProductIdFromIntegratedId(integratedId: Int, isPeriodic: Boolean): String? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("integratedId", integratedId)
                .equalTo("isPeriodic", isPeriodic)
                .findFirst()
                ?.productId
        }
    }

    /**
     * Builds the id bundle from the purchase index: rows of the integrated id, newest first by
     * buyEpoch, one per productId. The first periodic product, the first non-periodic product and
     * the overall newest product fill the three slots. For example, periodic P1 bought at 5 and
     * product V1 bought at 9 give (id, P1, V1, V1).
     */
    suspend fun createIntegratedProductId(integratedId: Int): IntegratedProductId? {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            val list = getOrCreateSecondaryIndex(realm).bookList
            if (list != null) {
                val results = list
                    .where()
                    .equalTo("integratedId", integratedId)
                    .sort("buyEpoch", Sort.DESCENDING)
                    .distinct("productId")
                    .findAll()
                val periodicId = results.where()
                    .equalTo("isPeriodic", true)
                    .findFirst()
                    ?.productId
                val productId = results.where()
                    .equalTo("isPeriodic", false)
                    .findFirst()
                    ?.productId
                val latestProductId = results.where()
                    .sort("buyEpoch", Sort.DESCENDING)
                    .findFirst()
                    ?.productId
                // The integrated id goes in as its decimal string; any slot without a matching row
                // is null.
                IntegratedProductId(integratedId.toString(), periodicId, productId, latestProductId)
            } else {
                null
            }
        }
    }

    /**
     * Deletes the file or directory only when filePath is set. onDelete runs after a successful
     * delete, or when there was no path. A false result means the file deletion failed and
     * onDelete was skipped.
     */
    suspend fun deleteFileAndLicence(data: BookShelfData, onDelete: (suspend (book: BookShelfData) -> Unit)?): Boolean {
        var isDeleted = true
        if (!TextUtils.isEmpty(data.filePath)) {
            isDeleted = FileUtils2.deleteFileOrDirectory(File(data.filePath))
        }
        if (!isDeleted) return false
        onDelete?.invoke(data)
        return true
    }

    /**
     * Opens its own transaction, so the caller must not hold one. Each result is unlinked from all
     * three bookshelf lists, which leaves the object in the Realm, and its file is passed to
     * deleteFileAndLicence.
     */
    suspend fun deleteBooks(realm: Realm, results: RealmResults<BookShelfData>, onDelete: (suspend (book: BookShelfData) -> Unit)?) {
        // The index is fetched before beginTransaction because creating a missing index cancels
        // any open transaction.
        val index = getOrCreatePrimaryIndex(realm)
        realm.beginTransaction()
        for (book in results) {
            index.bookList.remove(book)
            index.integratedProductList.remove(book)
            index.seriesList.remove(book)
            deleteFileAndLicence(book, onDelete)
        }
        realm.commitTransaction()
    }

    /**
     * Finds the first row with the id anywhere in the Realm. It runs file deletion and onDelete
     * only when onDelete is non-null, then hands the managed row to deleteAction within the same
     * executor call. An empty id, or no matching row, does nothing.
     */
    private suspend fun deleteTransactionByBookId(
        bookId: String,
        onDelete: (suspend (book: BookShelfData) -> Unit)?,
        deleteAction: suspend (Realm, BookShelfData) -> Unit
    ) {
        if (bookId.isEmpty()) return
        BookShelfRealmExecutor.executeSuspend { realm ->
            val book = realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
            if (book != null) {
                if (onDelete != null) deleteFileAndLicence(book, onDelete)
                deleteAction(realm, book)
            }
        }
    }

    suspend fun deleteByBookIdFromBookshelf(bookId: String, onDelete: suspend (book: BookShelfData) -> Unit) {
        // Null is passed as the file callback so the file is handled once, inside deleteBooks.
        // That call receives onDelete and unlinks only the bookshelf rows with this id.
        deleteTransactionByBookId(bookId, null) { realm, book ->
            val results = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("id", book.id)
                .findAll()
            deleteBooks(realm, results, onDelete)
        }
    }

    suspend fun deleteByBookIdFromHistory(bookId: String, onDelete: (suspend (book: BookShelfData) -> Unit)?) {
        // deleteFromRealm removes the object itself, so the first row found for the id leaves
        // every list that links it.
        deleteTransactionByBookId(bookId, onDelete) { realm, book ->
            realm.beginTransaction()
            book.deleteFromRealm()
            realm.commitTransaction()
        }
    }

    suspend fun updateViewerType(bookId: String, viewerDrmType: ViewerDrmType) {
        // Only the first row with the id changes, unlike updateDownloadInfo, which writes all rows
        // with the id; no match means no write.
        BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
                ?.let {
                    realm.beginTransaction()
                    it.viewerType = viewerDrmType.value
                    realm.commitTransaction()
                }
        }
    }

    suspend fun updateCurrentProgress(currentProgress: Int, bookId: String) {
        // Only the first row with the id gets the progress; no match means no write.
        BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
                ?.let {
                    realm.beginTransaction()
                    it.currentProgress = currentProgress
                    realm.commitTransaction()
                }
        }
    }

    /**
     * Returns null only when no row has the id; a written thumbnail gives Unit, and so does an
     * empty id.
     */
    suspend fun updateThumbnail(id: String, thumbnail: String): Unit? {
        if (id.isEmpty()) return Unit
        return BookShelfRealmExecutor.executeSuspend { realm ->
            val book = realm.where(BookShelfData::class.java)
                .equalTo("id", id)
                .findFirst()
            if (book != null) {
                realm.beginTransaction()
                book.thumbnail = thumbnail
                realm.commitTransaction()
                Unit
            } else {
                null
            }
        }
    }

    /**
     * Sets integratedThumbnail on every periodic row with the id across the Realm, leaving
     * non-periodic rows as they were; zero returns at once.
     */
    suspend fun updateIntegratedThumbnail(integratedId: Int, thumbnail: String) {
        if (integratedId == 0) return
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = realm.where(BookShelfData::class.java)
                .equalTo("integratedId", integratedId)
                .equalTo("isPeriodic", true)
                .findAll()
            realm.beginTransaction()
            results.forEach { it.integratedThumbnail = thumbnail }
            realm.commitTransaction()
        }
    }

    suspend fun updateDownloadModeIsTrue(bookId: String) {
        if (bookId.isEmpty()) return
        // Marks every row with this id, in either list, as download mode.
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findAll()
            realm.beginTransaction()
            results.forEach { it.isDownloadMode = true }
            realm.commitTransaction()
        }
    }

    suspend fun updateFromBookDetailResult(bookId: String, resultData: BookDetailResult.Result) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            updateFromBookDetailResult(realm, bookId, resultData)
        }
    }

    /**
     * distributorType is stored by its code; the transaction opens and commits even when no row
     * matches.
     */
    suspend fun updateDownloadInfo(bookId: String, path: String?, downloaded: Boolean, distributorType: DistributorType) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            // The book's rows on the bookshelf and in the purchase list both take the result.
            val results = realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findAll()
            realm.beginTransaction()
            results.forEach {
                it.isDownloaded = downloaded
                it.filePath = path
                it.distributorType = distributorType.code
            }
            realm.commitTransaction()
        }
    }

    /**
     * Reorders the bookshelf's series list or integrated product list: each product id found is
     * moved to its position in the input. For example, input [B, A] on [A, C, B] moves B to 0,
     * giving [B, A, C], and A stays at 1. Ids not found are skipped but still use up their
     * position.
     */
    suspend fun sortIndex(productIdList: ArrayList<String>, isSeriesList: Boolean) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            val sortedList = if (isSeriesList) index.seriesList else index.integratedProductList
            realm.beginTransaction()
            productIdList.forEachIndexed { position, productId ->
                val book = sortedList.where().equalTo("productId", productId).findFirst()
                if (book != null) sortedList.move(sortedList.indexOf(book), position)
            }
            realm.commitTransaction()
        }
    }

    suspend fun deleteAllBooks(onDelete: suspend (book: BookShelfData) -> Unit) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = realm.where(BookShelfData::class.java).findAll()
            for (book in results) {
                deleteByBookIdFromHistory(book.id, onDelete)
            }
        }
    }

    suspend fun deleteBooksByIntegratedIdFromBookshelf(integratedId: Int, onDelete: suspend (book: BookShelfData) -> Unit) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("integratedId", integratedId)
                .findAll()
            deleteBooks(realm, results, onDelete)
        }
    }

    suspend fun deleteBooksBySeriesIdFromBookshelf(seriesId: String, onDelete: suspend (book: BookShelfData) -> Unit) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("seriesId", seriesId)
                .findAll()
            deleteBooks(realm, results, onDelete)
        }
    }

    suspend fun deletePeriodicBooksBySeriesIdFromBookshelf(seriesId: String, onDelete: suspend (book: BookShelfData) -> Unit) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val results = getOrCreatePrimaryIndex(realm).bookList
                .where()
                .equalTo("seriesId", seriesId)
                .equalTo("isPeriodic", true)
                .findAll()
            deleteBooks(realm, results, onDelete)
        }
    }

    suspend fun deleteDownloadedFile(bookId: String, onDelete: (suspend (book: BookShelfData) -> Unit)?) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val book = realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
            if (book != null) {
                // The row is found by id anywhere in the Realm; its unique id then selects the
                // bookshelf row in the private overload, and a null onDelete is never called.
                deleteDownloadedFile(realm, book.bookUniqueId) { onDelete?.invoke(it) }
            }
        }
    }

    suspend fun checkAndDeleteExpireBooks(onDelete: suspend (book: BookShelfData) -> Unit): Int {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            var deletedCount = 0
            // map copies the list's managed rows into a plain list, so deleting books does not
            // change the collection being walked.
            val books = getOrCreatePrimaryIndex(realm).bookList?.map { it }
            if (books != null) {
                for (book in books) {
                    // isFixedTermPassed decides expiry; the count includes each book sent for
                    // deletion.
                    if (book.isFixedTermPassed()) {
                        deleteByBookIdFromHistory(book.id, onDelete)
                        deletedCount++
                    }
                }
            }
            deletedCount
        }
    }

    suspend fun checkAndUpdateBookshelf(
        books: List<Book>,
        bookIdList: ArrayList<String>,
        progress: ((Int) -> Unit)?,
        onDelete: (suspend (book: BookShelfData) -> Unit)?
    ): Boolean {
        // bookIdList holds the locally stored ids and is modified in place. An empty incoming list
        // returns true with nothing changed, and no local ids means a plain insert without
        // replace.
        if (books.isEmpty()) return true
        if (bookIdList.isEmpty()) {
            return insertToPurchaseList(books, false, progress)
        }
        // Local ids still present in books are removed first, so only ids that disappeared are
        // deleted. For example, local [a, b, c] and incoming [b, c, d] delete a, then insert b, c
        // and d with replaceAll true.
        for (book in books) {
            bookIdList.remove(book.id)
        }
        for (bookId in bookIdList) {
            deleteByBookIdFromHistory(bookId, onDelete)
        }
        if (books.isEmpty()) return true
        return insertToPurchaseList(books, true, progress)
    }

    /**
     * Rebuilds the series entry of each integrated id in a single transaction on the bookshelf
     * index; a null or empty list returns at once.
     */
    private suspend fun updateSeriesInfo(integratedIds: List<Int>?) {
        if (integratedIds.isNullOrEmpty()) return
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            // The result is not used: the purchase index is created here if missing, because
            // creating it inside updateSeriesListByIntegratedId would cancel the transaction
            // opened next.
            getOrCreateSecondaryIndex(realm)
            realm.beginTransaction()
            for (integratedId in integratedIds) {
                updateSeriesListByIntegratedId(realm, index, integratedId)
            }
            realm.commitTransaction()
        }
    }

    suspend fun insertToBookshelf(book: BookShelfData, updateIntegrated: Boolean = true, onInsert: (suspend (book: BookShelfData) -> Unit)? = null) {
        // A book with an empty id is never stored.
        if (book.id.isEmpty()) return
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            val storedBook = index.bookList
                .where()
                .equalTo("id", book.id)
                .findFirst()
            realm.beginTransaction()
            // mergeBook either replaces the stored row in its slot or puts the book at the head.
            // By default, the book's integrated product is then refreshed and moved to the head.
            mergeBook(realm, index, book, storedBook)
            if (updateIntegrated) {
                updateIntegratedProduct(index, book.integratedId, true)
            }
            realm.commitTransaction()
            // onInsert runs after the commit and receives the object the caller passed, not the
            // managed row.
            onInsert?.invoke(book)
        }
    }

    suspend fun insert(book: BookShelfData, integratedIds: List<Int>?, isDownloadMode: Boolean, onInsert: (suspend (book: BookShelfData) -> Unit)?) {
        // Series entries for the given ids are rebuilt first, in their own transaction.
        updateSeriesInfo(integratedIds)
        // False does not clear download mode, and mergeBook carries over the stored row's value
        // anyway.
        if (isDownloadMode) {
            book.isDownloadMode = true
        }
        insertToBookshelf(book, true, onInsert)
    }

    /**
     * Writes no new book data: it only marks an existing bookshelf row for download mode and
     * reports it through onInsert. A book not on the shelf is ignored, and onInsert is not called.
     */
    suspend fun insert(book: Book, isDownloadMode: Boolean, onInsert: (suspend (book: BookShelfData) -> Unit)?) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            val storedBook = index.bookList
                .where()
                .equalTo("id", book.id)
                .findFirst()
            if (storedBook != null) {
                realm.beginTransaction()
                if (isDownloadMode) storedBook.isDownloadMode = true
                realm.commitTransaction()
                onInsert?.invoke(storedBook)
            }
        }
    }

    suspend fun insertToPurchaseList(books: List<Book>, replaceAll: Boolean, progress: ((Int) -> Unit)?): Boolean {
        if (books.isEmpty()) return false
        // BooleanRef starts false and InsertToPurchaseListTransaction sets it on success; empty
        // books return false without running it.
        val isInserted = Ref.BooleanRef()
        BookShelfRealmExecutor.executeSuspend(InsertToPurchaseListTransaction(this, books, replaceAll, progress, isInserted))
        return isInserted.element
    }

    suspend fun insertToPurchaseListWhenFromBookFromPeriodicBookDetail(books: List<Book>): Boolean {
        if (books.isEmpty()) return false
        // Only reads: true when any of the book ids is missing from the purchase index, false when
        // all are present.
        return BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreateSecondaryIndex(realm)
            books.any { book ->
                index.bookList.where().equalTo("id", book.id).findFirst() == null
            }
        }
    }

    /**
     * Refreshes and moves to the head the integrated product of a book already on the shelf; a
     * book not on the shelf is left alone.
     */
    suspend fun insertWhenFromBookFromPeriodicBookDetail(book: Book) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            val storedBook = index.bookList
                .where()
                .equalTo("id", book.id)
                .findFirst()
            if (storedBook != null) {
                realm.beginTransaction()
                updateIntegratedProduct(index, storedBook.integratedId, true)
                realm.commitTransaction()
            }
        }
    }

    suspend fun migrateIntegratedProduct(progress: ((Int) -> Unit)?): Boolean {
        var isMigrated = false
        BookShelfRealmExecutor.executeSuspend { realm ->
            val index = getOrCreatePrimaryIndex(realm)
            realm.beginTransaction()
            updateIntegratedProductsFromSeriesList(index, progress)
            realm.commitTransaction()
            // Returns true once the commit inside the block has run.
            isMigrated = true
        }
        return isMigrated
    }

    suspend fun resetPurchasedBookshelfSortByBuyEpoch(): Boolean {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            try {
                // Sorts the integrated product list by buyEpochForProductSort, newest first. The
                // sorted rows replace tertiaryBooks; any exception cancels an open transaction, is
                // logged as a warning, and gives false.
                val sorted = getOrCreatePrimaryIndex(realm).integratedProductList
                    .sort("buyEpochForProductSort", Sort.DESCENDING)
                realm.beginTransaction()
                // A new unmanaged RealmList holds the sorted managed rows; assigning it to the
                // managed field replaces that field's links.
                val list = RealmList<BookShelfData>()
                list.addAll(sorted)
                // The index already exists from the call above, so this lookup opens no
                // transaction of its own.
                getOrCreatePrimaryIndex(realm).tertiaryBooks = list
                realm.commitTransaction()
                true
            } catch (e: Throwable) {
                if (realm.isInTransaction) realm.cancelTransaction()
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_24")
                false
            }
        }
    }

    suspend fun resetSeriesPurchasedBookshelfSortByBuyEpoch(): Boolean {
        return BookShelfRealmExecutor.executeSuspend { realm ->
            try {
                // Same as the integrated reset, but the series list, sorted newest first, replaces
                // secondaryBooks.
                val sorted = getOrCreatePrimaryIndex(realm).seriesList
                    .sort("buyEpochForProductSort", Sort.DESCENDING)
                realm.beginTransaction()
                val list = RealmList<BookShelfData>()
                list.addAll(sorted)
                getOrCreatePrimaryIndex(realm).secondaryBooks = list
                realm.commitTransaction()
                true
            } catch (e: Throwable) {
                if (realm.isInTransaction) realm.cancelTransaction()
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_24")
                false
            }
        }
    }

    /**
     * Reads the stored productName of the row with this id, falling back to the passed object's
     * name when no row exists or the stored name is null.
     */
    suspend fun representativeTitle(data: BookShelfData): String {
        val title = BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("id", data.id)
                .findFirst()
                ?.productName
        }
        return title ?: data.productName
    }

    /**
     * Rebuilds the bookshelf series list from integratedProductList, one series per entry. Each
     * integrated entry is copied, and a periodic copy takes the series id and name of a
     * non-periodic purchase with the same integrated id. The copy is added unless an entry for the
     * same integrated id or series id already exists. When an entry exists, a later purchase of a
     * different product in the same series takes its slot.
     */
    suspend fun initSeriesListFromIntegratedProductList() {
        BookShelfRealmExecutor.executeSuspend { realm ->
            realm.beginTransaction()
            val purchasedDao = getOrCreatePrimaryIndex(realm)
            purchasedDao.seriesList.clear()
            val integratedPurchasedBooks = purchasedDao.integratedProductList
            val historyDao = getOrCreateSecondaryIndex(realm)
            for (integratedItem in integratedPurchasedBooks) {
                // The periodic branch edits this unmanaged copy, so seriesId and seriesName are
                // not written to the integrated product row.
                val integratedBook = realm.copyFromRealm(integratedItem)
                if (integratedBook.isPeriodic) {
                    historyDao.bookList
                        .where()
                        .equalTo("integratedId", integratedBook.integratedId)
                        .equalTo("isPeriodic", false)
                        .isNotNull("seriesId")
                        .findFirst()
                        ?.let {
                            integratedBook.seriesId = it.seriesId
                            integratedBook.seriesName = it.seriesName
                        }
                }
                // Matches an entry with the same integrated id, or one whose non-null seriesId
                // equals the copy's.
                val storedIntegratedBook = purchasedDao.seriesList
                    .where()
                    .equalTo("integratedId", integratedBook.integratedId)
                    .or()
                    .beginGroup()
                    .isNotNull("seriesId")
                    .equalTo("seriesId", integratedBook.seriesId)
                    .endGroup()
                    .findFirst()
                // For example, products P (buyEpoch 100) and Q (buyEpoch 200) in one series leave
                // only Q's entry, whichever comes first, because P never replaces the newer Q.
                if (storedIntegratedBook == null) {
                    purchasedDao.seriesList.add(integratedBook)
                } else if (storedIntegratedBook.productId != integratedBook.productId &&
                    storedIntegratedBook.seriesId == integratedBook.seriesId &&
                    integratedBook.buyEpoch > storedIntegratedBook.buyEpoch) {
                    val index = purchasedDao.seriesList.indexOf(storedIntegratedBook)
                    purchasedDao.seriesList.remove(storedIntegratedBook)
                    purchasedDao.seriesList.add(index, integratedBook)
                }
            }
            realm.commitTransaction()
        }
    }


    /**
     * Queries every BookShelfData row in the Realm with the integrated id, not only the bookshelf
     * index, and hands them to deleteBooks to be unlinked from the bookshelf lists and have their
     * files deleted.
     */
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
        // First step: the purchase index's primaryBooks rows of the series with isPeriodic false
        // supply the distinct integratedProductId values.
        val periodicBooksQuery = getOrCreateSecondaryIndex(realm).primaryBooks.where()
        periodicBooksQuery.equalTo("seriesId", seriesId)
        periodicBooksQuery.equalTo("isPeriodic", false)
        val periodicBooksResults = periodicBooksQuery.findAll()
        val periodicIntegratedProductIds =
            periodicBooksResults.map { it.integratedProductId }.distinct().toTypedArray()

        // Second step: the bookshelf index's primaryBooks rows with those integrated ids and
        // isPeriodic true are deleted through deleteBooks.
        val periodicBooksDetailsQuery = getOrCreatePrimaryIndex(realm).primaryBooks.where()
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
        // Matches rows anywhere in the Realm, not only on the bookshelf.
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
        // Unlinks the book from the bookshelf's primaryBooks, then refreshes the integrated
        // product entry, product entries and series entry so they no longer point at it;
        // resetState and the file callback run last.
        getOrCreatePrimaryIndex(realm).primaryBooks.remove(book)
        updateIntegratedProduct(getOrCreatePrimaryIndex(realm), book.integratedProductId, false)
        updateProductState(getOrCreatePrimaryIndex(realm), book.productId)
        updateSeriesListByIntegratedId(realm, getOrCreatePrimaryIndex(realm), book.integratedProductId)

        book.resetState()
        deleteFileAndLicence(book)
    }

    private suspend fun deleteByBookIdFromHistory(realm: Realm, book: BookShelfData) {

        // Deletion is tried only for a non-blank path to an existing file; a missing file counts
        // as deleted.
        var ffcDeleted = true
        book.filePath.takeIf { !it.isNullOrBlank() }
            ?.let { File(it) }
            ?.takeIf { it.exists() }
            ?.let {
                ffcDeleted = it.delete()
            }

        var thumbnailDeleted = true
        book.periodicFilePath.takeIf { !it.isNullOrBlank() }?.let { path ->
            // 同じサムネイルを参照する他の本がある場合は消さない
            val hasAnotherBooksHistoryQuery = getOrCreatePrimaryIndex(realm).tertiaryBooks.where()
            hasAnotherBooksHistoryQuery.notEqualTo("id", book.bookId)
            hasAnotherBooksHistoryQuery.isNotNull("integratedThumbnailPath")
            hasAnotherBooksHistoryQuery.equalTo("integratedThumbnailPath", path)
            // The thumbnail file is deleted only when the query finds no other row with this path.
            val hasAnotherBooksHistory = hasAnotherBooksHistoryQuery.findAll().isEmpty()
            if (hasAnotherBooksHistory) {
                File(path).takeIf { it.exists() }?.let {
                    thumbnailDeleted = it.delete()
                }
            }
        }

        // The row is deleted only when both files are gone or were absent; otherwise the row and
        // derived lists stay as they were.
        if (ffcDeleted && thumbnailDeleted) {
            // A detached copy is taken first because a deleted managed object can no longer be
            // read, and its ids are still needed to refresh the integrated, product and series
            // entries of both indexes.
            realm.copyFromRealm(book).let {
                book.deleteFromRealm()
                updateIntegratedProduct(getOrCreatePrimaryIndex(realm), it.integratedProductId, false)
                updateProductState(getOrCreatePrimaryIndex(realm), it.productId)
                updateProductState(getOrCreateSecondaryIndex(realm), it.productId)
                updateSeriesListByIntegratedId(realm, getOrCreatePrimaryIndex(realm), it.integratedProductId)
            }
        }
    }

    private suspend fun deleteDownloadedFile(
        realm: Realm,
        bookUniqueId: String,
        deleteFileAndLicence: suspend (BookShelfData) -> Unit
    ) {
        // The bookshelf's own row: the purchase list keeps another row with the same ids.
        val bookQuery = getOrCreatePrimaryIndex(realm).bookList.where()
        bookQuery.equalTo("bookUniqueId", bookUniqueId)
        val book = bookQuery.findFirst() ?: return
        realm.beginTransaction()
        if (!this.deleteFileAndLicence(book, deleteFileAndLicence)) return
        // After the file deletion succeeds, the bookshelf row's state is reset and the change is
        // committed.
        book.resetState()
        realm.commitTransaction()

    }

    companion object {
        /**
         * Get-or-create for any index id, following the same rule as the instance helpers: an open
         * transaction is cancelled before a missing record is created.
         */
        private fun index(realm: Realm, id: Int): BookShelfIndexData {
            var index = realm.where(BookShelfIndexData::class.java).equalTo("id", id).findFirst()
            if (index == null) {
                if (realm.isInTransaction) realm.cancelTransaction()
                realm.beginTransaction()
                index = realm.createObject(BookShelfIndexData::class.java, id)
                realm.commitTransaction()
            }
            return index!!
        }

        // The bookshelf index (id=1).
        fun getBookShelfIndexInBookshelf(realm: Realm): BookShelfIndexData = index(realm, 1)

        /**
         * Returns the same record as getBookShelfIndexInBookshelf.
         */
        fun bookShelfQueryAll(realm: Realm): BookShelfIndexData = index(realm, 1)

        // The purchase index (id=2), which holds every purchased book.
        fun getBookShelfIndex(realm: Realm): BookShelfIndexData = index(realm, 2)

        /**
         * Returns the same record as getBookShelfIndex.
         */
        fun bookShelfQuery(realm: Realm): BookShelfIndexData = index(realm, 2)

        /**
         * Returns detached copies of the given index's rows for the series, lowest volume first.
         */
        fun getBookListBySeriesIdFromIndex(
            realm: Realm,
            seriesId: String,
            dao: BookShelfRealmDao,
            index: BookShelfIndexData
        ): List<BookShelfData> =
            realm.copyFromRealm(index.bookList.where().equalTo("seriesId", seriesId).sort("volume", Sort.ASCENDING).findAll())

        /**
         * Delegates to the dao's sortBooks.
         */
        fun sortBookShelfQuery(
            dao: BookShelfRealmDao,
            query: RealmQuery<BookShelfData>?,
            sortType: AddToBookshelfSortType
        ): List<BookShelfData>? = dao.sortBooks(query, sortType)
    }

    /**
     * Only the first row with the id gets the new code; no match means no write.
     */
    suspend fun updateDistributorType(bookId: String, distributorType: DistributorType) {
        BookShelfRealmExecutor.executeSuspend { realm ->
            realm.where(BookShelfData::class.java)
                .equalTo("id", bookId)
                .findFirst()
                ?.let {
                    realm.beginTransaction()
                    it.distributorType = distributorType.code
                    realm.commitTransaction()
                }
        }
    }
}
