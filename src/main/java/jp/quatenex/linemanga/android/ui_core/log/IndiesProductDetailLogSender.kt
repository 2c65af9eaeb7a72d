/*
 * Sends a click on the indies product description screen to both analytics backends. Each carries
 * the same screen, the system menu, the click target and the product ID.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object IndiesProductDetailLogSender {

    /**
     * productId is a non-null String, unlike the nullable book ID in BookDetailLogSender.
     */
    fun sendProductDetailClick(clickTarget: String, productId: String) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", SCREEN_ID)
            putValue("menu", "system")
            putValue("click_target", clickTarget)
            putValue("product_id", productId)
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick(SCREEN_ID, "system", clickTarget) {
            putParam(productId, "product_id")
        }
    }

    /**
     * The screen name shared by both the LineAnalyticsUtil map and the WebtoonAnalytics call.
     */
    private const val SCREEN_ID = "description_indies"
}
