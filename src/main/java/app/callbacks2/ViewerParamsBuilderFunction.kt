/*
 * Fills a WebtoonParamBuilder with the viewer's page-state params, using the constructor values
 * and the live activity. Product type, book and product ids and the page numbers come from fields
 * fixed at construction. Network type, total page and start page are read from the activity each
 * time this is invoked. image_info and auto_download are added only when gfpInitialized is true on
 * the LineManga instance.
 */
package app.callbacks2

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.viewer.tracking.ImageInfoLogTracking
import androidx.media3.extractor.text.a_2

class ViewerParamsBuilderFunction(val activity:BaseLineMangaViewActivity,val toggleType:Int,val productType:String,val bookId:String,val productId:String,val currentPage:Int,val maxPage:Int,val minPage:Int) :(WebtoonParamBuilder)->Unit {

    override fun invoke(param: WebtoonParamBuilder) {
        val l = activity
        // A toggleType of 1 maps to "vertical". Any other value, including 0, maps to
        // "horizontal".
        a_2.s(
            param,
            "toggle_type",
            "name",
            "toggle_type",
            if (toggleType == 1) "vertical" else "horizontal"
        )
        param.putParam(productType, "product_type")
        param.putParam(bookId, "book_id")
        param.putParam(productId, "product_id")
        param.putParam(LineAnalyticsUtil.ParamBuilder.ViewerDistributionSourceType.ORIGINAL, "distribution_source")
        param.putParam(
            if (l.networkStater.isWifiConnected()) "wifi" else "cellular",
            "network_type"
        )
        param.putParam(l.getTotalPageCount().toString(), "total_page")
        a_2.n(currentPage, "current_page", "name", param, "current_page")
        // startPageIndex counts from zero, so adding 1 logs a page number that counts from one,
        // e.g. index 0 is logged as "1".
        param.putParam((l.startPageIndex + 1).toString(), "start_page")
        a_2.n(maxPage, "max_page", "name", param, "max_page")
        a_2.n(minPage, "min_page", "name", param, "min_page")
        if (LineManga.getInstance2().gfpInitialized) {
            param.putParam(
                ImageInfoLogTracking.toString(),
                "image_info"
            )
            param.putParam(l.isAutoDownloadEnabled().toString(), "auto_download")
        }
    }
}
