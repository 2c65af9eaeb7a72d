/*
 * Logs a ranking screen view, then schedules a ShowRankingTask built from the link's type and id
 * query parameters, either of which may be null.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class Router42Route1(
    private val controller: MainDeepLinkControllerOld
) : Lambda<Any>(1), Function1<Uri, Any> {
    override fun invoke(deepLinkUri: Uri): Any {
        val type = deepLinkUri.getQueryParameter("type")
        val id = deepLinkUri.getQueryParameter("id")
        with(controller) {
            LineAnalyticsUtil.sendScreenView(LineMangaBaseTabActivity.TabType.RANKING.tabName)
            // Delayed 200 ms. With a null handler nothing is scheduled, though the screen view was
            // already sent and true is still returned.
            activity.handler?.postDelayed(ShowRankingTask(activity, type, id, 0), 200)
        }
        return true
    }
}
