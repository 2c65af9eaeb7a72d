/*
 * Fills a WebtoonParamBuilder with the parameters of a viewer log event for a periodic product.
 * These cover the toggle type, the product and book IDs, the distribution source, the network type
 * and the page positions, plus image-info and auto-download fields when image-info logging is
 * enabled for the app. The page numbers come from the constructor, and the rest are read from the
 * activity when invoke runs.
 */
package app.callbacks2

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking

class ViewerLogBuilder(
    val activity: BaseOriginalPeriodicViewerActivity,
    val productId: String,
    val currentPage: Int,
    val maxPage: Int,
    val minPage: Int
) : (Any?) -> Any {
    override fun invoke(param1: Any?): Any {
        val builder = param1 as WebtoonParamBuilder
        // readDirection 1 is logged as vertical, and every other direction as horizontal.
        a_2.s(
            builder, "toggle_type", "name", "toggle_type",
            if (activity.readDirection == 1) "vertical" else "horizontal"
        )
        // putParam takes the value first and the key second.
        builder.putParam("periodic", "product_type")
        builder.putParam(activity.bookIdOrEmpty(), "book_id")
        builder.putParam(productId, "product_id")
        val sourceType: WebtoonParamBuilder.ViewerDistributionSourceType? =
            WebtoonParamBuilder.ViewerDistributionSourceType.ORIGINAL
        if (sourceType != null) {
            builder.putParam(sourceType.value, "viewer_distribution_source")
        }
        // Any connection other than Wi-Fi, including none, is logged as cellular.
        val networkType = if (activity.networkStater.isWifiConnected()) "wifi" else "cellular"
        builder.putParam(networkType, "network_type")
        builder.putParam(activity.getImageCount().toString(), "total_page")
        a_2.n(currentPage, "current_page", "name", builder, "current_page")
        // startPageIndex is zero-based, so index 0 is logged as start_page 1.
        builder.putParam((activity.startPageIndex + 1).toString(), "start_page")
        a_2.n(maxPage, "max_page", "name", builder, "max_page")
        a_2.n(minPage, "min_page", "name", builder, "min_page")
        if (LineManga.getInstance().isImageInfoLogEnabled) {
            builder.putParam(ImageInfoLogTracking.toString(), "image_info")
            builder.putParam(activity.isAutoDownloadEnabled().toString(), "auto_download")
        }
        return Unit
    }
}
