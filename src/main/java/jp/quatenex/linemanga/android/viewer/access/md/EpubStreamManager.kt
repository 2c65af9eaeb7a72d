/*
 * Streams an EPUB container from its download link into a local cache file, fetching byte ranges
 * on demand instead of downloading the whole book first. initializeAsync runs initializeReader on
 * the IO dispatcher with retries. initializeReader takes the file size from the caller or a HEAD
 * request, then wires DRMFileDownloader, ContentMemoryStream and BufferedContentStream into a
 * content reader. prepareForEpub builds an offset-sorted entry table, pre-fetches the leading
 * range holding package and navigation files, then parses the metadata. The entry table later
 * drives per-page download checks, page downloads and size reporting, and close2 releases the
 * streams and cancels the shared scope.
 */
package jp.quatenex.linemanga.android.viewer.access.md

import android.os.Environment
import android.text.TextUtils
import app.support.DispatchingCallback
import jp.mediado.mdbooks.io.BufferedContentStream
import jp.mediado.mdbooks.io.ContentReaderFactory
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.epub.EpubEntry
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.data.epub.MimeTypes
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.epub.DRMFileDownloadInfo
import jp.quatenex.linemanga.android.epub.DRMFileDownloader
import jp.quatenex.linemanga.android.epub.EpubException
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.epub.EpubXmlParser
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.FileUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity
import jp.quatenex.linemanga.android.viewer.access.EpubAnalyticListener
import jp.quatenex.linemanga.android.viewer.access.EpubManagerDownloadAware
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeType
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.HEAD
import retrofit2.http.Url
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * unencrypted makes the reader open without a key, while drmEnabled decides whether the downloader
 * is given the book id and license key.
 */
class EpubStreamManager(
    private val context: BaseViewerActivity,
    private val bookId: String,
    private val reserveResult: ReserveResult,
    private val unencrypted: Boolean,
    internal val listener: EpubAnalyticListener,
    private val drmEnabled: Boolean,
    private val neloHelper: ViewerNeloHelper,
) : EpubManager(), EpubManagerDownloadAware {

    /**
     * Used only to read the Content-Length header when initializeReader is called without a known
     * file size.
     */
    interface ContentsLengthService {
        @HEAD
        suspend fun fetchHeaders(
            @Url url: String
        ): Response<Void>
    }

    /**
     * The same scope is handed to DRMFileDownloader, so cancelChildren in initializeAsync and
     * cancel in close2 also reach any work the downloader launches in it.
     */
    private val scope = MainScope()
    /**
     * Lazy, so the service is created only when the first HEAD request is needed.
     */
    private val contentsLengthServiceLazy = lazy { ServiceFactory.createService(ContentsLengthService::class.java) }

    /**
     * Assigned only in initializeReader; reading it before then throws
     * UninitializedPropertyAccessException, as does downloader below.
     */
    lateinit var contentStream: BufferedContentStream
    var memoryStream: ContentMemoryStream? = null
    lateinit var downloader: DRMFileDownloader

    /**
     * Filled by prepareForEpub in offset order. Until then it is empty, so isDownloaded returns
     * false and downloadPage does nothing without touching the uninitialized downloader.
     */
    private var entries: List<EpubEntry> = emptyList()
    /**
     * Used as the end of the pre-fetch range when the last metadata entry is also the last item in
     * the container.
     */
    private var streamFileSize: Long = 0L

    /**
     * A path missing from the entry table counts as not downloaded.
     */
    override fun isDownloaded(path: String): Boolean {
        return entries.firstOrNull { it.path == path }?.let {
            downloader.isRangeDownloaded(it.size, it.offset)
        } ?: false
    }

    /**
     * Fetches the byte range of the entry whose path matches; an unknown path does nothing.
     */
    override suspend fun downloadPage(path: String, index: Int) {
        entries.firstOrNull { it.path == path }?.let {
            downloader.downloadSuspend(it.offset, it.size)
        }
    }

    /**
     * Resolves the image path a page shows: image pages use their own path, while document pages
     * are parsed for an img src or an svg image href. Link areas from an image map or svg are
     * stored on pageInfo along the way. Unsupported types, or documents without either element,
     * switch pageInfo to its fallback and return null, so a later call resolves the fallback.
     */
    override fun getPageFilePath(pageInfo: EpubPageInfo): String? {
        try {
            var filePath: String? = null
            if (MimeTypes.isSupportImage(pageInfo.mediaType)) {
                filePath = pageInfo.path
            } else if (MimeTypes.isSupportDocument(pageInfo.mediaType)) {
                // src is cached on pageInfo, so each document is parsed only on the first call for
                // that page.
                if (pageInfo.src == null) {
                    // If the reader does not list the item, it is reopened and null is returned
                    // for this call.
                    if (!contentReader!!.containsItem(pageInfo.path)) {
                        contentReader!!.open()
                        return null
                    }
                    val parser = contentReader!!.getItemStream(pageInfo.path).use { EpubXmlParser(it) }
                    val imgElement = parser.rootElement.getFirstChildElement("img", true)
                    if (imgElement?.attributes != null) {
                        pageInfo.src = imgElement.attributes["src"]
                        // imgタグにUSEMAP属性が指定されている場合
                        var usemap = imgElement.attributes["usemap"]
                        // For "#map1" the lookup name becomes "map1"; the first character is
                        // dropped whatever it is.
                        if (usemap != null && usemap.contains("#") && usemap.length > 1) {
                            usemap = usemap.substring(1)
                            // name属性がusemap属性で指定されている値の<map>要素を検索
                            val mapElements = parser.rootElement.getChildElements("map", true)
                            for (map in mapElements) {
                                val name = map.attributes["name"]
                                // Map names match case-insensitively, and only the first matching
                                // map is used.
                                if (name != null && name.equals(usemap, ignoreCase = true)) {
                                    pageInfo.linkInfoList = parseImageMapLinks(
                                        normalizePath(File(pageInfo.path).parent),
                                        imgElement,
                                        map
                                    )
                                    break
                                }
                            }
                        }
                    } else {
                        // SVGの解析
                        val svgElement = parser.rootElement.getFirstChildElement("svg", true)
                        if (svgElement != null) {
                            val image = svgElement.getFirstChildElement("image", true)
                            if (image?.attributes != null) {
                                pageInfo.src = image.attributes["href"]
                            }
                            pageInfo.linkInfoList = parseSvgLinks(
                                svgElement,
                                normalizePath(File(pageInfo.path).parent)
                            )
                        } else {
                            // imgタグが無ければfallbackを参照する
                            if (pageInfo.fallback != null) {
                                // Only pageInfo is rewritten here, so filePath stays null and this
                                // call returns null.
                                pageInfo.path = pageInfo.fallback.path
                                pageInfo.mediaType = pageInfo.fallback.mediaType
                                pageInfo.anchorTag = pageInfo.fallback.anchorTag
                                pageInfo.fallback = pageInfo.fallback.fallback
                            }
                        }
                    }
                }
                if (pageInfo.src != null) {
                    // The src is relative to the page's folder: page "OEBPS/text/p1.xhtml" with
                    // src "../img/p1.jpg" gives "OEBPS/text/../img/p1.jpg", then normalizePath,
                    // the same function applied to entry paths.
                    val file = File(File(pageInfo.path).parent, pageInfo.src)
                    filePath = normalizePath(file.path)
                }
            } else {
                // 対応していないファイル形式のときはfallbackを参照する
                if (pageInfo.fallback != null) {
                    pageInfo.path = pageInfo.fallback.path
                    pageInfo.mediaType = pageInfo.fallback.mediaType
                    pageInfo.anchorTag = pageInfo.fallback.anchorTag
                    pageInfo.fallback = pageInfo.fallback.fallback
                }
            }
            return filePath
        } catch (e: Exception) {
            // Any parse or read error is logged and the method returns null.
            Timber.e(e)
        }
        return null
    }

    override fun getBookId2(): String = bookId

    override val trackingId: String get() = "0202_0008"

    fun close2() {
        memoryStream?.close()
        contentReader?.close()
        scope.cancel()
    }

    /**
     * Starts initialization without blocking the caller; the outcome arrives through listener as
     * onComplete, onExceptionWithMessage(null, null) or the handler's error report.
     */
    fun initializeAsync(knownFileSize: Long?) {
        BenchmarkTimeHelper.printTime("initialize START")
        val handler = CoroutineExceptionHandler { _, throwable ->
            val e = throwable as? Exception ?: IOException(throwable.cause)
            listener.onExceptionWithMessage(e, "0202_0002")
            try {
                contentReader?.close()
            } catch (ignore: Exception) {
            }
            Timber.e(e)
        }
        // Cancels any earlier initialization still running in the scope so two runs do not build
        // readers at once.
        scope.coroutineContext.cancelChildren()
        scope.launch(CoroutineName("initialize-coroutine") + handler) {
            val result = withContext(Dispatchers.IO) {
                // Up to 10 attempts spaced 100 ms apart; only thrown errors cause a retry.
                retryInitializeReader(count = 10, delay = 100, fileSize = knownFileSize)
            }
            if (result) {
                listener.onComplete()
            } else {
                // Reached when initializeReader returned false without throwing, e.g. an empty
                // download link or an empty page list.
                listener.onExceptionWithMessage(null, null)
            }
        }
        BenchmarkTimeHelper.printTime("initialize END")
    }

    /**
     * Returns true only when the reader opens completely and the parsed metadata has at least one
     * page.
     */
    suspend fun initializeReader(knownFileSize: Long?): Boolean {
        // Uses the external cache when external storage is mounted and removable, otherwise the
        // app's internal cache.
        val dir = FileUtils.getBooksStreamDir(
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() &&
                Environment.isExternalStorageRemovable()
            ) LineManga.getInstance().externalCacheDir else LineManga.getInstance().cacheDir,
            false
        )
        val ibepubFile = File(dir, "$bookId.ibe")

        val url = reserveResult.downloadLink
        // An empty link returns false at once; no retry follows because nothing is thrown.
        if (TextUtils.isEmpty(url)) return false

        BenchmarkTimeHelper.printTime("file size: $knownFileSize")

        // A failed HEAD request or a missing content-length header is reported to listener and
        // rethrown, which makes retryInitializeReader try again.
        val fileSize = knownFileSize ?: run {
            val headers = try {
                BenchmarkTimeHelper.printTime("HEAR request START")
                contentsLengthServiceLazy.value.fetchHeaders(url!!)
            } catch (e: Exception) {
                listener.onException(e)
                throw e
            }
            BenchmarkTimeHelper.printTime("HEAR request END")
            val contentLength = headers.headers()["content-length"] ?: run {
                val e = RuntimeException()
                listener.onException(e)
                throw e
            }
            // A non-numeric header value throws NumberFormatException here, which also leads to a
            // retry.
            contentLength.toLong()
        }
        neloHelper.headerResponseTime = System.currentTimeMillis()

        val downloadInfo = DRMFileDownloadInfo(
            url = url!!,
            file = ibepubFile,
            fileLength = fileSize,
            preDownloadBookId = if (drmEnabled) bookId else null,
            licenseKey = if (drmEnabled) reserveResult.licenseKey else null
        )
        streamFileSize = fileSize
        // The downloader must exist before the memory stream, which reads through it.
        downloader = DRMFileDownloader(context, scope, downloadInfo)
        memoryStream = ContentMemoryStream(ibepubFile, fileSize, downloader)
        contentStream = BufferedContentStream(memoryStream!!)

        var isSuccess = false
        contentReader = ContentReaderFactory.createReader(
            contentStream,
            if (unencrypted) null else Utils.hexToBytes(reserveResult.licenseKey)
        )
        contentReader!!.setListener(DispatchingCallback(this, 15))
        contentReader!!.open()
        // Metadata is prepared only when open() reports completion; otherwise the result stays
        // false.
        if (contentReader!!.isCompletion) {
            prepareForEpub()
            if (metadata?.pageList?.isNotEmpty() == true) {
                isSuccess = true
            }
        }

        return isSuccess
    }

    /**
     * Builds the entry table from item offsets and loads package metadata. Throws EpubException if
     * parsing fails, and NoSuchElementException if no item has an ncx, opf, xml or xhtml
     * extension.
     */
    fun prepareForEpub() {
        val itemNames = contentReader!!.itemNames
        val itemNameToOffset = itemNames.map { it to contentReader!!.getItemOffset(it) }.sortedBy {
            it.second
        }
        val sortedNameOffsets = ArrayList<EpubEntry>(itemNames.size)
        itemNameToOffset.forEachIndexed { index, item ->
            val offset = item.second
            // Each size is the gap to the next offset: offsets 0, 120 and 500 give sizes 120, 380
            // and -1, the last being unknown.
            val next = if (itemNameToOffset.size > index + 1) {
                itemNameToOffset[index + 1].second
            } else {
                null
            }
            sortedNameOffsets.add(
                EpubEntry(
                    path = normalizePath(item.first) ?: item.first,
                    offset = offset,
                    size = next?.let { (it - offset).toInt() } ?: -1,
                )
            )
        }
        entries = sortedNameOffsets

        // Last entry that holds package or navigation metadata
        val lastEntry = entries.last { entry ->
            val name = entry.path.substringAfterLast(".", "")
            name == "ncx"
                || name == "opf"
                || name == "xml"
                || name == "xhtml"
        }
        // Inclusive range: a last metadata entry at offset 500 with size 300 pre-fetches bytes 0
        // to 799.
        downloader.downloadRange(
            0,
            if (lastEntry.size < 0) streamFileSize - 1 else lastEntry.offset + lastEntry.size - 1
        )

        try {
            metadata = parsePackage(getRootFilePath())
        } catch (e: Exception) {
            throw EpubException("error(prepareForEpub)", e)
        }
    }

    /**
     * Each failure waits, then recurses with one fewer attempt; when count reaches 0 the last
     * caught error is thrown, so the default error is used only if count starts at 0 or below.
     */
    private suspend fun retryInitializeReader(
        count: Int,
        delay: Long,
        fileSize: Long?,
        error: Throwable = EpubException("retry count over")
    ): Boolean {
        if (count <= 0) throw error
        return try {
            initializeReader(fileSize)
        } catch (e: Throwable) {
            delay(delay)
            retryInitializeReader(count - 1, delay, fileSize, e)
        }
    }

    override fun getFileSizeInfo2(pageIndex: Int): FileSizeInfo {
        return try {
            // A null metadata or an out-of-range index throws here and falls through to the catch.
            val pageInfo = metadata!!.pageList[pageIndex]
            val filePath = getPageFilePath(pageInfo) ?: throw IOException("invalid page info")
            val entry = entries.firstOrNull { it.path == filePath }
            // A path with no matching entry reports size 0, and the final entry reports -1.
            FileSizeInfo(entry?.size?.toLong() ?: 0, FileSizeType.CONTENT_LENGTH)
        } catch (e: Exception) {
            Timber.e(e)
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "4604_0003",
                "viewer image metadata error: bookId=$bookId, pageIndex=$pageIndex, cause=$e"
            )
            // On any failure the size information comes from the superclass after the error is
            // logged.
            super.getFileSizeInfo2(pageIndex)
        }
    }
}
