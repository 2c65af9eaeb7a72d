/*
 * Returns the genre data of the pager's current page, or null, as a function object that the
 * binding helpers can apply to a binding.
 */
package jp.quatenex.linemanga.android.ui.store

import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.databinding.FragmentStoreRankingLayoutBinding
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentData

object RankingGenreSelector : Function1<FragmentStoreRankingLayoutBinding, RankingGenre?> {
    override fun invoke(binding: FragmentStoreRankingLayoutBinding): RankingGenre? {
        return binding.viewPager.currentData<RankingGenre>()
    }
}
