/*
 * Shows one item-recommend section of the home screen as a grid of products and reports its clicks
 * and visible items. The constructor attaches the grid adapter to the list and wires the more
 * button. bind stores the section, submits its products and sets the title. Both click paths read
 * the stored section with !!, so they throw if fired before the first bind. collectLogEvents
 * builds analytics events from the visible grid positions, the adapter's current list and the
 * stored section.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeRecommendListComponentBinding
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class ItemRecommendListViewHolder(
    val binding: RecommendGridTypeRecommendListComponentBinding,
    listener: Listener,
) :
    HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    /**
     * The click callback passes four things to the listener: the bound section, the tapped
     * product, that product's position in the grid, and this holder's own position property.
     */
    val adapter: Lazy<HomeRecommendGridTypeAdapter<TagProduct>> = lazy {
        HomeRecommendGridTypeAdapter<TagProduct>(SectionType.ITEM_RECOMMEND_LIST) { item, position ->
            listener.onItemClicked(
                this@ItemRecommendListViewHolder.item!!,
                item,
                position,
                this@ItemRecommendListViewHolder.position
            )
        }
    }

    init {
        binding.list.run {
            setupGridLayout()
            // Reading value here creates the adapter during construction, so the lazy is always
            // initialized once the holder exists.
            adapter = this@ItemRecommendListViewHolder.adapter.value
        }

        binding.moreButton.setOnClickAction {
            listener.onMoreClicked(item!!)
        }
    }

    /**
     * The init block above only registers callbacks that read this later. An assignment made
     * inside init would be reset to null by this initializer, which runs afterwards.
     */
    var item: HomeRecommendComponentItem.ItemRecommendList? = null

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        // Before the first bind there is nothing to log, so an empty list is returned.
        val item = item ?: return emptyList()
        val visiblePositions =
            binding.list.getVisibleItemPositions(null)
        val builders = buildItemListEvents(
            sentLAEventObjects, visiblePositions,
            menu = when (item.item?.isPeriodic) {
                true -> "home_periodic_item_recommend"
                else -> "home_book_item_recommend"
            },
            dataList = adapter.value.getCurrentList(),
            tag = null,
            logContext = with(MapExtensions) { logContext plus item.logContext },
        )
        // Every event from this section is stamped with the section's index as its order.
        builders.forEach { it.setOrder(item.index) }
        return builders
    }

    override fun bind(componentItem: HomeRecommendComponentItem) {
        // The cast throws ClassCastException if a different component type is routed to this
        // holder.
        val item = componentItem as HomeRecommendComponentItem.ItemRecommendList
        this.item = item
        adapter.value.submitList(item.list, null)
        binding.setTitle(item.title)
        // Applies the new title immediately instead of on the next frame, so the recycled view
        // never shows the previous section's title.
        binding.executePendingBindings()
    }

    interface Listener {
        fun onItemClicked(list: HomeRecommendComponentItem.ItemRecommendList, item: HomeRecommendItem, position: Int, index: Int)
        fun onMoreClicked(list: HomeRecommendComponentItem.ItemRecommendList)
    }
}
