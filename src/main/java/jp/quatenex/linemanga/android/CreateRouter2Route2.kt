package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment

internal class CreateRouter2Route2(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        // Null when the link has no tab parameter; null passes through the mapping unchanged.
        var tab = uri.getQueryParameter("tab")

        controller.run {
            // Map the gender tab names to their ranking tab keys
            tab = when (tab) {
                "male" -> "gender:1"
                "female" -> "gender:2"
                else -> tab
            }

            LineAnalyticsUtil.sendScreenView(StoreRankingFragment.toScreenName(GenreType.BOOK_RANKING))
            val title = getString(R.string.sell_ranking)
            val inCurrentTab = isInCurrentTab(uri)
            // If activity.handler is null nothing is posted, but the route still returns true.
            activity.handler?.post {
                // The ranking opens on the mapped tab key, in the current tab or in the Store tab.
                val fragment = StoreRankingFragment.newInstance(title, tab, GenreType.BOOK_RANKING)
                if (inCurrentTab) activity.showFragment(fragment)
                else activity.addTabFragment(jp.quatenex.linemanga.android.data.tab.TabType.STORE, fragment)
            }
        }

        return true
    }
}
