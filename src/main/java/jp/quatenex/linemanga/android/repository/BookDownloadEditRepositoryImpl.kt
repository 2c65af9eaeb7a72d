/*
 * Builds the bookshelf's download-edit data and runs download bookkeeping against the Realm DAOs.
 * Each call picks product-based or integrated-series queries by the isSeriesViewMode preference.
 * Every public method wraps its DAO work in a Flow on the IO dispatcher, through either flow plus
 * flowOn or singleEmitOnIOThread. Deletions go through BookShelfRealmDao.deleteDownloadedFile with
 * a callback that also clears the book's DRM license key and original delivery metadata.
 * Per-product summaries come from one private helper that takes the volume lookup as a lambda, so
 * both view modes share the counting and progress math.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBookItem
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.database.extension.toBookShelfItem
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BookDownloadEditRepositoryImpl(private val prefUtils: PrefUtils,
    private val bookShelfRealmDao: BookShelfRealmDao,
    private val epubDRMDao: EpubDRMRealmDao,
    private val epubOriginalDeliveryMetaDataRealmDao: EpubOriginalDeliveryMetaDataRealmDao) :
    BookDownloadEditRepository {


    /**
     * Turns each representative row into one product summary, in the same order as
     * unwrappedBookList. getVolumes supplies that row's volumes, and checkDownloadStatus is called
     * only for volumes that are not selected but have purchaseExpired set.
     */
    private suspend fun bookDownloadEditByProductItemList(
        unwrappedBookList: List<BookShelfData>,
        getVolumes: suspend (bookShelfData: BookShelfData) -> List<BookShelfData>,
        checkDownloadStatus: (id: String) -> DownloadStatus): List<BookDownloadEditByProductItem> {
        val productItems = ArrayList<BookDownloadEditByProductItem>(unwrappedBookList.size)
        unwrappedBookList.forEach { productItem ->
            val volumes = getVolumes(productItem)
            var purchased = 0
            var progress = 0f
            var hasDownloadingItem = false
            var hasNotFoundItem = false
            var hasWaitingItem = false
            volumes.forEach { volume ->
                if (volume.selected) {
                    purchased += 1
                    progress += 100f
                }
                // A volume that is not selected and has purchaseExpired set marks the product as
                // downloading and adds its viewMode value to progress. NOT_FOUND and WAITING
                // statuses also set their own flag, and any other status sets only the downloading
                // flag.
                if (volume.selected.not() && volume.purchaseExpired) {

                    checkDownloadStatus(volume.id).let { downloadStatus ->
                        when (downloadStatus) {
                            DownloadStatus.NOT_FOUND -> hasNotFoundItem = true
                            DownloadStatus.WAITING -> hasWaitingItem = true
                            else -> Unit
                        }
                    }

                    progress += volume.viewMode.toFloat()
                    hasDownloadingItem = true
                }
            }
            // average percentage over all volumes of the product
            progress = if (progress == 0f) 0f else (progress / (volumes.size * 100))
            productItems.add(
                BookDownloadEditByProductItem(productItem.toBookShelfItem(),
                    volumes.size,
                    purchased,
                    hasDownloadingItem,
                    hasNotFoundItem,
                    hasWaitingItem,
                    progress))
        }
        return productItems
    }

    /**
     * Marks every not-selected book in download mode, one DAO write per book, then returns only
     * those books as BookShelfItem. Selected books are neither updated nor returned.
     */
    private suspend fun prepareByList(list: List<BookShelfData>): List<BookShelfItem> {
        list.filter { it.selected.not() }.run {
            forEach {
                bookShelfRealmDao.updateDownloadModeIsTrue(it.id)
            }
            return map { it.toBookShelfItem() }
        }
    }

    override fun deleteDownloadedFile(bookUniqueId: String): Flow<Unit> {
        return flow {
            // A unique id with no matching book skips deletion but still emits Unit, so collectors
            // complete either way. The callback receives the Realm book and removes its license
            // key and delivery metadata by that book's id.
            bookShelfRealmDao.getBookByUniqueId(bookUniqueId)?.let { book ->
                bookShelfRealmDao.deleteDownloadedFile(book.id) { realmBook ->
                    epubDRMDao.deleteLicenseKeyByBookId(realmBook.id)
                    epubOriginalDeliveryMetaDataRealmDao.deleteOriginalDeliveryMetaData(realmBook.id)
                }
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun getBookDownloadEditByBook(seriesId: Int,
        checkDownloadStatus: (id: String) -> DownloadStatus
    ): Flow<BookDownloadEditByBook> =
        flow {
            // Series view mode looks volumes up by integrated id and otherwise by the series id as
            // a string. A null list from either query yields an empty result with count 0.
            val volumeList = bookShelfRealmDao.let {
                if (prefUtils.isSeriesViewMode.not()) {
                    it.getBookListBySeriesIdInBookshelf(seriesId.toString())
                } else {
                    it.getBookListByIntegratedIdInBookshelf(seriesId)
                }?.let { volumes ->
                    var filterDownloadedVolumesCount = 0
                    // Pairs the mapped items with the number of not-selected volumes, counted in
                    // the same pass. For example, 5 volumes with 3 not selected give a count of 3.
                    volumes.map {
                        if (it.selected.not()) {
                            ++filterDownloadedVolumesCount
                        }
                        BookDownloadEditByBookItem(it.toBookShelfItem(), checkDownloadStatus(it.id))
                    } to filterDownloadedVolumesCount
                }
            }

            emit(volumeList?.let { BookDownloadEditByBook(it.first, it.second) } ?: BookDownloadEditByBook(emptyList(), 0))
        }.flowOn(Dispatchers.IO)

    override fun deleteDownloadedFilesByBookshelfItem(item: BookShelfItem): Flow<Unit> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.let {
                if (prefUtils.isSeriesViewMode.not()) {
                    it.getBookListInBookshelfByProductId(item.productId)
                } else {
                    // A missing integratedId falls back to 0 as the lookup key, the same fallback
                    // the other item-based methods use.
                    it.getBookListByIntegratedIdInBookshelf(item.integratedId ?: 0)
                }
            }?.forEach {
                bookShelfRealmDao.deleteDownloadedFile(it.id) { realmBook ->
                    epubDRMDao.deleteLicenseKeyByBookId(realmBook.id)
                    epubOriginalDeliveryMetaDataRealmDao.deleteOriginalDeliveryMetaData(realmBook.id)
                }
            }
        }

    }

    override fun getBookDownloadEditByProductItemList(checkDownloadStatus: (id: String) -> DownloadStatus): Flow<List<BookDownloadEditByProductItem>> =
        singleEmitOnIOThread {
            if (prefUtils.isSeriesViewMode.not()) {
                // Product mode takes one row per distinct productId as the product's
                // representative and finds its volumes by productId. Series mode uses integrated
                // product rows and finds volumes by integratedProductId. Null DAO lists become
                // empty, giving no summaries or zero-volume summaries.
                val productList = bookShelfRealmDao.getBookListDistinctProductIdInBookshelf() ?: emptyList()
                bookDownloadEditByProductItemList(productList, { it: BookShelfData ->
                    bookShelfRealmDao.getBookListInBookshelfByProductId(it.productId) ?: emptyList()
                }, checkDownloadStatus)
            } else {
                val unwrappedBookList = bookShelfRealmDao.getAllIntegratedProductListFromBookshelf()
                bookDownloadEditByProductItemList(unwrappedBookList, { bookShelfData ->
                    bookShelfRealmDao.getBookListByIntegratedIdInBookshelf(bookShelfData.integratedProductId) ?: emptyList()
                }, checkDownloadStatus)
            }
        }

    override fun getDownloadingBooksByBookshelfItem(item: BookShelfItem): Flow<List<BookShelfItem>> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.let {
                if (prefUtils.isSeriesViewMode.not()) {
                    it.getBookListInBookshelfByProductId(item.productId)
                } else {
                    it.getBookListByIntegratedIdInBookshelf(item.integratedId ?: 0)
                }
            }?.filter {
                // Keeps the same volumes that the summary helper treats as downloading, namely
                // those not selected with purchaseExpired set. A null list gives an empty result.
                it.selected.not() && it.purchaseExpired
            }?.map {
                it.toBookShelfItem()
            } ?: emptyList()
        }
    }

    override fun updateProgress(value: Int, bookUniqueId: String): Flow<Unit> {
        return flow {
            // An unknown unique id leaves progress untouched, yet Unit is still emitted.
            bookShelfRealmDao.getBookByUniqueId(bookUniqueId)?.let { bookShelfRealmDao.updateCurrentProgress(value, it.id) }
            emit(Unit)
        }.flowOn(Dispatchers.IO)

    }

    override fun prepareDownloadBookDataByBookshelfItem(item: BookShelfItem): Flow<List<BookShelfItem>> {
        return singleEmitOnIOThread {
            bookShelfRealmDao.let {
                if (prefUtils.isSeriesViewMode.not()) {
                    it.getBookListInBookshelfByProductId(item.productId)
                } else {
                    it.getBookListByIntegratedIdInBookshelf(item.integratedId ?: 0)
                }
            }.run {
                prepareByList(
                    this ?: emptyList()
                )
            }
        }

    }

}
