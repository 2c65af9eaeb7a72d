/*
 * Opens the purchase or subscription bookshelf tab named by the "target" path variable and logs a
 * matching screen view, always reporting the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_2(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {
    override fun invoke(it: Uri, vars: Map<String, String>) = true.also {
        val target = vars["target"]
        // Any other target, including null, only selects the bookshelf tab and sends no screen
        // view.
        when {
            "store".equals(target) -> {
                LineAnalyticsUtil.sendScreenView("bookshelf_buy_product")
                controller.activity.openBookshelfTab(BookshelfTab.PURCHASE)
            }
            "periodic".equals(target) -> {
                LineAnalyticsUtil.sendScreenView("bookshelf_bookmark")
                controller.activity.openBookshelfTab(BookshelfTab.SUBSCRIPTION)
            }
            else -> controller.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.BOOKSHELF)
        }
    }
}
