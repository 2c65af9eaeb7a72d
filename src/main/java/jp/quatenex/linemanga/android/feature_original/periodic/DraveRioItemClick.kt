/*
 * Logs a click on one periodic week-list item to two analytics sinks, then passes the item to
 * onItemClick. The tab order and the sorting settings are read once and shared by both logs, which
 * run one after the other before the callback.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.extensions.toInt
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.draverio.notification.DraveRioClickLogger

/**
 * Returns a lambda: nothing is logged and onItemClick is not called until the caller invokes that
 * lambda.
 */
internal fun draveRioItemClick(
    data: PeriodicData,
    index: Int,
    tabType: DraveRioTabType,
    sorting: DraveRioSorting,
    onItemClick: (PeriodicData) -> Unit
) = {
    val tab = tabType.tabOrder
    val isSubscriptionFirst = sorting.isSubscriptionFirst
    val completionSorting = sorting.completionSorting
    val gender = sorting.gender

    LineAnalyticsUtil.ParamBuilder()
        .apply {
            putValue("screen", "periodic_week")
            putValue("menu", "week_list")
            putValue("click_target", "periodic")
            // The tab label is the tab order with a prefix, so tabOrder 3 gives week_3.
            putValue("week_no_tab", "week_$tab")
            // Uses the same tab and sorting values that the webtoon logger below receives.
            putValue("week_sort", DraveRioLogSender.buildLogString(tab, completionSorting, gender))
            putValue("is_bookmark", isSubscriptionFirst.toInt().toString())
            putValue("product_id", data.id)
            setPosition(index)
            putAllParams(data.logContext)
        }
        .also { LineAnalyticsUtil.logClick(it.params) }

    WebtoonAnalytics.logClick(
        "periodic_week",
        "week_list",
        "periodic",
        DraveRioClickLogger(
            tab,
            completionSorting,
            gender,
            isSubscriptionFirst,
            data,
            index
        )
    )

    onItemClick(data)
}
