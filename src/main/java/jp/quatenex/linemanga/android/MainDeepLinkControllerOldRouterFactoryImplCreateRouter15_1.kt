package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter15_1(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {
    override fun invoke(it: Uri, vars: Map<String, String>) = true.also {
        val target = vars["target"]
        // Matching is exact and case-sensitive; calling equals on the literal tolerates a null
        // target.
        when {
            "history".equals(target) -> {
                LineAnalyticsUtil.trackDeepLink("bookshelf_history")
                controller.activity.openBookshelf(BookshelfTab.READ_HISTORY)
            }
            "gift_ticket".equals(target) -> {
                LineAnalyticsUtil.trackDeepLink("bookshelf_mygift")
                controller.activity.openBookshelf(BookshelfTab.GIFT_TICKET)
            }
            else -> {
                LineAnalyticsUtil.trackDeepLink("bookshelf_bookmark")
                controller.activity.openBookshelf(BookshelfTab.SUBSCRIPTION)
            }
        }
    }
}
