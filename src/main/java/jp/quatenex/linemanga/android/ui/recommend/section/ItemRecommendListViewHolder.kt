package jp.quatenex.linemanga.android.ui.recommend.section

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
    HomeRecommendComponentViewHolder(binding) {

    /**
     * The lazy adapter is forced in init, so it is built with the holder. Its click handler needs
     * bind to have set item, or item!! throws.
     */
    val adapter: Lazy<HomeRecommendGridTypeAdapter> = lazy {
        HomeRecommendGridTypeAdapter(
            showRank = false,
            showRevoke = false,
            showLabel = true,
            backgroundColor = R.color.manga_bg_47,
            listener = object : RecommendItemListView.Listener<HomeRecommendItem> {
                override fun onHideClick(item: HomeRecommendItem) {
                }

                override fun onItemClick(item: HomeRecommendItem, position: Int) {
                    // The fourth argument is this holder's position in the outer list, not the
                    // position inside the inner grid.
                    listener.onItemClicked(
                        this@ItemRecommendListViewHolder.item!!,
                        item,
                        position,
                        this@ItemRecommendListViewHolder.position
                    )
                }
            }
        )
    }

    init {
        binding.list.run {
            setupGridLayout()
            adapter = this@ItemRecommendListViewHolder.adapter.value
        }

        binding.moreButtonTouchArea.setOnClickAction {
            listener.onMoreClicked(item!!)
        }
    }

    /**
     * This is declared after init, so it starts as null after init runs. That is fine because init
     * only installs lambdas that read it later.
     */
    var item: HomeRecommendComponentItem.ItemRecommendList? = null

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<Any> {
        val item = item ?: return emptyList()
        val visiblePositions =
            binding.list.getVisibleItemPositions(null)
        val builders = buildItemListEvents(
            sentLAEventObjects, visiblePositions,
            eventName = when (item.item?.isPeriodic) {
                true -> "home_periodic_item_recommend"
                else -> "home_book_item_recommend"
            },
            itemList = adapter.value.currentList,
            tag = null,
            params = with(MapExtensions) { logContext plus item.logContext },
        )
        // Every event from this section gets the same order, the section's index.
        builders.forEach { it.setOrder(item.index) }
        return builders
    }

    override fun bind(componentItem: HomeRecommendComponentItem) {
        val item = componentItem as HomeRecommendComponentItem.ItemRecommendList
        this.item = item
        adapter.value.submitList(item.list, null)
        binding.title = item.title
        binding.executePendingBindings()
    }

    interface Listener {
        fun onItemClicked(list: HomeRecommendComponentItem.ItemRecommendList, item: HomeRecommendItem, position: Int, index: Int)
        fun onMoreClicked(list: HomeRecommendComponentItem.ItemRecommendList)
    }
}
