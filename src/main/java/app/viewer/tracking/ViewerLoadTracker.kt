/*
 * Fills a WebtoonParamBuilder with viewer page-load metrics, all written as strings: identifiers,
 * load status, network type and durations. File size parameters are added only for a completed
 * load that has size info. Header-request and metadata durations are added only when
 * hasLoadosaiTime is set.
 */
package app.viewer.tracking

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.viewer.tracking.FileSizeInfo

class ViewerLoadTracker(
    val productType: String,
    val loaded: Boolean,
    val endTimestamp: Long,
    val bookId: String,
    val productId: String,
    val reserveTime: Long,
    val pageLoadTimeCount: Long,
    val firstPageLoadTimeCount: Long,
    val fileSizeInfo: FileSizeInfo?,
    val startPage: Int,
    val hasLoadosaiTime: Boolean,
    val requestTime: Long,
    val responseTime: Long,
    val responseEndTime: Long
) : (WebtoonParamBuilder) -> Unit {
    override operator fun invoke(builder: WebtoonParamBuilder) {
        builder.putParam(productType, "product_type")
        builder.putParam(if (loaded) "loaded" else "closed", "viewer_page_load_status")
        // Network type is read when the tracker is invoked. Any connection other than Wi-Fi is
        // reported as cellular.
        builder.putParam(if (NetworkStater.instance.isWifiConnected()) "wifi" else "cellular", "network_type")
        builder.putParam(endTimestamp.toString(), "timestamp")
        builder.putParam(bookId, "book_id")
        builder.putParam(productId, "product_id")
        builder.putParam("" + reserveTime, "viewer_reserve_duration")
        builder.putParam("" + pageLoadTimeCount, "viewer_page_load_duration")
        // For example, an end timestamp of 5000 and a firstPageLoadTimeCount of 3200 give 1800.
        builder.putParam("" + (endTimestamp - firstPageLoadTimeCount), "viewer_first_page_load_total")
        if (loaded && fileSizeInfo != null) {
            builder.putParam("" + startPage, "start_page")
            builder.putParam("" + fileSizeInfo.fileSize, "file_size")
            builder.putParam("" + fileSizeInfo.type.displayName, "file_size_type")
        }
        if (hasLoadosaiTime) {
            // Missing end times fall back to the end timestamp
            var requestMs = 0L
            // A request time of zero or less leaves the duration at 0. For example, a request at
            // 1000 with no response time and an end at 1600 gives 600.
            if (requestTime > 0L) {
                val end = if (responseTime > 0L) responseTime else endTimestamp
                requestMs = end - requestTime
            }
            var metaMs = 0L
            // Metadata time runs from the response time to responseEndTime, or to endTimestamp
            // when responseEndTime is unset.
            if (responseTime > 0L) {
                val end = if (responseEndTime > 0L) responseEndTime else endTimestamp
                metaMs = end - responseTime
            }
            builder.putParam("" + requestMs, "viewer_header_request_duration")
            builder.putParam("" + metaMs, "viewer_metadata_duration")
        }
    }
}
