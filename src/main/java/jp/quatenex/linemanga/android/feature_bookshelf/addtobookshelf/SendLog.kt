/*
 * Sends add-to-bookshelf analytics to both LineAnalyticsUtil and WebtoonAnalytics, using the same
 * menu name for the screen and menu fields. Impressions are throttled through a
 * CheckIntervalBoolean supplied by the caller, while clicks are sent on every call.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

/**
 * Builds a map holding screen, menu and click_target, then sends the same three values
 * positionally to WebtoonAnalytics.
 */
fun trackAddBookClick(clickTarget: String) {
    val menu = "bookshelf_add_book"
    val param = LineAnalyticsUtil.ParamBuilder().apply {
        putValue("screen", menu)
        putValue("menu", menu)
        putValue("click_target", clickTarget)
    }.params

    LineAnalyticsUtil.logClick(param)
    WebtoonAnalytics.logClick(menu, menu, clickTarget)
}

fun trackAddBookImpression(impIntervalBoolean: CheckIntervalBoolean) {
    // Nothing is logged while isWithinInterval is true, so repeated calls inside the interval send
    // no impression to either tracker.
    if (impIntervalBoolean.isWithinInterval) return

    val menu = "bookshelf_add_book"
    LineAnalyticsUtil.logImpressionMap(
        LineAnalyticsUtil.ParamBuilder().setScreen(menu).setMenu(menu).params)
    WebtoonAnalytics.logImpression(menu, menu)
}

/**
 * This works like the book impression but with the product menu name; the two share an interval
 * only when the caller passes them the same CheckIntervalBoolean.
 */
fun trackAddProductImpression(impIntervalBoolean: CheckIntervalBoolean) {
    if (impIntervalBoolean.isWithinInterval) return

    val menu = "bookshelf_add_product"
    LineAnalyticsUtil.logImpressionMap(
        LineAnalyticsUtil.ParamBuilder().setScreen(menu).setMenu(menu).params)
    WebtoonAnalytics.logImpression(menu, menu)
}
