/*
 * Collects viewer diagnostics for one book on a shared instance and sends them to NeloUtil logs
 * and to first-page load analytics. Callers fill the public fields (book, product, viewer type,
 * error details) and the page status map, then call the logging methods, which read those fields.
 * First-page timing follows an order: startFirstPageLoad stamps the start and clears the phase
 * stamps, callers set the reserve, header and page-load stamps as each phase finishes, and
 * reportFirstPageLoad turns them into durations and clears them.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.text.TextUtils
import android.util.SparseIntArray
import java.util.Random
import jp.quatenex.linemanga.android.epub.EpubFileInvalidException
import jp.quatenex.linemanga.android.exception.ViewerImageException
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo
import app.viewer.tracking.ViewerLoadTracker
import timber.log.Timber

/**
 * ViewerでのエラーをNeloに送る
 */
open class ViewerNeloHelper {

    @JvmField
    var bookId: String? = null
    @JvmField
    var productId: String? = null
    @JvmField
    var viewerType: String? = null
    // エラーコード
    @JvmField
    var errorCode: String? = null
    // その他エラー詳細情報
    @JvmField
    var extraInfo: String? = null
    /**
     * Read only for the two MD viewer types, where true selects the ORIDERI source and marks the
     * load as not including a download.
     */
    @JvmField
    var isOrideri: Boolean = false

    // 1ページ目読み込み開始時間
    @JvmField
    var firstPageStartTime: Long = 0
    // １ページ目のダウンロードまでの時間
    @JvmField
    var reserveTime: Long = 0
    // １ページ目のヘッダーリクエストの時間
    @JvmField
    var headerResponseTime: Long = 0
    // 1ページ目の読み込み時間
    @JvmField
    var pageLoadTime: Long = 0

    /**
     * ページごとの読み込み状態
     */
    @JvmField
    val pageLoadStatus = SparseIntArray()

    /**
     * Returns unless bookId and viewerType are set and at least one page is tracked, and then
     * keeps only draws of 0 or 1 out of 0..99, about 2 calls in 100. Pages whose status is still 0
     * count as errors; e.g. 3 of 20 gives 0.15 and logs "3/20", while 2 of 20 gives exactly 0.1
     * and sends nothing.
     */
    fun logLoadingStatus() {
        if (bookId == null || viewerType == null || pageLoadStatus.size() == 0 ||
            Random().nextInt(100) > 1) {
            return
        }

        val sb = StringBuilder()
        sb.append("Viewer_loading_status | book_id : ").append(bookId).append(" | viewer_type : ")
            .append(viewerType).append(" | loading_status : ")
        var errorPageCount = 0
        for (i in 0 until pageLoadStatus.size()) {
            if (pageLoadStatus.valueAt(i) == 0) {
                errorPageCount++
            }
        }

        // 読み込みエラーの割合が一定以上の場合、Neloにログを送る
        val errorRatio = errorPageCount * 1f / pageLoadStatus.size()
        if (errorRatio <= 0.1f) {
            return
        }

        sb.append(errorPageCount).append("/").append(pageLoadStatus.size())
        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, "jp.quatenex.linemanga.android.ViewerError", sb.toString())
    }

    @Synchronized
    fun initPageStatus(page: Int) {
        // The page gets status 0 only when it has no entry yet (-1 is the missing default), so a
        // status already recorded for it is kept; this shares the instance lock with
        // reportFirstPageLoad.
        if (-1 == pageLoadStatus.get(page, -1)) {
            pageLoadStatus.put(page, 0)
        }
    }

    fun logError(localErrorCode: String?, message: String?, throwable: Throwable?) {
        val sb = StringBuilder()
        // An empty or null bookId is written as "NULL"; the optional message follows the local
        // error code directly, and the field-level errorCode and extraInfo are added only when
        // non-empty.
        sb.append("jp.quatenex.linemanga.android.ViewerError | book_id : ")
            .append(if (TextUtils.isEmpty(bookId)) "NULL" else bookId)
            .append(" | viewer_type : ").append(viewerType ?: "not set viewer_type")
            .append(" | local_error_code : ").append(localErrorCode)
        if (!TextUtils.isEmpty(message)) {
            sb.append(message)
        }
        if (throwable != null) {
            sb.append(" | exception : ").append(throwable.javaClass.name).append(" | exception msg : ")
                .append(throwable.message)
        }

        if (!TextUtils.isEmpty(errorCode)) {
            sb.append(" | error_code : ").append(errorCode)
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            sb.append(" | extra info : ").append(extraInfo)
        }

        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.INFO, throwable, sb.toString())
    }

    fun reportPageLoadClosed() {
        // Reports a load that ended without the first page showing: with isLoaded false, start
        // page and file size are left out and durations end at the current time.
        reportFirstPageLoad(0, null, false)
    }

    @Synchronized
    fun reportFirstPageLoad(startPage: Int, fileSize: FileSizeInfo?, isLoaded: Boolean) {
        // Nothing is reported unless startFirstPageLoad ran since the last report, so a repeated
        // call returns here; an unknown viewerType returns below without clearing the timing
        // fields.
        if (firstPageStartTime == 0L || bookId == null || viewerType == null) {
            // 無効なデータ
            return
        }
        val productType: String
        val distributionSource: ViewerDistributionSourceType
        val isDownloadIncluded: Boolean
        // Only the MD types with isOrideri false count the file download, which measures load time
        // from the page-load stamp and adds header and metadata durations.
        when (viewerType) {
            "VIEWER_TYPE_INDIES" -> {
                productType = "indies"
                distributionSource = ViewerDistributionSourceType.ORIGINAL
                isDownloadIncluded = false
            }
            "VIEWER_TYPE_MD_PERIODIC" -> {
                productType = "periodic"
                distributionSource = if (isOrideri)
                    ViewerDistributionSourceType.ORIDERI
                else
                    ViewerDistributionSourceType.MD
                isDownloadIncluded = !isOrideri
            }
            "VIEWER_TYPE_MD_TANKOPON" -> {
                productType = "store"
                distributionSource = if (isOrideri)
                    ViewerDistributionSourceType.ORIDERI
                else
                    ViewerDistributionSourceType.MD
                isDownloadIncluded = !isOrideri
            }
            "VIEWER_TYPE_ORIGINAL_PERIODIC" -> {
                productType = "periodic"
                distributionSource = ViewerDistributionSourceType.ORIGINAL
                isDownloadIncluded = false
            }
            else -> return
        }

        val builder = ParamBuilder()
        builder.putValue("screen", "Viewer")
        builder.putValue("menu", "viewer_first_page_load")
        builder.putValue("product_type", productType)
        builder.setViewerDistributionSource(distributionSource)
        builder.putValue("book_id", bookId!!)
        builder.putValue("product_id", productId)
        builder.putValue("viewer_page_load_status", if (isLoaded) "loaded" else "closed")
        builder.putValue("network_type", if (NetworkStater.instance.isWifiConnected()) "wifi" else "cellular")
        if (isLoaded && fileSize != null) {
            builder.putValue("start_page", startPage.toString())
            builder.putValue("file_size", fileSize.fileSize.toString())
            builder.putValue("file_size_type", fileSize.type!!.displayName)
        }

        // With download: start 1000, reserve 1500, header 1700, page load 2000, now 2600 gives
        // reserve 500, load 600, total 1600, header 200, metadata 300. Without download, load runs
        // from reserve, giving 1100; a phase stamp still 0 makes its end fall back to now or its
        // duration 0.
        val current = System.currentTimeMillis()
        val endReserve = if (reserveTime > 0) reserveTime else current
        val reserve = endReserve - firstPageStartTime
        // ダウンロードを含む場合はページ読み込み開始から、それ以外は予約完了からの経過時間
        val loadStart = if (isDownloadIncluded) pageLoadTime else reserveTime
        val load = if (loadStart > 0) current - loadStart else 0L
        builder.putValue("viewer_reserve_duration", reserve.toString())
        builder.putValue("viewer_page_load_duration", java.lang.Long.toString(load))
        builder.putValue("viewer_first_page_load_total", java.lang.Long.toString(current - firstPageStartTime))

        if (isDownloadIncluded) {
            // ファイル取得処理の詳細時間
            val headerReq = if (reserveTime > 0) {
                (if (headerResponseTime > 0) headerResponseTime else current) - reserveTime
            } else 0L
            val metaDl = if (headerResponseTime > 0) {
                (if (pageLoadTime > 0) pageLoadTime else current) - headerResponseTime
            } else 0L
            builder.putValue("viewer_header_request_duration", headerReq.toString())
            builder.putValue("viewer_metadata_duration", metaDl.toString())
        }
        LineAnalyticsUtil.logImpressionMap(builder.params)

        WebtoonAnalytics.logImpression(
            "Viewer", "viewer_first_page_load", ViewerLoadTracker(
                productType, isLoaded, System.currentTimeMillis(),
                bookId!!, productId ?: "", reserve, load, firstPageStartTime, fileSize, startPage,
                isDownloadIncluded, reserveTime, headerResponseTime, pageLoadTime
            )
        )
        // リセット
        firstPageStartTime = 0
        // Clearing every stamp makes the next report wait for a new startFirstPageLoad.
        reserveTime = 0
        headerResponseTime = 0
        pageLoadTime = 0
        Timber.d(null as String?)
    }

    /**
     * Starts a new first-page measurement and drops stamps left from an earlier, unreported load.
     */
    fun startFirstPageLoad() {
        firstPageStartTime = System.currentTimeMillis()
        reserveTime = 0
        headerResponseTime = 0
        pageLoadTime = 0
    }

    companion object {

        @JvmField
        var instance: ViewerNeloHelper? = null

        @JvmStatic
        fun getInstance(): ViewerNeloHelper {
            // Created on first call and reused afterwards; the public instance field can also be
            // set or cleared directly.
            if (instance == null) {
                instance = ViewerNeloHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun reportImageLoadError(position: Int, bookId: String?, e: Throwable?) {
            // When an EpubFileInvalidException wraps a ViewerImageException, the inner exception
            // is logged instead; any other throwable is logged as given.
            var e = e
            // EpubFileInvalidExceptionが保持するViewerImageExceptionを取り出す
            if (e is EpubFileInvalidException) {
                val inner = e.exception
                if (inner is ViewerImageException) {
                    e = inner
                }
            }
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.INFO,
                e,
                "0302_0005",
                "ImageLoader bitmap load error. bookId: $bookId position: $position"
            )
        }
    }
}
