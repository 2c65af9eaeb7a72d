/*
 * Reacts to tab changes in a TabHost. A change to the INDIES tab logs a click to both analytics
 * systems, and every change then runs the owning fragment's reset callback.
 */
package app.draverio

import android.widget.TabHost
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.draverio.DraveRioTabFragment

internal class DraveRioTabListener(
    val fragment: DraveRioTabFragment,
) : TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String?) {
        // A null or different tab id skips logging but still triggers the reset.
        if (tabId == "INDIES") {
            val logParams = LineAnalyticsUtil.ParamBuilder().apply {
                setScreen("periodic_week")
                setMenu("week_indies")
                setClickTarget("week_indies")
            }.params
            LineAnalyticsUtil.logClick(logParams)
            WebtoonAnalytics.logClick(
                "periodic_week",
                "week_indies",
                "week_indies"
            )
        }
        fragment.resetCallback.invoke()
    }
}
