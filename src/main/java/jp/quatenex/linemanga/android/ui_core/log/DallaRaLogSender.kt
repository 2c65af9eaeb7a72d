/*
 * Records a tap on the product-detail entry of the recommend previewer. It sends one click event
 * to LineAnalyticsUtil and one to WebtoonAnalytics, each with the same screen, menu, target and
 * fields.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object DallaRaLogSender {

    fun logPreviewerProductDetail(
        type: String?,
        productId: String,
        customParams: Map<String, String>?,
        popUpProductId: String,
        currentPage: Int,
        totalPage: Int
    ) {
        // Fixed keys are put first and customParams are merged last. Page numbers are sent as
        // decimal strings, so currentPage 3 of totalPage 10 becomes "3" and "10".
        val trackClickParams = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "recommend_previewer")
            putValue("menu", "recommend_previewer_product_detail")
            putValue("click_target", "product_detail")
            putValue("type", type)
            putValue("product_id", productId)
            putValue("popup_product_id", popUpProductId)
            putValue("current_page", currentPage.toString())
            putValue("total_page", totalPage.toString())
            putAllParams(customParams)
        }

        LineAnalyticsUtil.logClick(trackClickParams.params)

        // The Webtoon builder takes the value before the key, which is the reverse order of the
        // builder above.
        WebtoonAnalytics.logClick("recommend_previewer",
            "recommend_previewer_product_detail", "product_detail") {
                putParam(type, "type")
                putParam(productId, "product_id")
                putParam(popUpProductId, "popup_product_id")
                putParam(currentPage.toString(), "current_page")
                putParam(totalPage.toString(), "total_page")
                addMapEntries(customParams)
        }
    }

}
