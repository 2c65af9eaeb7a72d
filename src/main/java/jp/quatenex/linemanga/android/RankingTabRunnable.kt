package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2

/** The free-book ranking link's screen, on the link's genre tab: in the current tab, or else in [tabType]. */
class RankingTabRunnable(
    private val inCurrentTab: Boolean,
    private val activity: LineMangaMainActivity,
    private val tabType: TabType,
    private val tab: String?,
) : Runnable {
    override fun run() {
        val fragment = StoreRankingFragment2.newInstance(activity.getString(R.string.free_book_ranking), StoreRankingGridGenreType.FreeBookRanking, tab)
        if (inCurrentTab) activity.showFragment(fragment) else activity.addTabFragment(tabType, fragment)
    }
}
