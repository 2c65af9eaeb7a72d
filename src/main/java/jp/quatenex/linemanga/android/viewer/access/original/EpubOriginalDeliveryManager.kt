/*
 * Serves one book's AES-encrypted page images to the viewer from a fixed cache directory, from a
 * per-book temporary cache, or over HTTP. The constructor builds page and table-of-contents
 * metadata from the supplied image data. When auto download is on and no cache path is given, it
 * also starts fetching every image into the temporary cache. A page read returns a piped input
 * stream right away, and a coroutine fills it by decrypting either a cached file or the network
 * body, which is also copied into the temporary cache. The shared requestedPaths and
 * downloadedPaths sets decide whether a page counts as downloaded. close cancels all work; when
 * every image was fetched it moves the temporary cache into the book directory and records the
 * book before clearing the temporary cache.
 */
package jp.quatenex.linemanga.android.viewer.access.original

import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.ktx.remoteConfig
import de.greenrobot.event.EventBus
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PipedOutputStream
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLException
import jp.quatenex.linemanga.android.api.di.newBuilder
import jp.quatenex.linemanga.android.api.network.ApiInterceptor
import jp.quatenex.linemanga.android.api.network.UnknownHostExceptionRecoverableDns
import jp.quatenex.linemanga.android.data.DistributorType
import jp.quatenex.linemanga.android.data.ImageData
import jp.quatenex.linemanga.android.data.MangaPage
import jp.quatenex.linemanga.android.data.epub.EpubMetadata
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.extensions.ivStringForDrm
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubOriginalDeliveryMetaDataExecutor
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.epub.EpubFileInvalidException
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.eventbus.AutoDownloadCompleteEvent
import jp.quatenex.linemanga.android.exception.ViewerImageDecryptException
import jp.quatenex.linemanga.android.exception.ViewerImageDownloadException
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubDRMManager
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.DeviceInfo
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.OutputStreamUsingPooledBuffer
import jp.quatenex.linemanga.android.utils.PipeUpstreamResult
import jp.quatenex.linemanga.android.utils.PipedInputStreamUsingPooledBuffer
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.appendProcStatus
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException
import timber.log.Timber

/**
 * ePubViewerで利用する[EpubManager]
 */
class EpubOriginalDeliveryManager @Throws(FileNotFoundException::class) constructor(
    private val context: Context,
    private val bookId: String,
    private val imageData: ImageData,
    private val cachePath: String?,
    private val autoDownload: Boolean,
    private val deleteOnClose: Boolean,
    private val keepTempDirAtClose: Boolean,
    private val rootOkHttpClient: OkHttpClient
) : EpubManager(), EpubManagerDownloadAware {

    /**
     * Set only by the auto-download completion check once downloadedPaths holds as many entries as
     * there are images. close reads it to decide whether the temporary cache becomes a stored
     * book.
     */
    private var hasPendingWrite = false
    /**
     * Launches the auto-download fan-out and every per-page decrypt coroutine; those coroutines
     * move to Dispatchers.IO. It is cancelled by close and by exceptionHandler.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * URLs for which a read or download has begun. isDownloaded needs a URL to be in both this set
     * and downloadedPaths. The set is synchronized because coroutines on several threads add to
     * it.
     */
    private val requestedPaths = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * URLs whose complete file has been renamed into tempCacheDir under its final name. The
     * auto-download check compares its size to the image count.
     */
    val downloadedPaths = Collections.synchronizedSet(mutableSetOf<String>())
    private val isWifi = NetworkStater.getInstance().isSlowNetworkStatus
    /**
     * Runs one coroutine per image during auto download, on 4 threads when isWifi is true and 6
     * otherwise.
     */
    private val downloadScope = CoroutineScope(SupervisorJob() + SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(if (isWifi) 4 else 6).asCoroutineDispatcher())
    /**
     * Used only by close, and cancelled by its own job once that job ends.
     */
    private val closeScope = CoroutineScope(Job() + SharedThreadPoolExecutors.createFixedThreadScheduledExecutor(if (isWifi) 4 else 6).asCoroutineDispatcher())
    /**
     * This handler is passed to the auto-download launches, so any uncaught failure there cancels
     * both scopes. That stops the remaining downloads and any page decrypts still running in
     * mainScope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        // CoroutineScopeのJobがキャンセルされるようにする
        downloadScope.cancel()
        mainScope.cancel()
    }
    /**
     * Used for page reads and auto download; downloadPage uses the separate downloadClient below.
     */
    val imageClient = createDownloadClient()
    private val downloadClient = createDownloadClient()
    /**
     * A URL counts as cached when tempCacheDir holds a file named after its last path segment. For
     * example, a URL ending in /p1.jpg maps to p1.jpg, the same name writeToCache renames into.
     */
    private val isCachedCheck: (String) -> Boolean = { url ->
        File(tempCacheDir, url.substring(url.lastIndexOf("/") + 1)).exists()
    }
    /**
     * A non-empty cachePath makes getPageInputStream read only from that directory and never from
     * the network.
     */
    private val cacheEnabledCheck: () -> Boolean = {
        !cachePath.isNullOrEmpty()
    }
    /**
     * True only on API level P or higher, and then only when the remote config flag is true.
     */
    private val hardwareBitmapEnabled = when (Build.VERSION.SDK_INT) {
        in Build.VERSION_CODES.P..Int.MAX_VALUE -> Firebase.remoteConfig
            .getBoolean("android_hardware_bitmap_flag")
        else -> false
    }

    /**
     * Holds the encrypted files fetched for this book until close either renames the directory
     * into bookDir or clears it.
     */
    private val tempCacheDir: File?
    private var bookDir: File? = null

    init {
        metadata = EpubMetadata()
        // Indexes the metadata pages by pageIndex so each image can find its page; if two pages
        // share an index, the last one wins.
        val pages = hashMapOf<Int, MangaPage>().also { pages ->
            imageData.aesMetaData.mangaPages.forEach { pages[it.pageIndex] = it }
        }
        metadata!!.run {
            // Any value other than "ltr", including "rtl", an unknown string or null, reads right
            // to left.
            direction = when (imageData.aesMetaData.direction) {
                "ltr" -> EpubMetadata.EpubDirection.ToRight
                "rtl" -> EpubMetadata.EpubDirection.ToLeft
                else -> EpubMetadata.EpubDirection.ToLeft
            }
            // Builds one page info per image, in image order; a null image list gives an empty
            // page list.
            pageList = imageData.images.orEmpty().map {
                EpubPageInfo().apply {
                    // Fields are filled only when a metadata page shares the image's pageIndex;
                    // otherwise the page info keeps its default values.
                    pages[it.pageIndex]?.let { mangaPage ->
                        pageIndex = mangaPage.pageIndex
                        doublePagesIndex = mangaPage.doublePageIndex
                        pageSpreadSide = when (mangaPage.spread) {
                            "left" -> EpubPageInfo.EpubPageSpreadSide.Left
                            "right" -> EpubPageInfo.EpubPageSpreadSide.Right
                            else -> EpubPageInfo.EpubPageSpreadSide.None
                        }
                        width = it.width
                        height = it.height
                        imageSize = it.size
                        // src is the key used for cache file names, requestedPaths,
                        // downloadedPaths and page reads.
                        src = it.cdnUrl
                        path = it.cdnUrl
                        // The link objects are changed in place and reused. imageRect spans the
                        // whole page, and targetRect turns origin plus size into edges: left 10,
                        // top 20, width 30, height 40 becomes RectF(10, 20, 40, 60).
                        linkInfoList = mangaPage.mangaLinks.mapTo(ArrayList()) { link ->
                            link.apply {
                                imageRect = RectF(0f, 0f, mangaPage.width, mangaPage.height)
                                targetRect = RectF(left, top, left + width, top + height)
                                path = link.uri
                            }
                        }
                    }
                    // Logged when no metadata page matches and the image either has no url or has
                    // a cdnUrl.
                    if (pages[it.pageIndex] == null && (it.url == null || it.cdnUrl != null)) {
                        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "4604_0001", "viewer image metadata error: bookId=$bookId, pageIndex=${it.pageIndex}, image.url=${it.url}, image.cdnUrl=${it.cdnUrl}")
                    }
                }
            }
            // tocList is assigned only when the metadata carries a table of contents; otherwise it
            // keeps its previous value.
            imageData.aesMetaData.toc?.let {
                tocList = it.mapTo(ArrayList()) { toc ->
                    EpubTocInfo().apply {
                        pageIndex = toc.pageIndex
                        label = toc.label
                        playOrder = toc.playOrder
                    }
                }
            }
        }
        // Every instance computes this directory, even with a cachePath, because writeToCache,
        // isCachedCheck and close all resolve paths against it.
        tempCacheDir = FileUtils2.getTempBookCacheDir(context, imageData.bookId)
        // Auto download runs only without a cache path. bookDir is the destination close renames
        // the temporary cache into.
        if (autoDownload && cachePath == null) {
            bookDir = File("${FileUtils.getBooksDir(FileUtils.getStorageDir(), false)}/${imageData.bookId}")
            // Completion is measured by count. With 20 images, the 20th distinct URL added to
            // downloadedPaths sets hasPendingWrite.
            val downloadedCheck: () -> Unit = {
                if (imageData.images.orEmpty().size == downloadedPaths.size) {
                    hasPendingWrite = true
                }
            }
            // The outer launch only fans out the work; each image gets its own coroutine in
            // downloadScope.
            mainScope.launch(exceptionHandler) {
                imageData.images?.forEach { image ->
                    downloadScope.launch(exceptionHandler) {
                        // A URL already fetched by downloadPage or by a page read is skipped, but
                        // the completion check still runs.
                        if (image.cdnUrl in downloadedPaths) {
                            downloadedCheck()
                            return@launch
                        }
                        requestedPaths.add(image.cdnUrl)
                        // If writeToCache returns null, the block is left without recording the
                        // URL; use still closes the response body.
                        getResponseStream(image.cdnUrl, image.pageIndex, imageClient).use { response ->
                            writeToCache(image.cdnUrl, null) { fileOutputStream ->
                                response.byteStream().copyTo(fileOutputStream)
                            } ?: return@use
                            downloadedPaths.add(image.cdnUrl)
                        }
                        // The check runs after each finished image, so whichever download
                        // completes the set raises the flag.
                        downloadedCheck()
                    }
                }
            }
        }
    }

    /**
     * A URL present only in downloadedPaths does not count; a read or download must also have
     * requested it.
     */
    override fun isDownloaded(path: String): Boolean {
        return path in requestedPaths && path in downloadedPaths
    }

    /**
     * The path later passed to getPageInputStream is the CDN URL itself.
     */
    override fun getPageFilePath(pageInfo: EpubPageInfo): String = pageInfo.src

    /**
     * Cancelling both scopes first stops outstanding downloads and decrypts. The file moves and
     * database writes then run on closeScope's threads instead of the caller's thread.
     */
    override fun close() {
        downloadScope.cancel()
        mainScope.cancel()
        closeScope.launch {
            // Only a completed auto download that is not set to delete on close becomes a stored
            // book; every other case just clears the temporary cache.
            if (autoDownload && hasPendingWrite && !deleteOnClose) {
                imageData.images?.also { images ->
                    if (tempCacheDir?.renameTo(bookDir!!) != true) return@also
                    val metaData = OriginalDeliveryMetaData()
                    // Stores the image data under bookId in Realm, blocking until the insert or
                    // update finishes.
                    metaData.setImageData(bookId, null, imageData)
                    EpubOriginalDeliveryMetaDataExecutor.executeBlocking { realm ->
                        realm.insertOrUpdate(metaData)
                    }
                    val aesKey = imageData.aesKey
                    // The AES key is saved as UTF-8 bytes under the viewer user key, and only when
                    // it is non-empty.
                    if (!TextUtils.isEmpty(aesKey)) {
                        EpubDRMManager.saveDrmBytes(imageData.bookId, PrefUtils.getInstance(context).viewerUserKey, aesKey!!.toByteArray(Charsets.UTF_8))
                    }
                    val bookShelfManager = BookShelfManager.getInstance()
                    val downloadedBookId = imageData.bookId
                    val bookPath = bookDir?.absolutePath
                    val pageCount = images.size.toLong()
                    // The shelf update is skipped when the image data has an empty book id.
                    if (!TextUtils.isEmpty(downloadedBookId)) {
                        BookShelfRealmExecutor.executeBlocking { realm ->
                            bookShelfManager.updateDownloadedBook(realm, downloadedBookId, bookPath, pageCount, DistributorType.EbookJapan)
                        }
                    }
                    // Runs after the shelf update for the same id; the completion event is posted
                    // last.
                    BookShelfManager.getInstance().deleteBookShelfData(imageData.bookId)
                    EventBus.getDefault().post(AutoDownloadCompleteEvent())
                }
            }
            // Runs whether or not the temporary cache was promoted; the scope then cancels itself.
            FileUtils2.clearTempBookCacheDir(context)
            closeScope.cancel()
        }
    }

    override fun getBookId() = bookId

    override val trackingId: String get() = "0202_0009"

    /**
     * Reads the recorded image size from the metadata. A missing metadata object or an
     * out-of-range index is logged and falls back to the base implementation.
     */
    override fun getFileSizeInfo(pageIndex: Int): FileSizeInfo {
        return try {
            FileSizeInfo(metadata!!.pageList[pageIndex].imageSize.toLong(), FileSizeType.FILE_SIZE)
        } catch (e: Exception) {
            Timber.e(e)
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, e, "4604_0002", "viewer image metadata error: bookId=$bookId, pageIndex=$pageIndex, cause=$e")
            super.getFileSizeInfo(pageIndex)
        }
    }

    @WorkerThread
    @Throws(EpubFileInvalidException::class, IllegalArgumentException::class, IllegalStateException::class, IOException::class, OutOfMemoryError::class)
    override fun getPageInputStream(pageInfo: EpubPageInfo): InputStream {
        if (pageInfo == null) {
            throw IllegalArgumentException()
        }
        if (cacheEnabledCheck()) {
            val cacheDir = File(cachePath!!)
            // The cache directory is used only when its entry count equals imageCount exactly. For
            // example, 19 entries for 20 images throws EpubFileInvalidException, with no network
            // fallback.
            if (cacheDir.exists() && cacheDir.isDirectory && cacheDir.list()?.size == imageData.imageCount) {
                return openCachedImage(cacheDir, pageInfo)
            } else {
                throw EpubFileInvalidException(Exception("EpubFileInvalidException invalidDirectory exists(): ${cacheDir.exists()},isDirectory: ${cacheDir.isDirectory},list()?.size: ${cacheDir.list()?.size},imageData.imageCount: ${imageData.imageCount}"))
            }
        } else {
            // A temporary-cache hit decrypts the local file; a miss streams and decrypts the
            // network body.
            return if (isCachedCheck(pageInfo.src)) {
                openCachedImage(tempCacheDir, pageInfo)
            } else {
                val url = pageInfo.src
                // The URL is marked as requested before the fetch begins, so a later successful
                // fetch makes isDownloaded true.
                requestedPaths.add(url)
                // This only builds the writer. The HTTP request runs inside decryptToPipe on an IO
                // thread, so this method returns at once and the caller reads from the pipe.
                val f = createNetworkWriter(url, pageInfo)
                val os = PipedOutputStream()
                PipedInputStreamUsingPooledBuffer(os).also { input ->
                    mainScope.launch(Dispatchers.IO) {
                        decryptToPipe(os, input, pageInfo, false, f)
                    }
                }
            }
        }
    }

    override fun supportsHardwareDecode(): Boolean = hardwareBitmapEnabled

    /**
     * The caller owns the returned body and must close it. A failed call, a non-2xx status or a
     * null body is logged and rethrown as ViewerImageDownloadException; a thrown error travels as
     * its cause, and an HTTP failure carries the status code.
     */
    @WorkerThread
    @Throws(IOException::class, ViewerImageDownloadException::class)
    private fun getResponseStream(url: String, pageIndex: Int, httpClient: OkHttpClient): ResponseBody {
        val request = Request.Builder()
            .url(url)
            .build()
        val response: Response
        try {
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        } catch (e: Exception) {
            ViewerImageDownloadException(bookId, url, e, null, null).run {
                log(pageIndex)
                throw this
            }
        }
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                return body
            }
        }
        // The response is closed before throwing, so the connection is not left open.
        response.close()
        ViewerImageDownloadException(bookId, url, null, response.code, null).run {
            log(pageIndex)
            throw this
        }
    }

    @WorkerThread
    @Throws(IOException::class)
    private fun openCachedImage(cacheDir: File?, pageInfo: EpubPageInfo): PipedInputStreamUsingPooledBuffer {
        // Uses the same last-segment naming as isCachedCheck and writeToCache.
        val cacheFile = File(cacheDir, pageInfo.src.substring(pageInfo.src.lastIndexOf("/") + 1))
        // A file missing at open time, for example one cleared after the caller checked, falls
        // back to the same network path as getPageInputStream.
        val fileInputStream = try {
            FileInputStream(cacheFile)
        } catch (e: FileNotFoundException) {
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0004", "No cache file found, file=$cacheFile, url=${pageInfo.src}")
            val url = pageInfo.src
            requestedPaths.add(url)
            val f = createNetworkWriter(url, pageInfo)
            val os = PipedOutputStream()
            return PipedInputStreamUsingPooledBuffer(os).also { input ->
                mainScope.launch(Dispatchers.IO) {
                    decryptToPipe(os, input, pageInfo, false, f)
                }
            }
        }
        // The file stream is closed by use inside the decrypt coroutine, not by this method.
        val input: (OutputStream) -> Unit = { outputStream ->
            fileInputStream.use { it.copyTo(outputStream) }
        }
        val os = PipedOutputStream()
        return PipedInputStreamUsingPooledBuffer(os).also { input2 ->
            mainScope.launch(Dispatchers.IO) {
                decryptToPipe(os, input2, pageInfo, true, input)
            }
        }
    }

    /**
     * ネットワークから取得した画像を[OutputStream]へ流しつつ、一時キャッシュにも書き込む
     */
    private fun createNetworkWriter(url: String, pageInfo: EpubPageInfo): (OutputStream) -> Unit = { outputStream ->
        getResponseStream(url, pageInfo.pageIndex, imageClient).use { response ->
            response.byteStream().use { networkStream ->
                val writeFailed = Ref.BooleanRef()
                // Set only after the whole body has passed through the loop; if writeToCache never
                // runs the block, it stays false.
                var copied = false
                // Each chunk goes to the viewer first and then to the cache wrapper. Cache write
                // errors are recorded in writeFailed instead of thrown, so the viewer keeps
                // receiving data.
                val cacheFile = writeToCache(url, null) { fileOutputStream ->
                    val cacheStream = CacheFileOutputStream(fileOutputStream, writeFailed, url)
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = networkStream.read(buffer)
                    while (read >= 0) {
                        outputStream.write(buffer, 0, read)
                        cacheStream.write(buffer, 0, read)
                        read = networkStream.read(buffer)
                    }
                    cacheStream.flush()
                    copied = true
                }
                // When no temporary file could be created, the body goes straight to the viewer
                // with nothing cached.
                if (!copied) {
                    // キャッシュへ書き込めなかった分はそのまま流す
                    networkStream.copyTo(outputStream)
                } else if (writeFailed.element) {
                    // A file that missed any chunk is deleted, so it can never pass as a complete
                    // cached page.
                    cacheFile?.delete()
                } else if (cacheFile != null) {
                    // Only a complete file, renamed to its final name, marks the URL as
                    // downloaded.
                    downloadedPaths.add(url)
                }
            }
        }
    }

    /**
     * Builds a client from the root client with 20-second connect, read and write timeouts, the
     * recoverable DNS and the API interceptor.
     */
    private fun createDownloadClient(): OkHttpClient {
        return rootOkHttpClient.newBuilder(SharedThreadPoolExecutors.sharedExecutor)
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .dns(UnknownHostExceptionRecoverableDns)
            .addInterceptor(ApiInterceptor(DeviceInfo.USER_AGENT))
            .build()
    }

    /**
     * Decrypts with AES/CBC/PKCS5Padding, using the IV hex-decoded from ivStringForDrm() and
     * imageData.decryptAesKey. The code writes ciphertext into a CipherOutputStream, and plaintext
     * reaches the pipe that feeds the reader.
     */
    @WorkerThread
    private fun decryptToPipe(
        os: PipedOutputStream,
        input: PipedInputStreamUsingPooledBuffer,
        pageInfo: EpubPageInfo,
        fromCache: Boolean,
        code: (OutputStream) -> Unit
    ) {
        try {
            os.use {
                CipherOutputStream(os, Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                    val ivSpec = IvParameterSpec(Utils.hexToBytes(ivStringForDrm()))
                    val newKey = SecretKeySpec(imageData.decryptAesKey, "AES")
                    init(Cipher.DECRYPT_MODE, newKey, ivSpec)
                }).use {
                    code(it)
                }
                // Set only after the cipher stream has closed, so the final padded block is
                // already written.
                input.result = PipeUpstreamResult.Success
                input.readyLatch.countDown()
            }
        } catch (e: Throwable) {
            // The latch is released on failure too, so the reader learns the result instead of
            // waiting. ViewerImageDownloadException is not logged here because getResponseStream
            // has already logged it.
            input.result = PipeUpstreamResult.Failure(e)
            input.readyLatch.countDown()
            if (e !is ViewerImageDownloadException) {
                wrapAndLog(e, pageInfo.src, pageInfo.pageIndex, fromCache, ::sendOtherDecryptError)
            }
        }
    }

    /**
     * 書き込みで例外が発生しても投げずに[writeFailed]へ記録するラッパー
     */
    private class CacheFileOutputStream(out: OutputStream, private val writeFailed: Ref.BooleanRef, private val url: String) : FilterOutputStream(out) {

        /**
         * Swallows flush errors in the same way as write.
         */
        override fun flush() {
            try {
                out.flush()
            } catch (e: Exception) {
                writeFailed.element = true
                NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0002", "cache file write error, url=${url}")
            }
        }

        /**
         * Overrides the array write so each chunk reaches out in one call, instead of
         * FilterOutputStream's default of one call per byte. Errors are logged and recorded in
         * writeFailed.
         */
        override fun write(b: ByteArray, off: Int, len: Int) {
            try {
                out.write(b, off, len)
            } catch (e: Exception) {
                writeFailed.element = true
                NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0002", "cache file write error, url=${url}")
            }
        }
    }

    /**
     * The error code depends on whether the exception carries a network error.
     */
    private fun ViewerImageDownloadException.log(pageIndex: Int) {
        NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, if (networkError != null) "4601_0002" else "4601_0001", messageForPage(pageIndex))
    }

    /**
     * Fallback logger for downloadPage failures that wrapAndLog does not classify.
     */
    private fun sendOtherDownloadError(exception: Throwable, url: String, pageIndex: Int, fromCache: Boolean) {
        ViewerImageDownloadException(bookId, url, null, null, exception).run {
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, "4601_0003", appendProcStatus(messageForPage(pageIndex), this))
        }
    }

    /**
     * Fallback logger for decrypt-path failures that wrapAndLog does not classify.
     */
    private fun sendOtherDecryptError(exception: Throwable, url: String, pageIndex: Int, fromCache: Boolean) {
        ViewerImageDecryptException(bookId, pageIndex, fromCache, url, exception).run {
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, "4602_0003", appendProcStatus(message, this))
        }
    }

    /**
     * Picks the log category for a failure from its type and message, and passes anything
     * unmatched to apply.
     */
    private fun wrapAndLog(exception: Throwable, url: String, pageIndex: Int, fromCache: Boolean, apply: (Throwable, String, Int, Boolean) -> Unit) {
        when {
            // Transport errors come first. All of these are IOException subclasses, so checking
            // them after the general IOException branch would misfile them.
            exception is SocketException || exception is SocketTimeoutException ||
                exception is SSLException || exception is StreamResetException || exception is EOFException -> {
                ViewerImageDownloadException(bookId, url, exception, null, null).run {
                    NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, "4601_0002", messageForPage(pageIndex))
                }
            }
            exception is IOException -> {
                val errorMessage = exception.message ?: ""
                // Disk-full and quota error names in the message are logged as download errors.
                if (errorMessage.contains("ENOSPC") || errorMessage.contains("EDQUOT")) {
                    ViewerImageDownloadException(bookId, url, null, null, exception).run {
                        NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, "4601_0004", messageForPage(pageIndex))
                    }
                } else if (exception.cause is BadPaddingException || exception.cause is IllegalBlockSizeException) {
                    ViewerImageDecryptException(bookId, pageIndex, fromCache, url, exception).run {
                        NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, this, "4602_0001", message)
                    }
                } else if (errorMessage.contains("Pipe closed")) {
                    ViewerImageDecryptException(bookId, pageIndex, fromCache, url, exception).run {
                        NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, this, "4602_0002", message)
                    }
                } else {
                    apply(exception, url, pageIndex, fromCache)
                }
            }
            // A null-array NullPointerException whose top stack frame is in a PipedInputStream
            // class is logged at INFO level; any other NullPointerException goes to apply.
            exception is NullPointerException -> {
                if ((exception.message ?: "").contains("Attempt to get length of null array")) {
                    val className = exception.stackTrace[0].className
                    if (className.contains("PipedInputStream")) {
                        ViewerImageDecryptException(bookId, pageIndex, fromCache, url, exception).run {
                            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, this, "4602_0002", message)
                        }
                        return
                    }
                }
                apply(exception, url, pageIndex, fromCache)
            }
            else -> {
                apply(exception, url, pageIndex, fromCache)
            }
        }
    }

    /**
     * Returns early for a URL already in downloadedPaths. Failures are logged and never reach the
     * caller.
     */
    override suspend fun downloadPage(url: String, pageIndex: Int) {
        if (url in downloadedPaths) {
            return
        }
        try {
            requestedPaths.add(url)
            // The return below exits downloadPage from inside both use blocks; use still closes
            // the stream and the body.
            getResponseStream(url, pageIndex, downloadClient).use { response ->
                response.byteStream().use {
                    writeToCache(url, null) { fileOutputStream ->
                        it.copyTo(fileOutputStream)
                    } ?: return
                    downloadedPaths.add(url)
                }
            }
        } catch (e: Throwable) {
            if (e !is ViewerImageDownloadException) {
                wrapAndLog(e, url, pageIndex, false, ::sendOtherDownloadError)
            }
        }
    }

    fun writeToCache(url: String, failure: (() -> Unit)?, code: (OutputStream) -> Unit): File? {
        try {
            // Writes into a temporary file first and renames it afterwards, so a file with the
            // final name only appears once complete. isCachedCheck and the fixed-count check in
            // close depend on this.
            return File.createTempFile(EpubOriginalDeliveryManager::class.simpleName ?: "TempFile", null, tempCacheDir).apply {
                FileOutputStream(this).use { fileOutputStream ->
                    OutputStreamUsingPooledBuffer(fileOutputStream).use(code)
                }
            }.let {
                // Names the file after the URL's last path segment: a URL ending in /p1.jpg
                // becomes p1.jpg.
                val index = url.lastIndexOf("/")
                val directoryName = url.substring(index + 1)
                File(tempCacheDir, directoryName).let { destFile ->
                    if (!it.renameTo(destFile)) {
                        // On a failed rename, failure runs and the method returns null, whether or
                        // not the target already exists.
                        failure?.invoke()
                        // When the target already exists, another writer has already produced it,
                        // so the temporary copy is deleted without logging.
                        if (destFile.exists()) {
                            try {
                                it.delete()
                            } catch (e: Exception) {
                                // 削除できなくても続行する
                            }
                        } else {
                            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, IOException("File.renameTo failed, ${destFile}"), "4605_0003", "File.renameTo failed, file=$destFile, exists=${destFile.exists()},url=$url")
                        }
                        return null
                    }
                    destFile
                }
            }
        } catch (e: IOException) {
            // IOExceptions from creating the file or from the code block are handled here; other
            // exception types propagate to the caller.
            failure?.invoke()
            if (tempCacheDir?.exists() == true) {
                NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0001", "File.createTempFile failed on $tempCacheDir, exists=${tempCacheDir.exists()}, url=${url}")
            }
            return null
        }
    }
}
