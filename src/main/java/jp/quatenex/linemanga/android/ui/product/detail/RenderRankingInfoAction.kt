/*
 * Click handler for the ranking info. It builds a ranking category from the response's ranking
 * fields, pushes a ranking list for that category, then logs a "ranking" click.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.ui.ranking.RankingListFragment

class RenderRankingInfoAction(
    private val fragment: IntegratedProductDetailFragment,
    private val ranking: IntegratedProductDetailResponse.Ranking
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The ranking list is pushed only when the host is LineMangaMainActivity, but the click
        // event is logged either way.
        if (fragment.activity is LineMangaMainActivity) {
            val category = Category(ranking.text, ranking.categoryType, ranking.genreId, false)
            val rankingFragment =
                RankingListFragment.newInstance(category, true, ranking.gender)
            fragment.pushFragment(rankingFragment)
        }
        fragment.sendCommonButtonClickEvent("ranking", false)
    }
}
