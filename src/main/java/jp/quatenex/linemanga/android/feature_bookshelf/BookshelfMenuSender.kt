/*
 * Reports a bookshelf-menu click to two analytics backends under the same screen and menu names.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object BookshelfMenuSender {

    /**
     * Only clickTarget varies between events: screen and menu are both fixed to bookshelf_settings
     * for both backends.
     */
    fun sendClickEvent(clickTarget: String) {
        val screenParam = LineAnalyticsUtil.ParamBuilder()
        screenParam.putValue("screen", "bookshelf_settings")
        screenParam.putValue("menu", "bookshelf_settings")
        screenParam.putValue("click_target", clickTarget)
        val builder = screenParam.params
        LineAnalyticsUtil.logClick(builder)
        WebtoonAnalytics.logClick("bookshelf_settings", "bookshelf_settings", clickTarget)
    }
}
