/*
 * Opens the bookshelf view named by the "target" path variable and logs a matching screen view,
 * always reporting the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_1(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {
    override fun invoke(it: Uri, vars: Map<String, String>) = true.also {
        val target = vars["target"]
        // Comparing with the literal first makes a null target simply unequal, so null or unknown
        // targets such as "foo" reach the else branch and open SUBSCRIPTION with a
        // "bookshelf_bookmark" view.
        when {
            "history".equals(target) -> {
                LineAnalyticsUtil.sendScreenView("bookshelf_history")
                controller.activity.openBookshelfTab(BookshelfTab.READ_HISTORY)
            }
            "gift_ticket".equals(target) -> {
                LineAnalyticsUtil.sendScreenView("bookshelf_mygift")
                controller.activity.openGiftTicket()
            }
            else -> {
                LineAnalyticsUtil.sendScreenView("bookshelf_bookmark")
                controller.activity.openBookshelfTab(BookshelfTab.SUBSCRIPTION)
            }
        }
    }
}
