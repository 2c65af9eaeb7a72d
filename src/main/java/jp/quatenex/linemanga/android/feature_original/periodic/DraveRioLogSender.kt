/*
 * Builds and sends analytics data for the weekly listing's sort control. buildLogString chooses
 * which sort label applies to a given tab. sendSortLog reports a sort click to two analytics
 * backends, using the same screen, menu and target values for both.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.logString
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.draverio.sortLogString
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object DraveRioLogSender {
    @JvmStatic
    fun buildLogString(
        tabType: Int,
        completionSorting: CompletionSorting,
        draveRioGender: DraveRioGender
    ): String? {
        // For example, the NEW tab yields null, the COMPLETE tab yields the completion sorting's
        // label, and any other tab yields the gender label.
        return when (tabType) {
            DraveRioTabType.NEW.getLogType() -> null
            DraveRioTabType.COMPLETE.getLogType() -> completionSorting.sortLogString()
            else -> draveRioGender.logString()
        }
    }

    @JvmStatic
    fun sendSortLog() {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "periodic_week")
        paramBuilder.putValue("menu", "week_list")
        paramBuilder.setClickTarget("sort")

        // The same click is logged through both analytics utilities.
        LineAnalyticsUtil.logClick(paramBuilder.params)

        WebtoonAnalytics.logClick("periodic_week", "week_list", "sort")
    }
}
