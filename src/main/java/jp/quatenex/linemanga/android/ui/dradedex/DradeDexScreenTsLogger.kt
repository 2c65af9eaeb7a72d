/*
 * Sends viewer menu click events to two analytics backends. LineAnalyticsUtil gets the screen,
 * menu, click target, a fixed product_type and the ids. WebtoonAnalytics gets the same click, with
 * the ids under short keys. Any extra params are copied into both, and logCollectingClick builds
 * such params and delegates here.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object DradeDexScreenTsLogger {
    @JvmStatic
    fun logViewerMenuClick(bookId: String?, productId: String?, clickTarget: String?, component: String?, params: HashMap<String, String?>?) {
        val analyticsParams = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "viewer")
            putValue("menu", component)
        }
        analyticsParams.putValue("click_target", clickTarget)
        analyticsParams.putValue("product_type", "periodic")
        analyticsParams.putValue("book_id", bookId)
        analyticsParams.setProductId(productId)
        // With null params, only the fixed fields and ids are sent.
        if (params != null) {
            for (key in params.keys) {
                analyticsParams.putParam(key, params[key])
            }
        }
        LineAnalyticsUtil.logClick(analyticsParams.params)
        WebtoonAnalytics.logClick("viewer", component, clickTarget) {
            // This putParam takes the value first and the key second, the reverse of
            // ParamBuilder.putParam above.
            putParam(bookId, "cl")
            putParam(productId, "pi")
            if (params != null) {
                for (key in params.keys) {
                    putParam(params[key], key)
                }
            }
        }
    }

    @JvmStatic
    fun logCollectingClick(volume: Int, relatedBookId: String, bookId: String, productId: String) {
        val params = HashMap<String, String?>().apply {
            // The volume is sent as its decimal string, for example 3 becomes "3".
            put("collecting_book_volume", volume.toString())
            put("collecting_book_id", relatedBookId)
        }
        logViewerMenuClick(bookId, productId, "book", "viewer_end_collecting", params = params)
    }
}
