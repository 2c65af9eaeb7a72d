/*
 * Records a bar event for a fixed screen and menu in two analytics systems: a null target logs an
 * impression, and any other value logs a click naming that target.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class ZeroPassBarClickListener(
    activity: FragmentActivity,
    private val screenName: String,
    private val menuName: String
) {
    fun trackClick(targetName: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screenName)
            putValue("menu", menuName)
            // The tab parameter is always sent, as an empty string.
            putValue("tab", "")
        }
        val params = builder.params
        if (targetName == null) {
            LineAnalyticsUtil.logImpressionMap(params)
            WebtoonAnalytics.logImpression(screenName, menuName)
        } else {
            // Only the click path adds a target, both to the builder and to the second logger's
            // call.
            builder.setClickTarget(targetName)
            LineAnalyticsUtil.logClick(params)
            WebtoonAnalytics.logClick(screenName, menuName, targetName)
        }
    }
}
