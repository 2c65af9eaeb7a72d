/*
 * Reads an EPUB through a ContentReader and turns its pages into bitmaps. getRootFilePath finds
 * the package path in META-INF/container.xml. parsePackage reads a package document into a fresh
 * EpubMetadata: title, creator, publisher, direction, spine pages with their fallback chains, and
 * a table of contents from the nav document or else the NCX. decodeBitmap gets a bounded stream
 * from openDecodableStream, which calls getPageInputStream; that method resolves markup pages to
 * their image and stores src and link rectangles on the page as a side effect. contentReader must
 * be set first, and subclasses supply book id, tracking id, size info and hardware decode support.
 */
package jp.quatenex.linemanga.android.epub

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Build
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.Locale
import jp.mediado.mdbooks.io.ContentReader
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo
import jp.quatenex.linemanga.android.data.epub.EpubMetadata
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.epub.EpubXmlElement
import jp.quatenex.linemanga.android.exception.ViewerImageDecodeException
import jp.quatenex.linemanga.android.exception.ViewerImagePipeUpstreamFailureException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.BufferPool
import jp.quatenex.linemanga.android.utils.InputStreamUsingPooledBuffer
import jp.quatenex.linemanga.android.utils.PipeUpstreamResult
import jp.quatenex.linemanga.android.utils.appendProcStatus
import jp.quatenex.linemanga.android.utils.getUpstreamResult
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeType
import timber.log.Timber

open class EpubManager {
    /**
     * Never assigned in this class; parsePackage returns its result instead of storing it here.
     */
    @JvmField
    var metadata: EpubMetadata? = null

    /**
     * Every item is read through this reader, and each use dereferences it with !!, so it has to
     * be set before any parsing or decoding. close() closes it but leaves the field set.
     */
    @JvmField
    var contentReader: ContentReader? = null

    constructor()

    /**
     * The argument is never read, so the result is the same as with the no-argument constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int)

    /**
     * Empty by default, which makes logBigBitmapSize skip logging.
     */
    open val trackingId: String
        get() = ""

    /**
     * By default every page reports size 0 of UNKNOWN type, and pageIndex is not used.
     */
    open fun getFileSizeInfo(pageIndex: Int): FileSizeInfo {
        return FileSizeInfo(0L, FileSizeType.UNKNOWN)
    }

    /**
     * Delegates to getFileSizeInfo unless a subclass overrides it.
     */
    open fun getFileSizeInfo2(pageIndex: Int): FileSizeInfo = getFileSizeInfo(pageIndex)

    /**
     * Returning false here keeps decodeBitmap on the default bitmap config, whatever the caller
     * asks for.
     */
    open fun supportsHardwareDecode(): Boolean = false

    /**
     * Read by logPageDecodeError; it falls back to getBookId.
     */
    open fun getBookId2(): String = getBookId()

    // An empty id also turns off big-bitmap logging.
    open fun getBookId(): String = ""

    /**
     * Returns a stream for the page image, or null when the item is missing, the media type is not
     * handled, or any exception occurs; the caller closes the stream. This method changes
     * pageInfo. A markup page gets src, and possibly linkInfoList, filled once. A page of another
     * type, or a markup page with neither img nor svg, is replaced in place by its fallback, so
     * the next call reads the fallback item.
     */
    open fun getPageInputStream(pageInfo: EpubPageInfo): InputStream? {
        // Locks the manager, so parsing and the in-place updates of pageInfo run one caller at a
        // time on a shared instance.
        synchronized(this) {
            var stream: InputStream? = null
            try {
                // Raster pages are read straight from their own path, with no parsing.
                if (pageInfo.mediaType == "image/jpeg" ||
                    pageInfo.mediaType == "image/png" ||
                    pageInfo.mediaType == "image/gif"
                ) {
                    val path = pageInfo.getPath()
                    // When the item is missing, the reader's open() is called and null is
                    // returned; openDecodableStream turns that null into a
                    // ViewerImageDecodeException.
                    return if (contentReader!!.containsItem(path)) {
                        contentReader!!.getItemStream(path)
                    } else {
                        contentReader!!.open()
                        null
                    }
                }

                // Markup pages point to their image. Its path comes from src, which is filled from
                // the document on the first call only.
                if (pageInfo.mediaType == "text/html" ||
                    pageInfo.mediaType == "application/xhtml+xml" ||
                    pageInfo.mediaType == "application/xml" ||
                    pageInfo.mediaType == "text/xml" ||
                    pageInfo.mediaType == "image/svg+xml"
                ) {
                    // A non-null src means the document was parsed before, so later calls go
                    // straight to reading the image.
                    if (pageInfo.src == null) {
                        val path = pageInfo.getPath()
                        if (!contentReader!!.containsItem(path)) {
                            contentReader!!.open()
                            return null
                        }

                        // use closes the item stream once the parser has been built from it.
                        val parser = contentReader!!.getItemStream(path).use { EpubXmlParser(it) }
                        val imgElement = parser.rootElement.getFirstChildElement("img", true)
                        val imgAttrs = imgElement?.attributes
                        if (imgElement != null && imgAttrs != null) {
                            pageInfo.src = imgAttrs["src"]
                            val imageMapName = imgAttrs["usemap"]
                            // usemap must be a fragment such as "#m1", which gives the map name
                            // "m1". A bare "#" or a value without "#" leaves linkInfoList unset.
                            if (imageMapName != null && imageMapName.startsWith("#") && imageMapName.length > 1) {
                                val mapName = imageMapName.substring(1)
                                for (elem in parser.rootElement.getChildElements("map", true)) {
                                    val name = elem.attributes!!["name"]
                                    // Map names are compared ignoring case, and only the first
                                    // matching map supplies links.
                                    if (name != null && name.equals(mapName, ignoreCase = true)) {
                                        // Relative link targets are resolved against the page's
                                        // directory, the same base that src uses below.
                                        pageInfo.linkInfoList = parseImageMapLinks(
                                            normalizePath(File(pageInfo.getPath()).parent),
                                            imgElement,
                                            elem
                                        )
                                        break
                                    }
                                }
                            }
                        } else {
                            // Without an img, the first svg supplies the image through the href of
                            // its image element. Its anchors become links even when no image
                            // element is found.
                            val svgElement = parser.rootElement.getFirstChildElement("svg", true)
                            if (svgElement != null) {
                                val svgImageElement = svgElement.getFirstChildElement("image", true)
                                val svgAttrs = svgImageElement?.attributes
                                if (svgAttrs != null) {
                                    pageInfo.src = svgAttrs["href"]
                                }
                                pageInfo.linkInfoList = parseSvgLinks(
                                    svgElement,
                                    normalizePath(File(pageInfo.getPath()).parent)
                                )
                            } else {
                                // With neither img nor svg, the page takes over its fallback's
                                // path, type, anchor and next fallback. This call then returns
                                // null because src is still null.
                                val fallback = pageInfo.fallback
                                if (fallback != null) {
                                    pageInfo.setPath(fallback.getPath())
                                    pageInfo.mediaType = fallback.mediaType
                                    pageInfo.anchorTag = fallback.anchorTag
                                    pageInfo.fallback = fallback.fallback
                                }
                            }
                        }
                    }

                    // src is relative to the page's directory. For example, page
                    // "OEBPS/xhtml/p1.xhtml" with src "../img/p1.jpg" resolves to
                    // "OEBPS/img/p1.jpg".
                    if (pageInfo.src != null) {
                        val path = normalizePath(File(File(pageInfo.getPath()).parent, pageInfo.src).path)
                        if (!contentReader!!.containsItem(path)) {
                            contentReader!!.open()
                            return null
                        }

                        stream = contentReader!!.getItemStream(path)
                    }
                    return stream
                }

                // For any other media type the fallback is swapped in and null is returned, so the
                // caller has to call again to read the fallback item.
                val fallback = pageInfo.fallback
                if (fallback != null) {
                    pageInfo.setPath(fallback.getPath())
                    pageInfo.mediaType = fallback.mediaType
                    pageInfo.anchorTag = fallback.anchorTag
                    pageInfo.fallback = fallback.fallback
                }
                return stream
            } catch (e: Exception) {
                // Every exception ends as a null result here, because stream is only assigned
                // right before it is returned.
                Timber.e(e)
                Timber.e("error(could not get an image):%s", e.message)
                return stream
            }
        }
    }

    /**
     * Opens the page image, reads its bounds and returns a stream positioned at the start together with the options.
     */
    private fun openDecodableStream(pageInfo: EpubPageInfo): Pair<InputStream?, BitmapFactory.Options> {
        // One options object serves both passes. This first pass only fills outWidth and
        // outHeight; the same object is then returned, with inJustDecodeBounds cleared, for the
        // real decode.
        val decodeBounds = BitmapFactory.Options()
        decodeBounds.inJustDecodeBounds = true

        // A null stream from getPageInputStream becomes a ViewerImageDecodeException, whose url is
        // empty when the page has no src.
        val stream = getPageInputStream(pageInfo)
        try {
            val pooled = InputStreamUsingPooledBuffer(
                stream ?: throw ViewerImageDecodeException(
                    bookId = getBookId(),
                    pageIndex = pageInfo.pageIndex,
                    url = pageInfo.src ?: ""
                )
            )
            try {
                // Marks the start so one opened item can serve both passes. Under InputStream's
                // mark contract, a bounds pass that reads past 4096 bytes may make reset fail; the
                // IOException branch handles that by opening the page again.
                pooled.mark(4096)
                BitmapFactory.decodeStream(pooled, null, decodeBounds)
                // Cleared before returning; otherwise the decode in decodeBitmap would again
                // produce only bounds.
                decodeBounds.inJustDecodeBounds = false

                try {
                    pooled.reset()
                    return Pair(pooled, decodeBounds)
                } catch (resetFailure: IOException) {
                    NeloUtil.logWithErrorCode(
                        NeloUtil.NeloDebugLevel.WARN,
                        resetFailure,
                        "4901_0001",
                        "failed to reset the stream position"
                    )
                    // The reopened stream starts at the beginning of the item. It can be null if
                    // getPageInputStream fails.
                    closeQuietly(pooled)
                    // the stream cannot be rewound, so the image is opened again
                    return Pair(getPageInputStream(pageInfo), decodeBounds)
                }
            } catch (e: Throwable) {
                // On any failure after wrapping, the wrapper is closed here and the raw stream in
                // the outer handler, and only then is the error rethrown, so no opened stream is
                // left behind.
                closeQuietly(pooled)
                throw e
            }
        } catch (e: Throwable) {
            // The null-stream exception above also lands here, where closeQuietly(null) does
            // nothing.
            closeQuietly(stream)
            throw e
        }
    }

    /**
     * Reports images that are at least 6000 px on either side, and only when both the book id and
     * the tracking id are non-empty. heightTypeDetail is the height in whole thousands, or -1
     * below 6000. heightType is OVER from 6000 to 13999 and GIANT from 14000 up. Example: 7000 by
     * 15400 logs detail 15 and GIANT, while 6200 by 4000 logs -1 and NORMAL, because the width
     * alone qualifies.
     */
    fun logBigBitmapSize(width: Int, height: Int) {
        if (getBookId().isEmpty() || trackingId.isEmpty()) {
            return
        }
        if (width < 6000 && height < 6000) {
            return
        }

        val heightTypeDetail = if (height < 6000) -1 else height / 1000
        val heightType = if (height in 6000..13999) {
            "OVER"
        } else if (height >= 14000) {
            "GIANT"
        } else {
            "NORMAL"
        }

        // The size field is always written as -1.
        val log = StringBuilder("Big Size Bitmap, BookId ")
            .append(getBookId())
            .append(", width ")
            .append(width)
            .append(", height ")
            .append(height)
            .append(", size ")
            .append(-1)
            .append(", heightTypeDetail ")
            .append(heightTypeDetail)
            .append(", heightType ")
            .append(heightType)
            .toString()

        // Logged at ERROR level under trackingId.
        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, trackingId, log)
    }

    /**
     * Exceptions from closing are dropped, and contentReader keeps its reference, so a second
     * close calls close on the same reader again.
     */
    open fun close() {
        contentReader?.let { reader ->
            try {
                reader.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Decodes one page, scaled toward the screen size. useHardwareRenderer must not be null, or !!
     * throws NullPointerException before anything is opened. Failed decodes are retried up to
     * three times, doubling the sample size each time. Upstream pipe failures are rethrown at
     * once. The stream and the pooled temp buffer are released in every case.
     */
    fun decodeBitmap(pageInfo: EpubPageInfo, useHardwareRenderer: Boolean?): Bitmap {
        val hardwareRequested: Boolean = useHardwareRenderer!!
        val decodeInfo = openDecodableStream(pageInfo)
        var inStream: InputStream? = decodeInfo.first
        val options = decodeInfo.second

        try {
            val outWidth = options.outWidth
            val outHeight = options.outHeight

            // Oversized images are logged from their bounds, before any pixels are decoded.
            logBigBitmapSize(outWidth, outHeight)

            val screenWidth = WindowUtils.getScreenWidth(LineManga.instance())
            val screenHeight = WindowUtils.getScreenHeight(LineManga.instance())

            // double the sample size while half of the scaled image still covers the screen
            var inSampleSize = 1
            // The sample size doubles while half the image, scaled down, still covers the screen
            // in both dimensions. Example: a 3000 by 4000 image on a 1080 by 1920 screen has
            // halves 1500 and 2000. Both cover the screen at 1, so the size becomes 2; at 2, 750
            // is below 1080, so decoding uses 2 and yields 1500 by 2000. An image that fits the
            // screen keeps 1.
            if (outHeight > screenHeight || outWidth > screenWidth) {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                while ((halfHeight / inSampleSize) >= screenHeight && (halfWidth / inSampleSize) >= screenWidth) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            // A pooled scratch buffer for the decoder; the finally block hands it back to
            // BufferPool however the decode ends.
            options.inTempStorage = BufferPool.obtainBuffer()

            // The HARDWARE config needs API 28 or later, a subclass that reports support, and the
            // caller's request; otherwise the default config stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && supportsHardwareDecode() && hardwareRequested) {
                options.inPreferredConfig = Bitmap.Config.HARDWARE
            }

            // Attempts use sample sizes s, 2s, 4s and 8s, four in all: retryCount reaches 3 after
            // three failures, and the fourth failure is rethrown. With s = 2 that is 2, 4, 8 and
            // 16.
            var startSampleSize = options.inSampleSize
            var retryCount = 0
            while (true) {
                try {
                    val bitmap = BitmapFactory.decodeStream(inStream, null, options)
                    // A null bitmap is classified by the upstream result attached to the stream.
                    // No result, or an upstream failure, becomes a pipe failure, which is not
                    // retried. An upstream success means the bytes themselves did not decode; that
                    // ViewerImageDecodeException is caught below and retried like any other error.
                    if (bitmap == null) {
                        when (val result = inStream?.getUpstreamResult()) {
                            null -> throw ViewerImagePipeUpstreamFailureException(
                                message = "no PipeUpstreamResult found",
                                cause = null
                            )
                            is PipeUpstreamResult.Success -> {
                                throw ViewerImageDecodeException(
                                    bookId = getBookId(),
                                    pageIndex = pageInfo.pageIndex,
                                    url = pageInfo.src ?: ""
                                )
                            }
                            is PipeUpstreamResult.Failure -> {
                                val cause = result.throwable
                                throw ViewerImagePipeUpstreamFailureException(
                                    message = cause.message ?: "",
                                    cause = cause
                                )
                            }
                        }
                    } else {
                        return bitmap
                    }
                } catch (e: ViewerImagePipeUpstreamFailureException) {
                    // Pipe failures skip both the logging and the retries.
                    throw e
                } catch (e: Throwable) {
                    // Only the first failure is reported with the error code; later attempts go to
                    // Timber only.
                    if (retryCount == 0) {
                        logPageDecodeError(e, pageInfo, options)
                    }

                    val nextRetryCount = retryCount + 1
                    Timber.e(e)

                    if (retryCount >= 3) {
                        // An OutOfMemoryError after the last retry is reported at most once per
                        // 7,200,000 ms, which is two hours, using the timestamp kept in NeloUtil.
                        if (e is OutOfMemoryError && System.currentTimeMillis() - NeloUtil.lastReportTime > 7200000L) {
                            NeloUtil.logWithClass(
                                NeloUtil.NeloDebugLevel.INFO,
                                e,
                                javaClass,
                                "OutOfMemoryError: outWidth: $outWidth outHeight: $outHeight"
                            )
                            NeloUtil.lastReportTime = System.currentTimeMillis()
                        }
                        throw e
                    }

                    // The failed attempt has read from the stream, so a fresh one is opened from
                    // the start. It can be null if getPageInputStream fails.
                    closeQuietly(inStream)
                    inStream = getPageInputStream(pageInfo)
                    // Doubles the previous attempt's size. The other options, including any
                    // HARDWARE config and the bounds, stay as they were.
                    startSampleSize = startSampleSize shl 1
                    options.inSampleSize = startSampleSize
                    retryCount = nextRetryCount
                }
            }
        } finally {
            // inStream is the current attempt's stream; earlier ones were already closed on the
            // retry path.
            closeQuietly(inStream)
            options.inTempStorage?.let { buffer ->
                BufferPool.recycleBuffer(buffer)
            }
        }
    }

    /**
     * Builds a new EpubMetadata from the package document at filePath, whose directory is the base
     * for manifest hrefs. Any failure, including the EpubExceptions raised inside and a missing
     * metadata element, is logged and rethrown wrapped in a new EpubException, with the original
     * as its cause.
     */
    @Throws(EpubException::class)
    fun parsePackage(filePath: String): EpubMetadata {
        val metadata = EpubMetadata()
        try {
            // For a package at the archive root, such as "content.opf", parent is null and hrefs
            // are used without a prefix.
            val basePath = File(filePath).parent

            val rootfileStream = contentReader!!.getItemStream(filePath) ?: throw EpubException("could not get rootfile")
            val parser = rootfileStream.use { EpubXmlParser(it) }
            val packageElement = parser.rootElement

            // The metadata element is required. If it is absent, NullPointerException is thrown
            // and wrapped like any other failure.
            val metadataElement = packageElement.getFirstChildElement("metadata", false)!!

            val titleMetadataElement = metadataElement.getFirstChildElement("title", false)
            val creatorMetadataElement = metadataElement.getFirstChildElement("creator", false)
            val publisherMetadataElement = metadataElement.getFirstChildElement("publisher", false)

            if (titleMetadataElement != null) {
                metadata.setTitle(titleMetadataElement.bodyString)
            }
            if (creatorMetadataElement != null) {
                metadata.setAuthor(creatorMetadataElement.bodyString)
            }
            if (publisherMetadataElement != null) {
                metadata.setPublisher(publisherMetadataElement.bodyString)
            }

            // OMF is flagged when a metadata child with property "omf:version" has a body; the
            // value of that body is not read.
            val omfElement = metadataElement.getChildElementByAttribute("property", "omf:version")
            if (omfElement != null && omfElement.bodyString != null) {
                metadata.setOMF(true)
            }

            val spineElement = packageElement.getFirstChildElement("spine", false)
            val spineAttributes = spineElement?.attributes
            if (spineAttributes != null) {
                val pageProgressionDirection = spineAttributes["page-progression-direction"]
                // Only "rtl" changes the direction; any other value, or none, leaves the default
                // from EpubMetadata.
                if ("rtl" == pageProgressionDirection) {
                    metadata.setDirection(EpubMetadata.EpubDirection.ToLeft)
                }
            }

            val manifestElement = packageElement.getFirstChildElement("manifest", false)
            // The spine's attributes are read before this check, but the page list needs both
            // elements.
            if (spineElement == null || manifestElement == null) {
                throw EpubException("spine or manifest does not exist")
            }

            metadata.setPageList(parseSpinePages(basePath, spineElement, manifestElement))
            // An empty list fails the whole parse, for example when every itemref is skipped.
            if (metadata.getPageList().isEmpty()) {
                throw EpubException("no item exists in spine")
            }

            // A manifest item with properties "nav" is preferred. The NCX is tried only when no
            // such item with attributes exists, so a nav item without href leaves no table of
            // contents set. Both TOC parsers swallow their own errors, so a broken TOC gives an
            // empty list instead of failing the parse.
            val navElement = manifestElement.getChildElementByAttribute("properties", "nav")
            val navAttributes = navElement?.attributes
            if (navElement != null && navAttributes != null) {
                val navHref = navAttributes["href"]
                if (navHref != null) {
                    metadata.setTocList(parseNavToc(navHref, basePath, metadata.getPageList()))
                }
            } else {
                val ncxElement = manifestElement.getChildElementByAttribute("media-type", "application/x-dtbncx+xml")
                val ncxAttributes = ncxElement?.attributes
                if (ncxElement != null && ncxAttributes != null) {
                    val ncxHref = ncxAttributes["href"]
                    if (ncxHref != null) {
                        metadata.setTocList(parseNcxToc(ncxHref, basePath, metadata.getPageList()))
                    }
                }
            }

            return metadata
        } catch (e: Exception) {
            Timber.e(e)
            throw EpubException(e)
        }
    }

    /**
     * Returns the full-path of the first rootfile element in META-INF/container.xml. A missing
     * file or attribute throws EpubException directly, without the wrapping that parsePackage
     * adds.
     */
    @Throws(EpubException::class)
    fun getRootFilePath(): String {
        val containerStream = contentReader!!.getItemStream("META-INF/container.xml")
            ?: throw EpubException("could not get META-INF/container.xml")
        val parser = containerStream.use { EpubXmlParser(it) }
        val rootfileElement = parser.rootElement.getFirstChildElement("rootfile", true)
        return rootfileElement?.attributes?.get("full-path")
            ?: throw EpubException("full-path attribute for rootfile does not exist")
    }

    /**
     * Reads the table of contents from the nav document at navPath, relative to basePath. Only the
     * first nav whose type is absent or "toc", ignoring case, is used. Each link is resolved
     * against the nav document's directory and kept only when pageList.contains finds it, which
     * depends on EpubTocInfo's equality with the page entries. Kept entries get a playOrder
     * counting from 1 and the index of the first equal page. Any exception is logged, and the
     * entries gathered so far are returned.
     */
    fun parseNavToc(
        navPath: String,
        basePath: String?,
        pageList: List<*>
    ): ArrayList<EpubTocInfo> {
        val arrayList = ArrayList<EpubTocInfo>()
        try {
            val navFile = File(basePath, navPath)
            val navBasePath = navFile.parent
            val navStream = contentReader!!.getItemStream(normalizePath(navFile.path))
            val parser = navStream.use { EpubXmlParser(it) }

            // Counts kept entries only, so skipped links leave no gaps in the order.
            var playOrder = 1
            for (navElement in parser.rootElement.getChildElements("nav", true)) {
                val navAttributes = navElement.attributes
                val navType = navAttributes?.get("type")
                if (navType == null || "toc".equals(navType, ignoreCase = true)) {
                    for (tocItemElement in navElement.getChildElements("a", true)) {
                        val tocItemAttributes = tocItemElement.attributes
                        val href = tocItemAttributes?.get("href") ?: continue
                        val epubTocInfo = EpubTocInfo()
                        // Example: with the nav at "OEBPS/nav.xhtml", link "text/p2.xhtml#s1"
                        // becomes "OEBPS/text/p2.xhtml", because normalizePath drops the fragment.
                        val itemPath = if (navBasePath != null) File(navBasePath, href).path else href
                        epubTocInfo.setPath(normalizePath(itemPath))
                        if (pageList.contains(epubTocInfo)) {
                            epubTocInfo.setLabel(tocItemElement.bodyString)
                            epubTocInfo.setPlayOrder(playOrder)
                            epubTocInfo.setPageIndex(pageList.indexOf(epubTocInfo))
                            playOrder++
                            arrayList.add(epubTocInfo)
                        }
                    }
                    // Returns after the first matching nav, so any later nav elements are not
                    // read.
                    return arrayList
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            Timber.e("error(parse toc with nav):%s", e.message)
        }
        return arrayList
    }

    /**
     * Reads the table of contents from the NCX at ncxPath, relative to basePath, taking each
     * navPoint under the first navMap. Each src is resolved against the NCX's directory and kept
     * under the same pageList check as in parseNavToc. The label comes from the first text
     * element, and playOrder comes from the attribute, staying unset when that is absent.
     */
    fun parseNcxToc(
        ncxPath: String,
        basePath: String?,
        pageList: List<*>
    ): ArrayList<EpubTocInfo> {
        val arrayList = ArrayList<EpubTocInfo>()
        try {
            val ncxFile = File(basePath, ncxPath)
            val ncxBasePath = ncxFile.parent
            val ncxStream = contentReader!!.getItemStream(normalizePath(ncxFile.path))
            val parser = ncxStream.use { EpubXmlParser(it) }

            val navMapElement = parser.rootElement.getFirstChildElement("navMap", true) ?: return arrayList
            for (navPointElement in navMapElement.getChildElements("navPoint", true)) {
                val contentElement = navPointElement.getFirstChildElement("content", false) ?: continue
                val contentAttributes = contentElement.attributes ?: continue
                val srcPath = contentAttributes["src"] ?: continue

                val epubTocInfo = EpubTocInfo()
                val itemPath = if (ncxBasePath != null) File(ncxBasePath, srcPath).path else srcPath
                epubTocInfo.setPath(normalizePath(itemPath))
                if (pageList.contains(epubTocInfo)) {
                    val textElement = navPointElement.getFirstChildElement("text", true)
                    epubTocInfo.setLabel(textElement?.bodyString)
                    val navPointAttributes = navPointElement.attributes
                    val playOrderStr = navPointAttributes?.get("playOrder")
                    if (playOrderStr != null) {
                        // A non-numeric playOrder throws NumberFormatException. The outer catch
                        // logs it and returns only the entries added before it.
                        epubTocInfo.setPlayOrder(playOrderStr.toInt())
                    }
                    // indexOf gives the first equal page, so entries with the same path share an
                    // index.
                    epubTocInfo.setPageIndex(pageList.indexOf(epubTocInfo))
                    arrayList.add(epubTocInfo)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            Timber.e("error(parse toc with ncx):%s", e.message)
        }
        return arrayList
    }

    companion object {
        /**
         * Builds a rect of the given size; values may carry a "px" suffix, other values have to be plain numbers.
         */
        @JvmStatic
        fun parseSize(width: String?, height: String?): RectF? {
            // Returns null when either value is null, or when a value without "px" is not a plain
            // number. Example: "600px" and "800" give a rect from 0,0 to 600,800, while "50%"
            // gives null.
            if (width != null) {
                if (!width.lowercase(Locale.getDefault()).contains("px")) {
                    try {
                        width.toFloat()
                    } catch (e: Exception) {
                        return null
                    }
                }
                if (height != null) {
                    if (!height.lowercase(Locale.getDefault()).contains("px")) {
                        try {
                            height.toFloat()
                        } catch (e: Exception) {
                            return null
                        }
                    }
                    // A value containing "px" skips the check above. If it is still not numeric
                    // once "px" is removed, as with "12pxx", this toFloat throws to the caller.
                    val parsedWidth = width.lowercase(Locale.getDefault()).replace("px", "").toFloat()
                    val parsedHeight = height.lowercase(Locale.getDefault()).replace("px", "").toFloat()
                    return RectF(0.0f, 0.0f, parsedWidth, parsedHeight)
                }
            }
            return null
        }

        /**
         * Follows the manifest fallback attribute from itemElement and builds a linked chain of
         * EpubPageInfo. visited starts with the item's own id, and visited.add refuses any id seen
         * before, which ends cycles. Example: item "a" falls back to "b", which falls back to "a";
         * the result is b's entry with no further fallback. A missing target, a missing href or a
         * path that cannot be normalized ends the chain with null at that point.
         */
        @JvmStatic
        fun parseFallback(basePath: String?, manifestElement: EpubXmlElement, itemElement: EpubXmlElement,
                          visited: MutableSet<String?> = hashSetOf(itemElement.attributes?.get("id"))): EpubPageInfo? {
            val attributes = itemElement.attributes
            var fallbackInfo: EpubPageInfo? = null
            if (attributes != null) {
                val fallbackId = attributes["fallback"]
                if (fallbackId != null && visited.add(fallbackId)) {
                    val fallbackElement = manifestElement.getChildElementByAttribute("id", fallbackId)
                    if (fallbackElement != null) {
                        val fallbackAttributes = fallbackElement.attributes
                        if (fallbackAttributes != null) {
                            val href = fallbackAttributes["href"]
                            if (href != null) {
                                val pageInfo = EpubPageInfo()
                                try {
                                    pageInfo.setPath(normalizePath(if (basePath != null) File(basePath, href).path else href))
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    return fallbackInfo
                                }
                                // Only the path and media type are set; anchorTag stays unset on
                                // fallback entries.
                                pageInfo.mediaType = fallbackAttributes["media-type"]
                                // Fallbacks chain recursively through the manifest, each resolved
                                // against the same basePath, until an item comes again.
                                pageInfo.fallback = parseFallback(basePath, manifestElement, fallbackElement, visited)
                                fallbackInfo = pageInfo
                            }
                        }
                    }
                }
            }
            return fallbackInfo
        }

        /**
         * Turns the rect areas of an HTML image map into links. The image needs a width and height
         * that parseSize accepts, both above zero. Each area needs shape "rect" in any case, an
         * href and exactly four coords, read as left, top, right and bottom in the image's units.
         * All links share one imageRect. Returns null when nothing was collected; any exception
         * stops the scan but keeps the links found before it.
         */
        @JvmStatic
        fun parseImageMapLinks(basePath: String?, imageElement: EpubXmlElement, mapElement: EpubXmlElement): ArrayList<EpubLinkInfo>? {
            val links = ArrayList<EpubLinkInfo>()
            try {
                val areaElements = mapElement.getChildElements("area", true)
                if (!areaElements.isEmpty()) {
                    val imageRect = parseSize(imageElement.attributes!!["width"], imageElement.attributes!!["height"])
                    if (imageRect != null && imageRect.width() > 0.0f && imageRect.height() > 0.0f) {
                        for (areaElement in areaElements) {
                            val shape = areaElement.attributes!!["shape"]
                            if (shape != null && "rect".equals(shape, ignoreCase = true)) {
                                val href = areaElement.attributes!!["href"]
                                val coords = areaElement.attributes!!["coords"]
                                if (href != null && coords != null) {
                                    // Trailing empty fields are dropped, so "10,20,110,220," still
                                    // gives four values. An empty inner field keeps the count at
                                    // four but makes toFloat throw, which ends the scan.
                                    val values = coords.split(",").dropLastWhile { it.isEmpty() }
                                    if (values.size == 4) {
                                        val linkInfo = EpubLinkInfo()
                                        // Relative hrefs resolve against the page directory. http
                                        // and https ones are kept unchanged, since normalizePath
                                        // would keep only their path part.
                                        if (!href.startsWith("http://") && !href.startsWith("https://")) {
                                            linkInfo.setPath(normalizePath(File(basePath, href).path))
                                        } else {
                                            linkInfo.setPath(href)
                                        }
                                        linkInfo.imageRect = imageRect
                                        val targetRect = RectF()
                                        targetRect.left = values[0].toFloat()
                                        targetRect.top = values[1].toFloat()
                                        targetRect.right = values[2].toFloat()
                                        targetRect.bottom = values[3].toFloat()
                                        linkInfo.targetRect = targetRect
                                        links.add(linkInfo)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (_: Exception) {
                // malformed map data keeps the links read so far
            }
            return if (links.isEmpty()) null else links
        }

        /**
         * Turns svg anchors that contain a rect into links. The image box comes from viewBox, read
         * as min-x, min-y, width and height; without a viewBox, it comes from width and height
         * through parseSize. The box is then shifted to the origin, and each target rect by the
         * same offset. The box must be positive. Returns null when nothing was collected; any
         * exception keeps the links found before it.
         */
        @JvmStatic
        fun parseSvgLinks(svgElement: EpubXmlElement, basePath: String?): ArrayList<EpubLinkInfo>? {
            val links = ArrayList<EpubLinkInfo>()
            try {
                val anchorElements = svgElement.getChildElements("a", true)
                if (!anchorElements.isEmpty()) {
                    val viewBox = svgElement.attributes!!["viewBox"]
                    val imageRect: RectF?
                    if (viewBox != null) {
                        // Each separator character splits on its own, so "0  0 800 1200" with a
                        // double space gives five values and no box.
                        val values = viewBox.split(Regex("[\\s,]")).dropLastWhile { it.isEmpty() }
                        if (values.size == 4) {
                            imageRect = RectF()
                            imageRect.left = values[0].toFloat()
                            imageRect.top = values[1].toFloat()
                            // viewBox holds a width and a height, so right and bottom are found by
                            // adding them to the origin.
                            imageRect.right = values[2].toFloat() + imageRect.left
                            imageRect.bottom = values[3].toFloat() + imageRect.top
                        } else {
                            imageRect = null
                        }
                    } else {
                        imageRect = parseSize(svgElement.attributes!!["width"], svgElement.attributes!!["height"])
                    }
                    if (imageRect != null && imageRect.width() > 0.0f && imageRect.height() > 0.0f) {
                        // move the view box to the origin; link rects are shifted by the same offset
                        val left = imageRect.left
                        // Example: viewBox "100 50 800 1200" becomes 0,0 to 800,1200. A rect at x
                        // 150 and y 80, sized 200 by 100, becomes a target from (50,30) to
                        // (250,130).
                        val top = imageRect.top
                        imageRect.right = imageRect.right - left
                        imageRect.bottom = imageRect.bottom - top
                        imageRect.top = 0.0f
                        imageRect.left = 0.0f
                        for (anchorElement in anchorElements) {
                            val href = anchorElement.attributes!!["href"]
                            val rectElement = anchorElement.getFirstChildElement("rect", true)
                            if (href != null && rectElement != null) {
                                val x = rectElement.attributes!!["x"]
                                val y = rectElement.attributes!!["y"]
                                val width = rectElement.attributes!!["width"]
                                val height = rectElement.attributes!!["height"]
                                if (x != null && y != null && width != null && height != null) {
                                    val linkInfo = EpubLinkInfo()
                                    if (!href.startsWith("http://") && !href.startsWith("https://")) {
                                        linkInfo.setPath(normalizePath(File(basePath, href).path))
                                    } else {
                                        linkInfo.setPath(href)
                                    }
                                    linkInfo.imageRect = imageRect
                                    val targetRect = RectF()
                                    targetRect.left = x.toFloat() - left
                                    targetRect.top = y.toFloat() - top
                                    targetRect.right = targetRect.left + width.toFloat()
                                    targetRect.bottom = targetRect.top + height.toFloat()
                                    linkInfo.targetRect = targetRect
                                    links.add(linkInfo)
                                }
                            }
                        }
                    }
                }
            } catch (_: Exception) {
                // malformed svg data keeps the links read so far
            }
            return if (links.isEmpty()) null else links
        }

        /**
         * Resolves "." and ".." segments by parsing the string as a URI, and returns the decoded
         * path. Example: "OEBPS/text/../img/a.jpg" gives "OEBPS/img/a.jpg", and "text/p1.xhtml#s2"
         * gives "text/p1.xhtml", since the fragment and query are not part of the path. Characters
         * a URI forbids, such as a space, make the constructor throw URISyntaxException. A string
         * with a scheme but no path, such as "mailto:x", gives null.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun normalizePath(path: String): String? {
            return URI(path).normalize().path
        }

        /**
         * Builds one EpubPageInfo for each spine itemref, in spine order, from the manifest item
         * that its idref names. Skipped are itemrefs without attributes or idref, ids with no
         * manifest item, items without href, and paths that normalizePath rejects, so list
         * positions count only the pages kept. A properties value containing "page-spread-left"
         * sets Left and is checked before "page-spread-right". The fallback chain is attached
         * last.
         */
        @JvmStatic
        fun parseSpinePages(basePath: String?, spineElement: EpubXmlElement, manifestElement: EpubXmlElement): ArrayList<EpubPageInfo> {
            val pages = ArrayList<EpubPageInfo>()
            for (itemRefElement in spineElement.getChildElements("itemref", false)) {
                val itemRefAttributes = itemRefElement.attributes ?: continue
                val idRef = itemRefAttributes["idref"] ?: continue
                val itemElement = manifestElement.getChildElementByAttribute("id", idRef)
                val itemAttributes = itemElement?.attributes
                if (itemElement != null && itemAttributes != null) {
                    val pageInfo = EpubPageInfo()
                    var href = itemAttributes["href"]
                    if (href != null) {
                        try {
                            if (basePath != null) {
                                href = File(basePath, href).path
                            }
                            pageInfo.setPath(normalizePath(href!!))
                        } catch (e: Exception) {
                            Timber.e(e)
                            continue
                        }
                        pageInfo.mediaType = itemAttributes["media-type"]
                        val properties = itemRefElement.attributes!!["properties"]
                        if (properties != null) {
                            if (properties.contains("page-spread-left")) {
                                pageInfo.pageSpreadSide = EpubPageInfo.EpubPageSpreadSide.Left
                            } else if (properties.contains("page-spread-right")) {
                                pageInfo.pageSpreadSide = EpubPageInfo.EpubPageSpreadSide.Right
                            }
                        }
                        pageInfo.fallback = parseFallback(basePath, manifestElement, itemElement)
                        pages.add(pageInfo)
                    }
                }
            }
            return pages
        }
    }
}

/**
 * Closes the stream if there is one and ignores IOException; other exceptions still propagate. On
 * failure paths this stops a close error from replacing the original error.
 */
fun closeQuietly(closeable: InputStream?) {
    try {
        closeable?.close()
    } catch (e: IOException) {
    }
}

/**
 * Reports a page decode failure under error code "4603_0001". The message holds the book id from
 * getBookId2, the page's pagesIndex, the bounds, and whether a HARDWARE config was set. It is
 * passed through appendProcStatus together with the throwable before logging.
 */
fun EpubManager.logPageDecodeError(throwable: Throwable, epubPageInfo: EpubPageInfo, options: BitmapFactory.Options) {
    // Bitmap.Config.HARDWARE exists only from API 26, so older devices always report false.
    val hardwareBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && options.inPreferredConfig == Bitmap.Config.HARDWARE
    val level = NeloUtil.NeloDebugLevel.ERROR
    val bookId2 = getBookId2()
    val pagesIndex = epubPageInfo.pagesIndex
    val outWidth = options.outWidth
    val outHeight = options.outHeight
    val sb = StringBuilder("viewer image decode error: bookId=")
    sb.append(bookId2)
    sb.append(", pageIndex=")
    sb.append(pagesIndex)
    sb.append(", width=")
    sb.append(outWidth)
    sb.append(", height=")
    sb.append(outHeight)
    sb.append(" hardwareBitmap=")
    sb.append(hardwareBitmap)
    val message = sb.toString()
    NeloUtil.logWithErrorCode(level, throwable, "4603_0001", appendProcStatus(message, throwable))
}
