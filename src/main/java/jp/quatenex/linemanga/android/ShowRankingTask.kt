package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment

/** Kind 0: the ranking link's screen, for the link's type and genre id (either may be null). */
class ShowRankingTask(
    private val activity: LineMangaMainActivity,
    private val type: String?,
    private val id: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        activity.showFragment(RankingFragment.newInstance(type, id))
    }
}
