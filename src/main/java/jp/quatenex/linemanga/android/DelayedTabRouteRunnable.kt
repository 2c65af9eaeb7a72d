package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2

/**
 * A route's delayed screen on the link's "tab": 9 the coin history (target: the link, for in_current_tab; else under
 * HOME), 10 a volume's reviews over its detail (target: the book id). The tab is the screen's tab code.
 */
class DelayedTabRouteRunnable(
    private val controller: MainDeepLinkControllerOld,
    private val tab: String?,
    private val target: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val activity = controller.activity
        when (kind) {
            9 -> {
                val fragment = CoinHistoryFragment2.newInstance(CoinHistoryType.valueOf(tab?.toIntOrNull()))
                if (controller.isInCurrentTab(target as Uri)) activity.showFragment(fragment) else activity.addTabFragment(TabType.HOME, fragment)
            }
            10 -> activity.showFragment(ReviewFragment2.newInstance(target as String?, tab?.toIntOrNull()?.let { SortType.valueOf(it) }))
        }
    }
}
