/*
 * Builds the list fragment for one genre, with that genre and the view model's genre type in its
 * arguments under these literal keys; it is given to the looping pager adapter as the page
 * factory.
 */
package jp.quatenex.linemanga.android.ui.store

import android.os.Bundle
import jp.quatenex.linemanga.android.data.RankingGenre

internal class RankingFragmentFactory(private val fragment: StoreRankingFragment) : Function1<RankingGenre, StoreRankingListFragment> {
    override fun invoke(rankingGenre: RankingGenre): StoreRankingListFragment {
        val genreType = fragment.viewModel.genreType
        val listFragment = StoreRankingListFragment()
        val bundle = Bundle()
        bundle.putSerializable("key_genre", rankingGenre)
        bundle.putSerializable("KEY_GENRE_TYPE", genreType)
        listFragment.arguments = bundle
        return listFragment
    }
}
