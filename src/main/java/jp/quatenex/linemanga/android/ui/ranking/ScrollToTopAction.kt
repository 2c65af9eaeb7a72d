/*
 * Stateless callable that jumps the bound ranking list straight back to its first position,
 * without a smooth scroll.
 */
package jp.quatenex.linemanga.android.ui.ranking

import jp.quatenex.linemanga.android.databinding.RankingListLayoutBinding

internal object ScrollToTopAction : (RankingListLayoutBinding) -> Unit {

    override fun invoke(binding: RankingListLayoutBinding) {
        binding.rankingList.scrollToPosition(0)
    }
}
