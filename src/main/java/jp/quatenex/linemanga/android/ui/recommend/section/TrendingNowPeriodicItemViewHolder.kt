/*
 * Binds one trending-now periodic entry as a grid item and reports taps to the Listener with the
 * product and its section index. The bound item is kept in a field, so the click handler set up
 * once in init reads whichever item was bound last.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeItemBinding
import jp.quatenex.linemanga.android.ui.recommend.data.GridTypeItem
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

@StabilityInferred(parameters = 0)
class TrendingNowPeriodicItemViewHolder(
    private val binding: RecommendGridTypeItemBinding,
    private val listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    private var item: HomeRecommendComponentItem.TrendingNowPeriodicItem? = null

    init {
        itemView.onClick {
            // Before the first bindItem the field is null, so a tap does nothing.
            item?.also {
                listener.onTrendingProductClick(it.item, it.sectionIndex)
            }
        }
    }

    override fun bindItem(item: HomeRecommendComponentItem) {
        item as HomeRecommendComponentItem.TrendingNowPeriodicItem
        this.item = item
        binding.setItem(GridTypeItem(item.item, item.type.sectionType))
    }

    /**
     * No analytics events are returned for this row.
     */
    override fun getSentLAEvents(sentLAEventObjects: List<Any?>): List<Any> = emptyList()

    interface Listener {
        fun onTrendingProductClick(product: TrendingNowProduct, index: Int)
    }
}
