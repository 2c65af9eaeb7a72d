/*
 * Shows the title row of the trending-now periodic section and gives no log events.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.RecommendTrendingNowPeriodicTitleBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

@StabilityInferred(parameters = 0)
class TrendingNowPeriodicTitleViewHolder(private val binding: RecommendTrendingNowPeriodicTitleBinding) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {
    override fun bind(item: HomeRecommendComponentItem) {
        // Any other HomeRecommendComponentItem subtype makes this cast throw ClassCastException.
        item as HomeRecommendComponentItem.TrendingNowPeriodicTitle
        binding.setTitle(item.title)
    }

    /**
     * Returning an empty list leaves nothing from this row to log, whatever objects were already
     * sent.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> = emptyList()
}
