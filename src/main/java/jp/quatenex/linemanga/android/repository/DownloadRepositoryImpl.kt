/*
 * Reserves, downloads and records books for the shelf, and fetches their thumbnails. A download
 * flow fetches either hashed page files or a single file through the downloader. Then
 * onDownloadBookSuccess writes the viewer type, license key, download info, a fresh book detail
 * and original-delivery image data through the Realm DAOs. Sample downloads fetch the book detail
 * first, because the reserve call needs its DRM type. Detail and reserve calls pass HTTP errors to
 * handleEbjRedirectOrRethrow, which may retry with a redirected book id. Thumbnail work is
 * deduplicated through the shared synchronized thumbnailBookIds set, which downloadThumbnails
 * fills and completion paths empty.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import download.DownloadWorkerUpdateCallback
import jp.quatenex.linemanga.android.api.BookApi2
import jp.quatenex.linemanga.android.api.download.Downloader
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.SampleDownloadState
import jp.quatenex.linemanga.android.data.SkipReadType
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException
import timber.log.Timber
import java.io.File
import java.util.Collections
import kotlin.text.Charsets

class DownloadRepositoryImpl(
    val bookShelfRealmDao: BookShelfRealmDao,
    internal val downloader: Downloader,
    val appProviderToRepository: DefaultAppProviderToRepository,
    val epubDRMRealmDao: EpubDRMRealmDao,
    val prefUtils: PrefUtils,
    internal val bookApi: BookApi2,
    val epubOriginalDeliveryMetaDataRealmDao: EpubOriginalDeliveryMetaDataRealmDao,
    val context: Context,
) : DownloadRepository {
    /**
     * The flow does nothing until it is collected, then emits exactly one Reserved state; an
     * exception from the detail or reserve call reaches the collector instead.
     */
    override fun getSampleDownloadState(bookId: String): Flow<SampleDownloadState> = flow {
        val book = getBookDetailWhenSampleDownload(bookId)
        val reserveResult = reserveBook(bookId, book.viewerDrmType)
        emit(SampleDownloadState.Reserved(book, reserveResult))
    }.flowOn(Dispatchers.IO)

    suspend fun getBookDetailWhenSampleDownload(bookId: String): Book {
        // On an HttpException that the helper treats as a RedirectBookOrProductError, the request
        // is retried once with newBookId, or with the original id when newBookId is null.
        val result: BookDetailResult.Result = try {
            bookApi.getBookDetail(bookId, 0, 1, false).result
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { redirect ->
                bookApi.getBookDetail(redirect.newBookId ?: bookId, 0, 1, false).result
            }
        }
        val product: Product? = result.product

        // Mutates and returns the book inside the result: reading-mode fields come from the
        // product when there is one, buyEpoch comes from the request epoch, and integratedProduct
        // copies its own data onto the book last.
        return result.book.apply {
            if (product != null) {
                wayOfRead = product.wayOfRead
                enableChangeWayOfRead = product.enableChangeWayOfRead
            }
            buyEpoch = result.requestEpoch
            result.integratedProduct?.copyToBook(this)
        }
    }

    suspend fun downloadIntegratedThumbnail(it: BookShelfData) {
        // Runs only for periodic records that have no available file and do have an integrated
        // thumbnail URL; the image is saved as <integratedProductId>.jpg in the images directory.
        if (it.fetchPeriodic() && !it.hasAvailableFile() && it.fetchIntegratedThumbnail() != null) {
            val thumbnail = File(FileUtils2.getImagesDir(context), "${it.fetchIntegratedProductId()}.jpg")
            downloader.downloadFile(
                it.fetchIntegratedThumbnail()!!,
                thumbnail.path,
                onFinal = { thumbnailBookIds.remove(it.fetchBookUniqueId()) }
            )
            // The path is recorded after downloadFile returns.
            bookShelfRealmDao.updateIntegratedThumbnail(
                it.fetchIntegratedProductId(),
                thumbnail.path
            )
        }
    }

    /**
     * Holds the unique ids of books whose thumbnail work has started in downloadThumbnails().
     */
    val thumbnailBookIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    private suspend fun saveThumbnailForBook(bookViewModel: BookShelfData) {
        // When the file is already on disk, the id is released at once so a later
        // downloadThumbnails call can run again.
        if (bookViewModel.isFileOnDisk()) {
            thumbnailBookIds.remove(bookViewModel.fetchBookUniqueId())
            return
        }
        val thumbnail =
            File(FileUtils2.getImagesDir(context), bookViewModel.id + ".jpg")
        // The trailing lambda releases the id from thumbnailBookIds when the downloader invokes
        // it.
        downloader.downloadFile(bookViewModel.thumbnailUrl,
            thumbnail.path) {
            thumbnailBookIds.remove(bookViewModel.fetchBookUniqueId())
        }
        bookShelfRealmDao.updateThumbnail(bookViewModel.id, thumbnail.path)
    }

    override fun download(
        bookId: String,
        result: ReserveResult,
        pageUrlList: ArrayList<*>,
        downloadDirectory: File,
        overwrite: Boolean,
        onProgress: DownloadWorkerUpdateCallback,
        scope: CoroutineScope,
    ): Flow<Unit> = flow {
        // Pages go into downloadDirectory with the caller's overwrite flag and scope; progress is
        // reported through onProgress.
        downloader.downloadPartialHashedFiles(
            pageUrlList,
            downloadDirectory.path,
            overwrite,
            scope,
            onProgress
        )
        // Reached only if every page download returned without throwing.
        onDownloadBookSuccess(downloadDirectory.path, result, bookId)
        emit(Unit)
    }.flowOn(Dispatchers.IO)


    suspend fun onDownloadBookSuccess(
        filePath: String,
        result: ReserveResult,
        bookId: String,
    ) {
        // Saves the shelf updates in order: viewer type, optional license key, download info, then
        // a refreshed book detail.
        val type = result.getResult().type
        bookShelfRealmDao.updateViewerType(bookId, type)
        // The key is stored only when a DRM record exists for the book
        runCatching {
            if (EpubDRMRealmDao.existsLicenseKeyByBookId(bookId)) {
                val imageData = result.takeIf { it.isOriginalDelivery }?.result?.imageData
                // For an original delivery with image data, the key is the UTF-8 bytes of aesKey;
                // otherwise a hex licenseKey is decoded, so "0a1b" becomes the two bytes 0x0A and
                // 0x1B; otherwise nothing is stored.
                val licenseKeyBytes = when {
                    imageData != null -> imageData.aesKey.toByteArray(Charsets.UTF_8)
                    result.hasLicenseKey() -> StringUtil.hexToBytes(result.licenseKey)
                    else -> null
                }
                if (licenseKeyBytes != null) {
                    EpubDRMRealmDao.storeLicenseKey(bookId) { licenseKeyBytes }
                }
            }
        }.onFailure {
            Timber.e(it)
        }
        val distributorType = result.distributorType
        // Marks the book as downloaded at filePath.
        bookShelfRealmDao.updateDownloadInfo(
            bookId, filePath, true, distributorType)
        // An HttpException from this call that is not redirected propagates, so the image metadata
        // below is not written.
        val bookDetailResult = fetchBookDetail(bookId)
        bookShelfRealmDao.updateFromBookDetailResult(bookId, bookDetailResult)
        // Image metadata is saved together with the reserved file size, and only when image data
        // is present.
        if (result.isOriginalDelivery) {
            val reserveResult = result.result
            val imageData = reserveResult.imageData
            if (imageData != null) {
                EpubOriginalDeliveryMetaDataRealmDao.setImageData(
                    bookId,
                    reserveResult.fileSize,
                    imageData
                )
            }
        }
    }

    private suspend fun fetchBookDetail(bookId: String): BookDetailResult.Result {
        // Same redirect pattern as getBookDetailWhenSampleDownload, but uses the three-argument
        // overload of getBookDetail.
        val result: BookDetailResult = try {
            bookApi.getBookDetail(
                bookId,
                0,
                1
            )
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { redirect ->
                bookApi.getBookDetail(redirect.newBookId ?: bookId, 0, 1)
            }
        }
        return result.result
    }

    /**
     * Follows redirects recursively with the same DRM type.
     */
    suspend fun reserveBook(bookId: String, drmType: ViewerDrmType): ReserveResult {
        return try {
            bookApi.reserveBook(
                bookId,
                drmType.value,
                SkipReadType.NOT_SKIP.id
            )
        } catch (e: HttpException) {
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) { redirect ->
                val newBookId = redirect.newBookId
                // Rethrows the original error when there is no new id or the redirect points at
                // the same id, which keeps this from recursing on itself.
                if (newBookId == null || newBookId == bookId) throw e
                reserveBook(newBookId, drmType)
            }
        }
    }

    override fun reserve(
        bookId: String,
        result: ReserveResult,
        url: String,
        dest: String,
        onProgress: DownloadWorkerUpdateCallback,
    ): Flow<Unit> {
        return singleEmitOnIOThread {
            // Progress is forwarded as (current, max); the success bookkeeping uses dest as the
            // stored file path.
            downloader.downloadFileWithProgress(url, dest, { current, max -> onProgress.invoke(current, max) })
            onDownloadBookSuccess(dest, result, bookId)
        }
    }



    /**
     * Emits one Unit whether or not thumbnail work was started.
     */
    override fun downloadThumbnails(bookUniqueId: String): Flow<Unit> {
        return flow {
            // add() returns false while a thumbnail fetch for this id is already under way, so
            // repeated calls do not start a second download. The id leaves the set in the download
            // callbacks, when the file is already on disk, or when no shelf record exists.
            if (thumbnailBookIds.add(bookUniqueId)) {
                val data = bookShelfRealmDao.getBookByUniqueId(bookUniqueId)
                if (data != null) {
                    saveThumbnailForBook(data)
                    // The regular thumbnail is handled before the integrated one, each under its
                    // own conditions.
                    downloadIntegratedThumbnail(data)
                } else {
                    thumbnailBookIds.remove(bookUniqueId)
                }
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    override fun updateDistributorType(
        bookId: String,
        distributorType: DistributorType,
    ) = singleEmitOnIOThread {
        // Writes only the distributor type and leaves the other download fields unchanged.
        bookShelfRealmDao.updateDistributorType(bookId, distributorType)
    }

    /**
     * Internal entry point to the private save routine, with the same on-disk check and id
     * release.
     */
    internal suspend fun downloadThumbnail(it: BookShelfData) = saveThumbnailForBook(it)

    /**
     * Prefers the UTF-8 bytes of aesKey whenever image data is present, without checking
     * isOriginalDelivery; otherwise it decodes the hex licenseKey.
     */
    internal fun getLicenseKey(result: ReserveResult): ByteArray =
        result.result?.imageData?.aesKey?.toByteArray(Charsets.UTF_8) ?: StringUtil.hexToBytes(result.licenseKey)
}
