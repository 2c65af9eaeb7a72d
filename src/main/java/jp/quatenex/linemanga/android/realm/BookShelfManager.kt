/*
 * Keeps the Realm bookshelf in order, where two BookShelfIndexData rows (ids 1 and 2) each hold
 * ordered RealmLists of BookShelfData: the books, one entry per integrated group, and entries per
 * series. migrateBook, updateShelfEntries and the companion helpers change those lists by swapping
 * records at their old positions. They then call refreshIntegratedEntry and updateSeriesOrder so
 * each group and series shows its chosen book. Many calls hand work to BookShelfRealmExecutor or
 * other executors and read the outcome from an AtomicBoolean, AtomicReference or Ref holder once
 * run returns. The later one-line methods return detached copies or call BookShelfRealmDao through
 * runBlocking, which blocks the calling thread. Code that edits managed objects needs the caller's
 * open write transaction, except where it begins its own.
 */
package jp.quatenex.linemanga.android.realm

import analytics.logging.ActionDispatcher
import app.bookshelf.realm.ArrayFactory
import app.bookshelf.realm.ActionDispatcher as BookShelfActionDispatcher
import app.bookshelf.realm.BookShelfCollector
import app.bookshelf.realm.BookShelfIndexRemover
import app.bookshelf.realm.BookShelfLookup
import app.bookshelf.realm.BookShelfMapper
import app.bookshelf.realm.EpubDrmCheck
import app.bookshelf.realm.RealmBookAction
import app.callbacks2.ProgressUpdater2
import app.dispatch2.ActionFunction as IndexedAction
import app.home.MultiCaseLambda
import app.ui.callbacks.LambdaDispatcher
import android.text.TextUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.realm.Case
import io.realm.RealmResults
import kotlinx.coroutines.runBlocking
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDaoGetPurchasedIntegratedProductRealmResults
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.function.IntFunction
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.extensions.itemForPurchaseHistory
import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import jp.quatenex.linemanga.android.api.response.UpdateIntegratedIdResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.StringUtils
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.extensions.report
import jp.quatenex.linemanga.android.ui.bookshelf.ThumbnailFileDeleter
import jp.quatenex.linemanga.android.utils.FileUtils
import kotlin.jvm.internal.Ref
import timber.log.Timber

@Deprecated("")
class BookShelfManager {

    fun getOrCreateSecondaryIndex(realm: Realm): BookShelfIndexData {
        synchronized(this) {
            val query = realm.where(BookShelfIndexData::class.java)
            query.equalTo("id", 2)
            val bookShelfIndex = query.findFirst()
            //BookShelfIndexDataのデフォルト
            if (bookShelfIndex == null) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction()
                }
                realm.beginTransaction()
                val createdIndex = realm.createObject(BookShelfIndexData::class.java, 2)
                realm.commitTransaction()
                return createdIndex
            }
            return bookShelfIndex
        }
    }

    /**
     * Same rules as the id-2 version, for the id-1 row; most list edits and lookups below go
     * through this row.
     */
    fun getOrCreatePrimaryIndex(realm: Realm): BookShelfIndexData {
        synchronized(this) {
            val query = realm.where(BookShelfIndexData::class.java)
            query.equalTo("id", 1)
            val bookShelfIndex = query.findFirst()
            //BookShelfIndexDataのデフォルト
            if (bookShelfIndex == null) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction()
                }

                realm.beginTransaction()
                val createdIndex = realm.createObject(BookShelfIndexData::class.java, 1)
                realm.commitTransaction()
                return createdIndex
            }
            return bookShelfIndex
        }
    }

    /**
     * A null book returns false without touching Realm. Otherwise a dispatcher gets this manager,
     * the book, the activity and a result flag on BookShelfRealmExecutor. The answer is whatever
     * that flag holds once run returns, false if nothing set it.
     */
    fun addBookToShelf(activity: LineMangaMainActivity, book: Book?): Boolean {
        book ?: return false
        val result = AtomicBoolean(false)
        BookShelfRealmExecutor.run(ActionDispatcher(this, book, result, activity, 10))
        return result.get()
    }

    /**
     * Moves one purchase from its old delivery ids to the new item's id inside operationRealm.
     * Deleting objects and editing the index lists are Realm writes, so the caller must have a
     * write transaction open. Each of the three ways out (no old record, new record already
     * present, normal end) reports exactly one progress step, so a batch caller can count
     * mappings. Problems in the DRM and reading steps go to failureCallback instead of being
     * thrown.
     */
    fun migrateBook(
        operationRealm: Realm,
        mapping: BookDataMigrationListResponse.Mapping,
        progressUpdater: ProgressUpdater2,
        failureCallback: MultiCaseLambda,
    ) {
        // Each old item is mapped to a String id with BookShelfMapper, so the array can hold
        // several ids for one mapping.
        val oldDeliveryIds =
            mapping
                .oldItem
                .items
                .stream()
                .map(BookShelfMapper(1))
                .toArray(ArrayFactory(1) as IntFunction<Array<String>>)

        var oldDeliveryData: BookShelfData? = null
        // Only the first id found in the id-2 books list supplies the record to migrate; a later
        // match is deleted so one record remains. Example: ids [a, b], both stored: a's record is
        // kept and b's is deleted.
        oldDeliveryIds.forEach { id ->
            val query = getOrCreateSecondaryIndex(operationRealm).getBooks().where()
            query.equalTo("id", id)
            val data = query.findFirst()
            if (data != null) {
                if (oldDeliveryData == null) {
                    oldDeliveryData = data
                } else {
                    data.deleteFromRealm()
                }
            }
        }

        val olData = oldDeliveryData
        // With no old record nothing is written, one progress step is still reported, and the
        // message lists every id searched.
        if (olData == null) {
            progressUpdater.invoke(1)
            failureCallback.invoke("Old results data not found : oldBookIds=${oldDeliveryIds.contentToString()}")
            return
        }

        val newProductId = mapping
            .newItem
            .itemForPurchaseHistory
            .id

        val newDeliveryQuery = getOrCreateSecondaryIndex(operationRealm).getBooks().where()
        newDeliveryQuery.equalTo("id", newProductId)
        // Only the id-2 books list is checked for the new id. Deleting the old record in this case
        // also drops it from every RealmList that held it, so the index lists need no further
        // edits.
        if (newDeliveryQuery.findFirst() != null) {
            // newが既に存在している場合は、oldの方だけ消す
            olData.deleteFromRealm()
            progressUpdater.invoke(1)
            failureCallback.invoke("New data already exists : oldBookIds=${oldDeliveryIds.contentToString()}: newBookId=$newProductId")
            return
        }

        val model = BookShelfData.fromBook(mapping.newItem.itemForPurchaseHistory)

        copyBookFields(model, olData)

        // 各リストの旧データを同じ位置で新データに置き換える
        val secondaryIndexBookShelfDataIndex =
            getOrCreateSecondaryIndex(operationRealm).getBooks().indexOf(olData)
        // indexOf gives -1 when the old record is not in that list, which is then left alone.
        // Otherwise remove-then-add at the saved index keeps the slot: old record at 3 in a list
        // of 5 leaves the new record at 3.
        if (secondaryIndexBookShelfDataIndex != -1) {
            getOrCreateSecondaryIndex(operationRealm).getBooks().remove(olData)
            getOrCreateSecondaryIndex(operationRealm).getBooks().add(secondaryIndexBookShelfDataIndex, model)
        }

        // The same in-place swap on the id-1 books list.
        val targetIndex = getOrCreatePrimaryIndex(operationRealm).getBooks().indexOf(olData)
        if (targetIndex != -1) {
            getOrCreatePrimaryIndex(operationRealm).getBooks().remove(olData)
            getOrCreatePrimaryIndex(operationRealm).getBooks().add(targetIndex, model)
        }

        // In the integrated list the swap is followed by refreshIntegratedEntry for the new
        // record's group, without moving that entry to the front.
        val bookShelfIndex = getOrCreatePrimaryIndex(operationRealm).getIntegratedBooks().indexOf(olData)
        if (bookShelfIndex != -1) {
            getOrCreatePrimaryIndex(operationRealm)
                .getIntegratedBooks()
                .remove(olData)
            getOrCreatePrimaryIndex(operationRealm)
                .getIntegratedBooks()
                .add(bookShelfIndex, model)
            refreshIntegratedEntry(
                getOrCreatePrimaryIndex(operationRealm), model.integratedId, false
            )
        }

        // In the series list the swap is followed by updateSeriesOrder, which rebuilds that
        // group's series entry at its current position.
        val indexOfConclude = getOrCreatePrimaryIndex(operationRealm).getSeriesBooks().indexOf(olData)
        if (indexOfConclude != -1) {
            getOrCreatePrimaryIndex(operationRealm)
                .getSeriesBooks()
                .remove(olData)
            getOrCreatePrimaryIndex(operationRealm)
                .getSeriesBooks()
                .add(indexOfConclude, model)
            updateSeriesOrder(
                getOrCreatePrimaryIndex(operationRealm), model.integratedId
            )
        }

        // 削除前にコピーを取っておき、サムネイルファイルの削除に使う
        val bookDataToBeDeleted = operationRealm.copyFromRealm(olData)
        // After deleteFromRealm the managed olData can no longer be read, which is why every later
        // step reads bookDataToBeDeleted.
        olData.deleteFromRealm()
        // The boolean result is not checked, so a thumbnail that fails to delete does not stop the
        // migration.
        deleteThumbnailFiles(operationRealm, bookDataToBeDeleted)

        // DRM と原本メタデータを新しい bookId に移行
        if (bookDataToBeDeleted.isEpub()) {
            // The dispatcher gets every old id and the new id, and leaves any Throwable in status.
            // Rethrowing it sends it to the catch below, which reports it through failureCallback;
            // the migration still goes on to the next steps.
            try {
                val newBookId = model.id
                val status = AtomicReference<Throwable>()
                EpubDRMRealmExecutor.run(LambdaDispatcher(oldDeliveryIds, 19, newBookId, status))
                if (status.get() != null) {
                    throw status.get()
                }
            } catch (exception: Exception) {
                failureCallback.invoke(
                    "migrate drm : oldBookId=${bookDataToBeDeleted.getId()}: " +
                            "newBookId=${model.id}: " +
                            "deleteBookIds=${oldDeliveryIds.contentToString()}: " +
                            "message=${exception.message}"
                )
            }

            val newBookId = model.id
            val dataMigrated = Ref.BooleanRef()
            // A flag still false after run, including one the dispatcher never set, is reported as
            // a failure but does not stop the migration.
            EpubOriginalDeliveryMetaDataExecutor.run(LambdaDispatcher(oldDeliveryIds, 21, newBookId, dataMigrated))
            if (!dataMigrated.element) {
                failureCallback.invoke(
                    "migrate original delivery meta data : oldBookId=${bookDataToBeDeleted.getId()}: " +
                            "newBookId=${model.id}: " +
                            "deleteBookIds=${oldDeliveryIds.contentToString()}"
                )
            }
        }

        // 既読位置を移行
        try {
            // Non-novel books go through EpubReadingRealmExecutor with a Throwable holder that is
            // rethrown. Novels go through AccessReadingRealmExecutor only when there is at least
            // one old id and a non-null new id. That path has no holder, so only exceptions thrown
            // by run itself reach the catch.
            if (!bookDataToBeDeleted.isNovel()) {
                val newBookId = model.id
                val exception = Ref.ObjectRef<Throwable?>()
                EpubReadingRealmExecutor.run(LambdaDispatcher(oldDeliveryIds, 22, newBookId, exception))
                val throwable = exception.element
                if (throwable != null) {
                    throw throwable
                }
            } else {
                val newBookId = model.id
                if (oldDeliveryIds.isNotEmpty() && newBookId != null) {
                    AccessReadingRealmExecutor.run(IndexedAction(26, oldDeliveryIds, newBookId))
                }
            }
        } catch (exception: Exception) {
            failureCallback.invoke(
                "migrate Reading : isNovel=${bookDataToBeDeleted.isNovel()}: " +
                        "oldBookId=${bookDataToBeDeleted.getId()}: " +
                        "newBookId=${model.id}: " +
                        "message=${exception.message}"
            )
        }

        // The one progress step for a completed migration, matching the early returns.
        progressUpdater.invoke(1)
    }

    /**
     * Returns the id-2 row, not the id-1 row, from a new Realm opened on BookShelfRealmExecutor's
     * config while the companion lock is held. If opening fails, the error is reported and null
     * comes back; the !! then throws, and the outer catch logs it with Timber and returns null.
     * Callers therefore see null for any failure, and otherwise a managed object bound to that
     * Realm.
     */
    @Synchronized
    fun getBookShelfIndex(): BookShelfIndexData? {
        return try {
            val operationRealm = synchronized(lock) {
                try {
                    Realm.getInstance(BookShelfRealmExecutor.config())
                } catch (ee: Throwable) {
                    ee.report()
                    null
                }
            }
            operationRealm.let {
                getOrCreateSecondaryIndex(realm = it!!)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    /** Places every integrated group's series entry again, in the order of the integrated list. */
    fun refreshBookShelfSeries() {
        // A missing index ends the call quietly. The group ids come from the id-2 integrated list,
        // and distinct keeps their first-seen order.
        val index = getBookShelfIndex() ?: return
        index.getIntegratedBooks().map { it.integratedId }.distinct().forEach { updateSeriesOrder(index, it) }
    }

    /** Number of books stored on the shelf, counted on the given Realm. */
    fun getAllBookShelfItemCount(realm: Realm): Int = realm.where(BookShelfData::class.java).count().toInt()

    /**
     * Returns true only when both files are gone or were never there; a blank path or a missing
     * file counts as success. Example: the thumbnail is deleted but the integrated thumbnail
     * cannot be, so the result is false.
     */
    fun deleteThumbnailFiles(realm: Realm, data: BookShelfData): Boolean {
        val thumbnailDeleted =
            if (StringUtils.isNotBlank(data.getThumbnailPath())) {
                File(data.getThumbnailPath()).let {
                    if (it.exists()) it.delete() else true
                }
            } else {
                true
            }

        // 同じ統合サムネを参照している他のデータがなければ削除
        val integratedThumbnailDeleted =
            if (StringUtils.isNotBlank(data.getIntegratedThumbnailPath())) {
                // Other users of the path are looked for only in the id-1 integrated list, leaving
                // out entries with data's own id.
                val query = getOrCreatePrimaryIndex(realm).getIntegratedBooks().where()
                query.notEqualTo("id", data.getId())
                query.isNotNull("integratedThumbnailPath")
                query.equalTo("integratedThumbnailPath", data.getIntegratedThumbnailPath())
                if (query.findAll().isEmpty()) {
                    File(data.getIntegratedThumbnailPath()).let {
                        if (it.exists()) it.delete() else true
                    }
                } else {
                    true
                }
            } else {
                true
            }
        return thumbnailDeleted && integratedThumbnailDeleted
    }

    /**
     * An empty or null productId returns false without running anything. Otherwise action,
     * productId and a result flag go to a dispatcher on BookShelfRealmExecutor, and the flag is
     * read after run returns.
     */
    fun runOnBookShelfData(
        productId: String?,
        action: (Realm, BookShelfData) -> Boolean,
    ): Boolean {
        if (TextUtils.isEmpty(productId)) {
            return false
        }
        val result = AtomicBoolean(false)
        BookShelfRealmExecutor.run(ActionDispatcher(this, productId, result, action, 9))
        return result.get()
    }

    /**
     * Empty key returns null. The lookup is BookShelfLookup with last argument 1;
     * findBookShelfDataById differs only by passing 0. The answer is whatever the lookup left in
     * the reference.
     */
    fun findBookShelfData(productId: String?): BookShelfData? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        val userContextRef = AtomicReference<BookShelfData?>()
        BookShelfRealmExecutor.run(BookShelfLookup(
            this, productId, userContextRef, 1
        ))
        return userContextRef.get()
    }

    fun findBookShelfDataById(bookId: String?): BookShelfData? {
        if (TextUtils.isEmpty(bookId)) {
            return null
        }
        val userContextRef = AtomicReference<BookShelfData?>()
        BookShelfRealmExecutor.run(BookShelfLookup(
            this, bookId, userContextRef, 0
        ))
        return userContextRef.get()
    }

    /**
     * Empty id does nothing; no outcome is reported back.
     */
    fun deleteBookShelfData(bookId: String?) {
        if (TextUtils.isEmpty(bookId)) return
        BookShelfRealmExecutor.run(
            BookShelfActionDispatcher(1, this, bookId)
        )
    }

    /**
     * Works on managed lists, so the caller's write transaction must be open. Order: add a new
     * group's entry at the front; if the book changed group, refresh the old group and remove its
     * product duplicates; refresh the new group, moving it to the front; remove product
     * duplicates; then, on request, reorder the series. Adding first gives refreshIntegratedEntry
     * an entry to replace and move, rather than inserting a second one.
     */
    fun updateShelfEntries(
        bookShelfIndexData: BookShelfIndexData,
        bookShelfData: BookShelfData,
        oldBookShelfData: BookShelfData?,
        showSortMessage: Boolean,
    ) {
        //本棚に未登録だったら新規追加
        if (bookShelfData.integratedId != 0) {
            // Only a non-zero integratedId gets an entry here. For 0, refreshIntegratedEntry and
            // updateSeriesOrder below also return at once, so such a book gets no integrated or
            // series entry from this method.
            val query = bookShelfIndexData.getIntegratedBooks().where()
            query.equalTo("integratedId", bookShelfData.integratedId)
            if (query.findFirst() == null) {
                bookShelfIndexData.getIntegratedBooks().add(0, bookShelfData)
            }
        }

        //統合IDが変更されていたら旧統合IDのエントリも更新
        if (oldBookShelfData != null && oldBookShelfData.getIntegratedId() != bookShelfData.integratedId) {
            // The old group is refreshed without moving it to the front. If the moved book was its
            // shown entry, another book of the old group takes that slot, or the entry is removed
            // when the group has no books left.
            refreshIntegratedEntry(
                bookShelfIndexData, oldBookShelfData.getIntegratedId(), false
            )
            removeDuplicateProduct(
                bookShelfIndexData, oldBookShelfData.getProductId()
            )
        }
        //最新情報のレコードを残す
        refreshIntegratedEntry(
            bookShelfIndexData, bookShelfData.integratedId, true
        )

        //同じproductIdは消す
        removeDuplicateProduct(
            bookShelfIndexData, bookShelfData.productId
        )

        //並び替え
        if (showSortMessage) {
            // Series order is rebuilt only when showSortMessage is true.
            updateSeriesOrder(
                bookShelfIndexData, bookShelfData.integratedId
            )
        }
    }

    /**
     * A null index or integratedId 0 returns with no change. Series membership is read from
     * getBookShelfIndex()'s books, the id-2 row on its own Realm, while the edits go to
     * bookShelfIndexData; the !! throws when that row cannot be had. There are three outcomes:
     * rebuild from the whole series, return unchanged for a blank seriesId, or, when no book of
     * the group has a seriesId, copy the group's integrated entry into the series list.
     */
    fun updateSeriesOrder(bookShelfIndexData: BookShelfIndexData?, integratedId: Int) {
        if (bookShelfIndexData == null || integratedId == 0) {
            return
        }
        val query = getBookShelfIndex()!!.getBooks().where()
        query.equalTo("integratedId", integratedId)
        query.isNotNull("seriesId")
        val seriesBook = query.findFirst()
        var insertIndex = 0
        if (seriesBook != null) {
            val seriesId = seriesBook.getSeriesId()
            val seriesTitle = seriesBook.seriesName
            if (!StringUtils.isBlank(seriesId)) {
                // 同じシリーズまたは統合IDのエントリを外し、シリーズ内で最新購入の本を入れ直す
                val seriesQuery = bookShelfIndexData.getSeriesBooks().where()
                seriesQuery.beginGroup()
                seriesQuery.equalTo("seriesId", seriesId)
                seriesQuery.or()
                seriesQuery.equalTo("integratedId", integratedId)
                seriesQuery.endGroup()
                val results = seriesQuery.findAll()
                if (!results.isEmpty()) {
                    // insertIndex is the position of the first matching entry before the removals,
                    // so the replacement goes back where the group stood; with no match it stays
                    // 0, the front. Example: series list [X, S1, Y, S2], with S1 and S2 matching,
                    // becomes [X, Y], and the latest book is then added at 1, giving [X, latest,
                    // Y].
                    insertIndex = bookShelfIndexData.getSeriesBooks().indexOf(results.first())
                    results.forEach(BookShelfIndexRemover(bookShelfIndexData, 0))
                }
                // Collects the distinct integratedIds of the series' non-periodic books from the
                // id-2 list. Among bookShelfIndexData's books with any of those ids, the largest
                // buyEpochForProductSort wins. A periodic book can still be picked when it shares
                // one of those ids.
                val integratedIdQuery = getBookShelfIndex()!!.getBooks().where()
                integratedIdQuery.equalTo("seriesId", seriesId)
                integratedIdQuery.equalTo("isPeriodic", false)
                val integratedIds = integratedIdQuery.findAll().stream()
                    .map(BookShelfMapper(0))
                    .distinct()
                    .toArray(ArrayFactory(0) as IntFunction<Array<Int>>)
                val latestBook = if (integratedIds.isNotEmpty()) {
                    val latestQuery = bookShelfIndexData.getBooks().where()
                    latestQuery.`in`("integratedId", integratedIds)
                    val sort = Sort.DESCENDING
                    latestQuery.sort("buyEpochForProductSort", sort)
                    latestQuery.findFirst()
                } else {
                    null
                }
                if (latestBook != null) {
                    // A periodic pick is given the series id and name of the first series book
                    // found, so seriesId queries on the series list match it later.
                    if (latestBook.isPeriodic()) {
                        latestBook.seriesId = seriesId
                        latestBook.seriesName = seriesTitle
                    }
                    bookShelfIndexData.getSeriesBooks().add(insertIndex, latestBook)
                }
            }
            // Every case where a book of the group has a seriesId ends here, including a blank
            // seriesId that made no changes.
            return
        }
        // With no seriesId in the group, its series entry is swapped at the same position for its
        // current integrated-list entry, or simply dropped when the integrated list has none.
        if (integratedId != 0) {
            val seriesQuery = bookShelfIndexData.getSeriesBooks().where()
            seriesQuery.equalTo("integratedId", integratedId)
            val results = seriesQuery.findAll()
            if (!results.isEmpty()) {
                insertIndex = bookShelfIndexData.getSeriesBooks().indexOf(results.first())
                results.forEach(BookShelfIndexRemover(bookShelfIndexData, 1))
            }
            val integratedQuery = bookShelfIndexData.getIntegratedBooks().where()
            integratedQuery.equalTo("integratedId", integratedId)
            val integratedBook = integratedQuery.findFirst()
            if (integratedBook != null) {
                bookShelfIndexData.getSeriesBooks().add(insertIndex, integratedBook)
            }
        }
    }

    // ---- Older call forms, answered from the shelf (index 1) and purchase (index 2) lists ----

    private val dao: BookShelfRealmDao
        get() = BookShelfRealmDao(LineManga.getInstance())

    /** Runs [block] on a fresh Realm, in a write transaction. */
    private fun write(block: (Realm) -> Unit) = BookShelfRealmExecutor.execute { realm ->
        realm.beginTransaction()
        try {
            block(realm)
            realm.commitTransaction()
        } catch (e: Throwable) {
            // On any throw the still-open transaction is cancelled and the error rethrown, so a
            // failed block leaves no partial writes.
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        }
    }

    /** The first stored book whose [field] equals [value], copied out of the Realm. */
    private fun findCopy(field: String, value: String?): BookShelfData? {
        // An empty or null value returns null without opening a Realm. Any match is a detached
        // copy, so edits made to it are not written back.
        if (TextUtils.isEmpty(value)) return null
        return BookShelfRealmExecutor.execute { realm ->
            realm.where(BookShelfData::class.java).equalTo(field, value).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * findByBookId, findBook and hasBook all match the id field across the whole BookShelfData
     * table, not only the id-1 list.
     */
    fun findByBookId(bookId: String?): BookShelfData? = findCopy("id", bookId)

    fun findBook(bookId: String?): BookShelfData? = findByBookId(bookId)

    fun hasBook(bookId: String?): Boolean = findByBookId(bookId) != null

    /**
     * findByUniqueId, findByBookUniqueId, getBookShelfData, exists and containsBook all come down
     * to this one bookUniqueId query.
     */
    fun findByUniqueId(bookUniqueId: String?): BookShelfData? = findCopy("bookUniqueId", bookUniqueId)

    fun findByBookUniqueId(bookUniqueId: String?): BookShelfData? = findByUniqueId(bookUniqueId)

    fun getBookShelfData(bookUniqueId: String?): BookShelfData? = findByUniqueId(bookUniqueId)

    fun exists(bookUniqueId: String?): Boolean = findByUniqueId(bookUniqueId) != null

    fun containsBook(bookUniqueId: String?): Boolean = exists(bookUniqueId)

    /**
     * Unlike findCopy, this searches only the id-1 books list and returns the first match in list
     * order.
     */
    fun findByIntegratedId(integratedId: Int): BookShelfData? = BookShelfRealmExecutor.execute { realm ->
        getOrCreatePrimaryIndex(realm).getBooks().where().equalTo("integratedId", integratedId).findFirst()
            ?.let { realm.copyFromRealm(it) }
    }

    /** Whether the shelf holds a book of the product keyed by [productKey] (series or product key). */
    fun isProductAdded(productKey: String?): Boolean {
        // An empty key returns false. The key is compared with the bookShelfIndexId field of the
        // id-1 books.
        if (TextUtils.isEmpty(productKey)) return false
        return BookShelfRealmExecutor.execute { realm ->
            getOrCreatePrimaryIndex(realm).getBooks().where().equalTo("bookShelfIndexId", productKey).count() > 0
        }
    }

    /** Every book on the shelf, copied out of the Realm. */
    val allItems: List<BookShelfData>
        get() = BookShelfRealmExecutor.execute { realm -> realm.copyFromRealm(getOrCreatePrimaryIndex(realm).getBooks()) }

    /** Books of the whole table; with a [drmType], only those read with it. */
    fun findBooks(all: Boolean, drmType: ViewerDrmType?): List<BookShelfData> = BookShelfRealmExecutor.execute { realm ->
        val query = realm.where(BookShelfData::class.java)
        // all set to true, or a null drmType, leaves the query unfiltered; otherwise rows are
        // matched on drmType.value.
        if (!all && drmType != null) query.equalTo("drmType", drmType.value)
        realm.copyFromRealm(query.findAll())
    }

    /**
     * Gives the id-2 row through getBookShelfIndex, whereas findIndex and findIndexByRealm below
     * give the id-1 row.
     */
    fun getBookShelfIndexData(): BookShelfIndexData? = getBookShelfIndex()

    fun getPrimaryIndex(realm: Realm): BookShelfIndexData = getOrCreatePrimaryIndex(realm)

    fun getSecondaryIndex(realm: Realm): BookShelfIndexData = getOrCreateSecondaryIndex(realm)

    /**
     * Never null despite the nullable type, since the row is created when missing.
     */
    fun findIndex(realm: Realm): BookShelfIndexData? = getOrCreatePrimaryIndex(realm)

    fun findIndexByRealm(realm: Realm): BookShelfIndexData? = getOrCreatePrimaryIndex(realm)

    /**
     * Unmanaged data is returned as is; managed data is copied through a Realm from the executor.
     */
    fun copyFromRealm(data: BookShelfData): BookShelfData =
        if (data.isManaged) BookShelfRealmExecutor.execute { it.copyFromRealm(data) } else data

    fun getPurchasedCount(isPeriodic: Boolean): Int = runBlocking { dao.getPurchaseCount(isPeriodic) }

    /**
     * Counts the entries of the id-2 books list.
     */
    fun getPurchaseRecordCount(context: Context): Int = BookShelfRealmExecutor.execute { realm ->
        getOrCreateSecondaryIndex(realm).getBooks().size
    }

    fun getBuyEpoch(isPeriodic: Boolean): Int = runBlocking { dao.getLastBuyEpoch(isPeriodic) }

    fun getLatestBuyEpoch(isPeriodic: Boolean): Int = getBuyEpoch(isPeriodic)

    /**
     * Counts id-1 books of the group that have the given periodic flag.
     */
    fun getCountByIntegratedId(integratedId: Int, isPeriodic: Boolean): Long = BookShelfRealmExecutor.execute { realm ->
        getOrCreatePrimaryIndex(realm).getBooks().where()
            .equalTo("integratedId", integratedId)
            .equalTo("isPeriodic", isPeriodic)
            .count()
    }

    /**
     * Product ids of the id-1 books in any of the groups, with nulls dropped and first-seen order
     * kept by distinct.
     */
    fun getProductIdsByIntegratedIds(integratedIds: Array<Int>): List<String>? = BookShelfRealmExecutor.execute { realm ->
        getOrCreatePrimaryIndex(realm).getBooks().where().`in`("integratedId", integratedIds).findAll()
            .mapNotNull { it.productId }.distinct()
    }

    /** The shelf's books that pass [filterType], as live results. */
    fun findItems(filterType: FilterType, isSeriesMode: Boolean): RealmResults<BookShelfData>? =
        BookShelfRealmExecutor.execute { realm ->
            @Suppress("UNCHECKED_CAST")
            runBlocking { BookShelfRealmDaoGetPurchasedIntegratedProductRealmResults(false, dao, filterType).invoke(realm) }
                as RealmResults<BookShelfData>?
        }

    /**
     * The size of findItems' results; null results count as 0.
     */
    fun countItems(filterType: FilterType, isSeriesMode: Boolean): Long = findItems(filterType, isSeriesMode)?.size?.toLong() ?: 0L

    /** Shelf books whose title, author or series name holds [keyword], any case. */
    fun searchItems(realm: Realm, keyword: String?, isSeriesMode: Boolean): RealmResults<BookShelfData> =
        getOrCreatePrimaryIndex(realm).getBooks().where()
            .beginGroup()
            .contains("productName", keyword ?: "", Case.INSENSITIVE).or()
            .contains("authorName", keyword ?: "", Case.INSENSITIVE).or()
            .contains("seriesName", keyword ?: "", Case.INSENSITIVE)
            .endGroup()
            .findAll()

    fun resetPurchasedSortOrder(): Boolean = runBlocking { dao.resetPurchasedBookshelfSortByBuyEpoch() }

    /** The purchase list's books of [section]. */
    fun getRealmItems(section: BookShelfSection): List<BookShelfData> = BookShelfRealmExecutor.execute { realm ->
        realm.copyFromRealm(
            getOrCreateSecondaryIndex(realm).getBooks().where().equalTo("isPeriodic", section == BookShelfSection.PERIODIC).findAll()
        )
    }

    /** Replaces the purchase list with [books]; false when nothing was written. */
    fun saveBooks(context: Context?, books: List<Book>, current: List<BookShelfData>?, progress: ((Int) -> Unit)?): Boolean =
        runBlocking { dao.insertToPurchaseList(books, true, progress) }

    /**
     * replaceAll is false, so the books are added to the purchase list without clearing what it
     * holds.
     */
    fun addBooksToShelf(books: List<Book>, notify: Boolean, progress: ((Int) -> Unit)?): Boolean =
        runBlocking { dao.insertToPurchaseList(books, false, progress) }

    /**
     * replaceAll is passed straight through, with no progress callback.
     */
    fun savePurchasedBooks(books: List<Book>, replaceAll: Boolean): Boolean =
        runBlocking { dao.insertToPurchaseList(books, replaceAll, null) }

    /** Puts purchased [books] on the shelf (and in the purchase list). */
    fun addBooks(books: List<Book>, isDownloadMode: Boolean) {
        // An empty list returns before any DAO call.
        if (books.isEmpty()) return
        // Both steps share one runBlocking: the purchase-list insert finishes first, then each
        // book goes onto the shelf one by one with the download mode given.
        runBlocking {
            dao.insertToPurchaseList(books, false, null)
            books.forEach { dao.insert(BookShelfData.fromBook(it), null, isDownloadMode, null) }
        }
    }

    /**
     * An empty id returns false with nothing written; otherwise the result is true whatever the
     * DAO did. isDownloadMode can only turn the flag on; false leaves data's current value.
     */
    fun addToBookShelf(context: Context?, data: BookShelfData, updateIntegrated: Boolean, isDownloadMode: Boolean): Boolean {
        if (TextUtils.isEmpty(data.getId())) return false
        if (isDownloadMode) data.setDownloadMode(true)
        runBlocking { dao.insertToBookshelf(data, updateIntegrated) }
        return true
    }

    /** Writes [book]'s current fields over its shelf entry. */
    fun updateBook(context: Context?, book: Book) {
        // Only a book already stored is rewritten; any other book is ignored.
        val stored = findByBookId(book.id) ?: return
        val fresh = BookShelfData.fromBook(book)
        fresh.fillMissingFrom(stored)
        runBlocking { dao.insertToBookshelf(fresh) }
    }

    /** Tells the app's screens that [book] is now on the shelf. */
    fun notifyBookAdded(context: Context?, book: Book) {
        // A null context sends nothing. LocalBroadcastManager delivers only to receivers in this
        // app's process.
        context ?: return
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(ACTION_BOOK_ADDED).putExtra("book_id", book.id))
    }

    fun updateAutoDownload(bookId: String?) {
        // Empty id does nothing, and after that check the !! cannot fail.
        if (TextUtils.isEmpty(bookId)) return
        runBlocking { dao.updateDownloadModeIsTrue(bookId!!) }
    }

    fun updateDrmType(bookId: String?, drmType: ViewerDrmType?) {
        // Every record with that id gets the new drmType value within one write transaction.
        if (TextUtils.isEmpty(bookId) || drmType == null) return
        write { realm -> realm.where(BookShelfData::class.java).equalTo("id", bookId).findAll().forEach { it.drmType = drmType.value } }
    }

    /** A book served for an outside reader: it is kept as such and is not downloaded. */
    fun handleDotBook(context: Context?, bookId: String?) {
        updateDrmType(bookId, ViewerDrmType.INFOCITY)
    }

    /** Opens a book kept for an outside reader: its reading happens in that reader, not here. */
    fun openInfocityBook(activity: Activity?, bookId: String?) {
        // A null activity does nothing. bookId is only logged, and only a toast is shown; no
        // reader is started.
        activity ?: return
        Timber.d("openInfocityBook %s", bookId)
        Toast.makeText(activity, R.string.info_delete_notice_stream_mode, Toast.LENGTH_LONG).show()
    }

    /** Records a download's outcome; a failed one leaves no file behind. */
    fun updateDownloadResult(bookId: String?, path: String?, contentLength: Long, success: Boolean, distributorType: DistributorType?) {
        // An empty id does nothing, not even deleting a file. A failed download's file is deleted
        // before the record update. filePath is set to path on success and cleared on failure, and
        // a null distributorType keeps the stored one.
        if (TextUtils.isEmpty(bookId)) return
        if (!success && path != null) File(path).delete()
        write { realm ->
            realm.where(BookShelfData::class.java).equalTo("id", bookId).findAll().forEach {
                it.setDownloaded(success)
                it.filePath = if (success) path else null
                if (distributorType != null) it.distributorType = distributorType.code
            }
        }
    }

    fun updateDownloadedBook(realm: Realm, bookId: String?, bookPath: String?, pageCount: Long, distributorType: DistributorType) {
        // A missing book returns unchanged. When the caller already has a transaction open, the
        // changes join it and the caller commits them; otherwise this method begins and commits
        // its own.
        val book = realm.where(BookShelfData::class.java).equalTo("id", bookId).findFirst() ?: return
        val own = !realm.isInTransaction
        if (own) realm.beginTransaction()
        book.setDownloaded(true)
        book.filePath = bookPath
        book.distributorType = distributorType.code
        if (own) realm.commitTransaction()
    }

    /** A rental whose term ran out: its downloaded file goes. */
    fun handleTermExpired(bookId: String?) {
        if (TextUtils.isEmpty(bookId)) return
        // An empty id does nothing.
        runBlocking { dao.deleteDownloadedFile(bookId!!, null) }
    }

    fun removeBook(bookId: String?): Boolean {
        // An empty id returns false; otherwise the result is true whatever the DAO reports. Each
        // removed record goes through deleteBookFiles.
        if (TextUtils.isEmpty(bookId)) return false
        runBlocking { dao.deleteByBookIdFromBookshelf(bookId!!) { deleteBookFiles(it) } }
        return true
    }

    fun deleteBook(bookId: String?): Boolean = removeBook(bookId)

    /** Removes every book of [bookId]'s product from the shelf; [onDelete] sees each removed book. */
    fun deleteProductBook(bookId: String?, onDelete: (BookShelfData) -> Unit): Boolean {
        // The product comes from the stored record of bookId, and an unknown bookId or a missing
        // productId returns false. Each book of the product is deleted in its own call, and the
        // result is true when the product had at least one book.
        val productId = findByBookId(bookId)?.productId ?: return false
        val books = runBlocking { dao.getBookListInBookshelfByProductId(productId) } ?: return false
        runBlocking { books.forEach { book -> dao.deleteByBookIdFromBookshelf(book.getId()) { onDelete(it) } } }
        return books.isNotEmpty()
    }

    fun clearBookShelf(context: Context?) {
        // Each removed book's files go through deleteBookFiles.
        runBlocking { dao.deleteAllBooks { deleteBookFiles(it) } }
    }

    fun updateIntegratedProductIds(realm: Realm, integratedProductIds: List<UpdateIntegratedIdResponse.IntegratedProductId>) {
        // The same join-or-own transaction rule as updateDownloadedBook; the set of changed group
        // ids that updateIntegratedIds returns is dropped.
        val own = !realm.isInTransaction
        if (own) realm.beginTransaction()
        updateIntegratedIds(integratedProductIds, realm)
        if (own) realm.commitTransaction()
    }

    fun migrateProducts(progress: Function1<*, *>?, result: AtomicBoolean) {
        // result receives the DAO's outcome; progress is adapted by asProgress, and null stays
        // null.
        result.set(runBlocking { dao.migrateIntegratedProduct(progress.asProgress()) })
    }

    /** A progress callback written as a raw Java Function1, as one that takes the step count. */
    private fun Function1<*, *>?.asProgress(): ((Int) -> Unit)? {
        // A null receiver gives null. Otherwise the callback is treated as an untyped function,
        // and each Int step is passed to it.
        @Suppress("UNCHECKED_CAST")
        val callback = this as ((Any?) -> Any?)? ?: return null
        return { step -> callback(step) }
    }

    /** Marks the shelf's incomplete (temporarily registered) non-periodic books downloaded or not. */
    fun setValidFlagToTempRegisterBooks(valid: Boolean) =
        setDownloadedWhere(valid) { !it.periodic && !it.isComplete() }

    /** Marks the periodic books whose file is gone downloaded or not. */
    fun setValidFlagToPeriodicBook(valid: Boolean) =
        setDownloadedWhere(valid) { it.periodic && !it.hasAvailableFile() }

    /**
     * Loads the whole BookShelfData table, filters it in memory and sets the downloaded flag on
     * each match in one write transaction.
     */
    private fun setDownloadedWhere(downloaded: Boolean, filter: (BookShelfData) -> Boolean) = write { realm ->
        realm.where(BookShelfData::class.java).findAll().filter(filter).forEach { it.setDownloaded(downloaded) }
    }

    /** Coin rentals whose term has passed leave the shelf. */
    fun removeCoinRental(): Int = runBlocking { dao.checkAndDeleteExpireBooks { deleteBookFiles(it) } }

    /**
     * Writes the server's [books] into the purchase list; with [replaceAll] they replace what is
     * stored. [result] tells whether anything was written.
     */
    fun insertBookshelf(realm: Realm?, books: List<Book>, replaceAll: Boolean, progress: Function1<*, *>?, result: AtomicBoolean) {
        result.set(runBlocking { dao.insertToPurchaseList(books, replaceAll, progress.asProgress()) })
    }

    companion object {

        /**
         * Public and mutable, so other code can replace or clear it; getInstance creates a manager
         * only while it is null.
         */
        @JvmField
        var instance: BookShelfManager? = null

        /**
         * Guards the creation in getInstance and the Realm opening in getBookShelfIndex.
         */
        @JvmField
        val lock = Any()

        /** Broadcast sent by notifyBookAdded; carries "book_id". */
        const val ACTION_BOOK_ADDED = "jp.quatenex.linemanga.android.BOOK_ADDED"

        @JvmStatic
        fun getInstance(): BookShelfManager {
            synchronized(lock) {
                if (instance == null) {
                    instance = BookShelfManager()
                }
                return instance!!
            }
        }

        /**
         * Chooses the entry a group shows in the integrated list. The newest purchase (buyEpoch)
         * of the group in the books list gives a productId, and that product's book with the
         * highest volume becomes the entry. A null index or integratedId 0 returns at once. Edits
         * are Realm writes, so the caller's transaction must be open.
         */
        @JvmStatic
        fun refreshIntegratedEntry(
            bookShelfIndexData: BookShelfIndexData?,
            integratedId: Int,
            updateSeriesOrder: Boolean,
        ) {
            if (bookShelfIndexData == null || integratedId == 0) return
            var latestVolumeBook: BookShelfData? = null
            var oldFirstBook: BookShelfData? = null
            var newFirstBook: BookShelfData? = null
            if (integratedId != 0) {
                val query = bookShelfIndexData.getIntegratedBooks().where()
                query.equalTo("integratedId", integratedId)
                val bookList = query.findAll()
                if (!bookList.isEmpty()) {
                    if (bookList.size == 1) oldFirstBook = bookList.first()
                    else {
                        // 同じ統合IDの重複は最後の1件だけ残す
                        bookList.subList(0, bookList.size - 1).forEach {
                            bookShelfIndexData.getIntegratedBooks().remove(it)
                        }
                        oldFirstBook = bookList.last()
                    }
                }
            }

            if (integratedId != 0) {
                val query = bookShelfIndexData.getBooks().where()
                query.equalTo("integratedId", integratedId)
                // Newest purchase of the group; null when the books list no longer holds the
                // group.
                query.sort("buyEpoch", Sort.DESCENDING)
                newFirstBook = query.findFirst()
            }

            // No entry and no book: nothing to do.
            if (oldFirstBook == null && newFirstBook == null) return

            // An entry whose group has no books left is removed.
            if (oldFirstBook != null && newFirstBook == null) {
                bookShelfIndexData.getIntegratedBooks().remove(oldFirstBook)
                return
            }

            val newFirstProductId = newFirstBook!!.getProductId()
            // An empty productId leaves latestVolumeBook null, which is then handled like a group
            // with no book.
            if (!TextUtils.isEmpty(newFirstProductId)) {
                val query = bookShelfIndexData.getBooks().where()
                query.equalTo("productId", newFirstProductId)
                query.sort("volume", Sort.DESCENDING)
                latestVolumeBook = query.findFirst()
            }

            if (oldFirstBook == null && latestVolumeBook == null) return

            if (oldFirstBook != null && latestVolumeBook == null) {
                bookShelfIndexData.getIntegratedBooks().remove(oldFirstBook)
                return
            }

            // An existing entry is overwritten in its slot and, when updateSeriesOrder is true,
            // moved to position 0. Example: an entry at 4 is replaced at 4, then moved, shifting
            // entries 0–3 down one. Without an existing entry the pick is inserted at the front.
            if (oldFirstBook != null) {
                val index =
                    bookShelfIndexData.getIntegratedBooks().indexOf(oldFirstBook)
                bookShelfIndexData.getIntegratedBooks().set(index, latestVolumeBook!!)
                if (updateSeriesOrder) {
                    bookShelfIndexData.getIntegratedBooks().move(index, 0)
                }
            } else {
                bookShelfIndexData.getIntegratedBooks().add(0, latestVolumeBook!!)
            }
        }

        /**
         * Walks one result per distinct productId over the whole table and counts the records
         * sharing it; deleting needs an open write transaction.
         */
        @JvmStatic
        fun removeAllDuplicateProducts(realm: Realm) {
            val distinctQuery = realm.where(BookShelfData::class.java)
            distinctQuery.distinct("productId")
            distinctQuery.findAll().forEach { data ->
                val countQuery = realm.where(BookShelfData::class.java)
                countQuery.equalTo("productId", data.getProductId())
                val count = countQuery.count()
                    ?: return
                val deleteQuery = realm.where(BookShelfData::class.java)
                deleteQuery.equalTo("productId", data.getProductId())
                deleteQuery.findAll().deleteFromRealm(count.toInt())
            }
        }

        /**
         * An empty filePath counts as deleted. A directory path is removed recursively, a file is
         * deleted, and a missing path counts as deleted.
         */
        @JvmStatic
        fun deleteBookFiles(data: BookShelfData): Boolean {
            val bookFileDelete = if (TextUtils.isEmpty(data.filePath)) {
                true
            } else {
                val bookFile = File(data.filePath)
                if (bookFile.exists()) {
                    if (bookFile.isDirectory) {
                        FileUtils.deleteRecursively(bookFile)
                    } else {
                        bookFile.delete()
                    }
                } else {
                    true
                }
            }

            // If the file could not be removed, false comes back at once, before the DRM and
            // metadata executors run.
            if (!bookFileDelete) {
                return false
            }

            val bookId = data.getId()
            val userId = PrefUtils.getInstance(LineManga.getInstance()).getViewerUserKey()
            val hasEpub = AtomicBoolean(false)
            // The DRM check runs only with a non-null bookId and a viewer user key from PrefUtils.
            if (bookId != null && userId != null) {
                EpubDRMRealmExecutor.run(EpubDrmCheck(bookId, hasEpub, 2))
            }
            hasEpub.get()

            val metaDataResult = Ref.BooleanRef()
            // The metadata action runs for every record whose file removal succeeded, and true is
            // returned whatever that action reports.
            EpubOriginalDeliveryMetaDataExecutor.run(RealmBookAction(data.getId(), metaDataResult, 0))
            return true
        }

        @JvmStatic
        fun upsertIntegratedBook(
            tableIndex: BookShelfIndexData?,
            integratedIndex: BookShelfIndexData,
            bookData: BookShelfData?,
        ) {
            // A null index or a null book does nothing.
            if (tableIndex == null || bookData == null) {
                return
            }

            // A periodic book borrows seriesId and seriesName from a non-periodic book of the same
            // group in tableIndex, so it can match that series' entry below.
            if (bookData.isPeriodic()) {
                val query = tableIndex.getBooks().where()
                query.equalTo("integratedId", bookData.getIntegratedId())
                query.equalTo("isPeriodic", false)
                query.isNotNull("seriesId")
                val migrationBook = query.findFirst()
                if (migrationBook != null) {
                    bookData.seriesId = migrationBook.getSeriesId()
                    bookData.seriesName = migrationBook.seriesName
                }
            }

            // Matches an entry of the same group, or one with a non-null seriesId equal to the
            // book's; the first in list order wins.
            val query = integratedIndex.getSeriesBooks().where()
            query.equalTo("integratedId", bookData.getIntegratedId())
            query.or()
            query.beginGroup()
            query.isNotNull("seriesId")
            query.equalTo("seriesId", bookData.getSeriesId())
            query.endGroup()
            val bookShelfIntegratedBook = query.findFirst()
            when {
                // An unmatched book is appended at the end of the series list, not inserted at the
                // front.
                bookShelfIntegratedBook == null -> {
                    //未登録の場合
                    integratedIndex.getSeriesBooks().add(bookData)
                }
                //productId が一致する場合は何もしない
                !TextUtils.equals(bookShelfIntegratedBook.getProductId(), bookData.getProductId()) -> {
                    //最新のものを表示する
                    if (bookShelfIntegratedBook.getSeriesId().equals(bookData.getSeriesId()) &&
                        bookData.buyEpoch > bookShelfIntegratedBook.buyEpoch
                    ) {
                        // Reached only with equal seriesIds and a strictly later buyEpoch: stored
                        // 100 and new 100 keeps the stored entry, while new 101 replaces it at its
                        // old index.
                        val i = integratedIndex.getSeriesBooks().indexOf(bookShelfIntegratedBook)
                        integratedIndex.getSeriesBooks().remove(bookShelfIntegratedBook)
                        integratedIndex.getSeriesBooks().add(i, bookData)
                    }
                }
            }
        }

        // 重複を取り除いてリストを作り直す。重複がなければトランザクションを取り消す
        @JvmStatic
        fun <E> removeDuplicateEntries(realm: Realm?, list: RealmList<E>?) {
            // A null realm, a null list or an empty list does nothing. The method begins its own
            // transaction, so none may already be open on realm, because Realm throws on a nested
            // begin.
            if (realm != null && list != null && !list.isEmpty()) {
                realm.beginTransaction()
                val uniqueEntries = LinkedHashSet<E>()
                val count = list.where().count()
                list.stream().forEach(BookShelfCollector(uniqueEntries, 0))
                // Equal counts mean there were no duplicates, and the cancelled transaction writes
                // nothing. Example: [a, b, a] has count 3 and 2 unique entries, so the list is
                // rebuilt as [a, b].
                if (count == uniqueEntries.size.toLong()) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction()
                    }
                    return
                }
                // The list is cleared and refilled from the LinkedHashSet, which keeps first-seen
                // order.
                list.removeAll(list.where().findAll())
                uniqueEntries.stream().forEach(BookShelfCollector(list, 1))
                realm.commitTransaction()
            }
        }

        /**
         * Carries download state over, so the new record points at the files already on disk. The
         * distributor type is copied only for a downloaded source. Cached thumbnails keyed by dest's
         * id and by its integratedId are cleared.
         */
        @JvmStatic
        fun copyBookFields(dest: BookShelfData, src: BookShelfData) {
            dest.isDownloadMode = src.isDownloadMode
            dest.isDownloaded = src.isDownloaded
            dest.viewerType = src.viewerType
            dest.filePath = src.filePath
            dest.currentProgress = src.currentProgress
            if (src.isDownloaded) {
                dest.distributorType = src.distributorType
            }
            ThumbnailFileDeleter.deleteThumbnailFile(dest.id)
            ThumbnailFileDeleter.deleteThumbnailFile(dest.integratedId.toString())
        }

        /**
         * productId is compared with the id field of primaryIndex's books. The result is a
         * detached copy made through operationRealm, or null when there is no match.
         */
        @JvmStatic
        fun findManagedBookById(
            operationRealm: Realm,
            primaryIndex: BookShelfIndexData,
            productId: String?,
        ): BookShelfData? {
            val query = primaryIndex.getBooks().where()
            query.equalTo("id", productId)
            return query.findFirst()?.let {
                operationRealm.copyFromRealm(it)
            }
        }

        @JvmStatic
        fun removeBooksInIndex(
            bookShelfIndexData: BookShelfIndexData,
            progressUpdater: ProgressUpdater2,
        ) {
            // Holds the series list's entries, which are BookShelfData records.
            val integratedIds =
                bookShelfIndexData
                    .getSeriesBooks()
                    .where()
                    .findAll()

            val bookShelfList = mutableListOf<BookShelfData>()

            // Walks the series entries from last to first and collects every book of this index's
            // books list that shares each entry's bookShelfIndexId.
            for (i in integratedIds.size - 1 downTo 0) {
                val bookData = integratedIds[i]
                if (bookData != null) {
                    val query = bookShelfIndexData.getBooks().where()
                    query.equalTo("bookShelfIndexId", bookData.getBookShelfIndexId())
                    bookShelfList.addAll(query.findAll())
                }
            }

            // Each collected book refreshes its group with move-to-front and reports one progress
            // step, so the steps count books, not series entries. A refresh that keeps or adds an
            // entry puts it at position 0, so groups refreshed later end up ahead of earlier ones.
            bookShelfList.forEach { item ->
                refreshIntegratedEntry(
                    bookShelfIndexData, item.getIntegratedId(), true
                )
                progressUpdater.invoke(1)
            }
        }

        /**
         * Runs on managed objects, so the caller's write transaction must be open;
         * updateIntegratedProductIds wraps it in one.
         */
        @JvmStatic
        fun updateIntegratedIds(
            integratedProductIds: List<UpdateIntegratedIdResponse.IntegratedProductId>,
            realm: Realm,
        ): HashSet<Int> {
            val updatedIntegratedIds = HashSet<Int>()
            integratedProductIds.forEach { integratedProductId ->

                val query = realm.where(BookShelfData::class.java)
                query.equalTo("productId", integratedProductId.productId)
                val models = query.findAll()

                // A product is skipped when it has no records or its first record already has the
                // target id. Only the first record is checked: records with ids [9, 5] and target
                // 9 are left as they are.
                if (models.isEmpty() ||
                    models.first() == null ||
                    models.first()?.getIntegratedId() == integratedProductId.integratedId
                ) {
                    return@forEach
                }

                // Every record of the product gets the new id. The set collects the id read from a
                // copy taken before the change plus the new id, so a product moving from 5 to 9
                // adds {5, 9}.
                models.forEach { model ->
                    val updateIntegratedId = realm.copyFromRealm(model)
                    val copy = realm.copyFromRealm(model)
                    copy.setIntegratedId(integratedProductId.integratedId)
                    model.setIntegratedId(integratedProductId.integratedId)

                    updatedIntegratedIds.add(updateIntegratedId.getIntegratedId())
                    updatedIntegratedIds.add(copy.getIntegratedId())
                }
            }
            return updatedIntegratedIds
        }

        @JvmStatic
        fun removeDuplicateProduct(data: BookShelfIndexData?, productId: String?) {
            // A null index or an empty productId does nothing.
            data ?: return
            if (TextUtils.isEmpty(productId)) {
                return
            }

            // Counts this index's books with the productId; the delete on the matching results
            // needs an open write transaction.
            val countQuery = data.getBooks().where()
            countQuery.equalTo("productId", productId)
            val count = countQuery.count()
                ?: return
            val deleteQuery = data.getBooks().where()
            deleteQuery.equalTo("productId", productId)
            deleteQuery.findAll().deleteFromRealm(count.toInt())
        }
    }
}
