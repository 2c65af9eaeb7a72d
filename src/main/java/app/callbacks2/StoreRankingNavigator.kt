/*
 * Opens the store ranking list in two passes of the same Runnable. Mode 0 switches to the STORE
 * tab, scrolls it to the top and posts a mode 1 instance to the activity handler, so the fragment
 * is added after the tab change has been processed. Mode 1 adds a book ranking fragment for the
 * genre all to the current tab.
 */
package app.callbacks2

import android.text.TextUtils
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import jp.quatenex.linemanga.android.main.TabDelegator

class StoreRankingNavigator(
    private val mode: Int,
    private val title: String?,
    private val activity: LineMangaMainActivity
) : Runnable {
    override fun run() {
         when (mode) {
             0 -> {
                 activity.tabDelegator.setCurrentTab(TabType.STORE, false)
                 activity.tabDelegator.scrollToTop()
                 activity.handler.post(StoreRankingNavigator(1, title, activity))
             }
             else -> {
                 if (!TextUtils.isEmpty("all")) {
                     val delegator: TabDelegator = activity.tabDelegator
                     // A null or empty title falls back to the ranking string resource, so the !!
                     // below is only reached with a non-empty title.
                     val store = if (TextUtils.isEmpty(title)) {
                         activity.getString(R.string.ranking)
                     } else {
                         title!!
                     }
                     delegator.addFragmentToCurrentTab(
                         StoreRankingFragment2.create(
                             store,
                             StoreRankingListGenreType.BookRanking,
                             "all"
                         )
                     )
                 }
             }
         }
    }

}
