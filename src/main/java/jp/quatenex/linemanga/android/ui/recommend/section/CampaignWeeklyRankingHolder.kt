/*
 * Shows a campaign weekly ranking section as a tappable header above a product RecyclerView, where
 * bind picks both the layout and the adapter class according to isGridType. The grid path uses an
 * adapter keyed by SectionType.CAMPAIGN_WEEKLY_RANKING, and the linear path uses a horizontal
 * adapter sized by calculateItemWidth. Both paths send product clicks to the same listener method,
 * reading the section from binding.mRecommend at click time. Logging of visible items goes through
 * the shared builder with the same menu name that the campaign recommend holder uses.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignWeeklyRankingBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateItemWidth
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class CampaignWeeklyRankingHolder(
    binding: ItemHomeRecommendComponentCampaignWeeklyRankingBinding,
    val listener: Listener,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem.CampaignRecommend>(binding) {

    val binding: ItemHomeRecommendComponentCampaignWeeklyRankingBinding = binding

    init {
        // The whole header root is tappable here; until bind sets mRecommend the tap does nothing.
        ViewUtils.setOnClickAction(binding.sectionHeader.root) {
            val recommend: HomeRecommendComponentItem.CampaignRecommend? = binding.mRecommend
            if (recommend != null) {
                listener.onMoreClick(recommend)
            }
        }
    }

    /**
     * Only a DiffAdapter supplies a current list to the builder; the holder and section log
     * contexts are merged as in the campaign recommend holder.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visibleLogContentPositions: MutableList<Int> = RecyclerViewUtils.getVisibleLogContentPositions(
            binding.recyclerView, null
        )
        val recyclerView: RecyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        return HomeRecommendComponentViewHolder.buildItemListEvents(
            sentLAEventObjects,
            ArrayList(visibleLogContentPositions),
            "home_free_book_recommend",
            if (adapter is DiffAdapter<*>) adapter.getCurrentList() else null, null,
            with(MapExtensions) { logContext plus binding.mRecommend?.logContext }
        )
    }

    override fun bind(componentItem: HomeRecommendComponentItem.CampaignRecommend) {
        val useGridType: Boolean = isGridType(componentItem)

        val recyclerView: RecyclerView = binding.recyclerView
        // Needed because bind repeats on recycled holders, and only the linear branch adds a
        // decoration back.
        RecyclerViewUtils.clearItemDecorations(recyclerView)

        // Unlike the other holders, the adapter class itself changes with the layout mode, so a
        // switch between grid and linear swaps the whole adapter.
        if (useGridType) {
            HomeRecommendComponentViewHolder.setupGridLayout(this, recyclerView)

            // The grid adapter is keyed by section type; its click callback gets the item as a
            // HomeRecommendItem.
            recyclerView.adapter = HomeRecommendGridTypeAdapter<CampaignRecommendProduct>(
                SectionType.CAMPAIGN_WEEKLY_RANKING
            ) { item, position ->
                val recommend: HomeRecommendComponentItem.CampaignRecommend? = binding.mRecommend
                if (recommend != null) {
                    // The grid adapter delivers a HomeRecommendItem, so the cast throws if an item
                    // of another type ever reaches this callback.
                    listener.onProductClick(position, item as CampaignRecommendProduct, recommend)
                }
            }
        } else {
            // Each linear bind installs a new layout manager, so the row's scroll position starts
            // over.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

            recyclerView.setPadding(
                0, 0, 0,
                itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin)
            )
            recyclerView.addItemDecoration(
                HorizontalItemDecoration(
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                )
            )

            // The horizontal adapter gets a fixed item width computed from resources, plus the
            // title's top margin in pixels.
            val itemWidth: Float = calculateItemWidth(itemView.resources)
            val titleTopMargin: Int = itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_title_top_margin)

            recyclerView.adapter = HomeRecommendHorizontalTypeRecyclerViewAdapter(
                itemWidth,
                titleTopMargin,
                false,
                object : HomeRecommendHorizontalTypeRecyclerViewAdapter.OnItemClickListener<CampaignRecommendProduct> {
                    override fun onItemClick(item: HomeRecommendItem, position: Int) {
                        val recommend: HomeRecommendComponentItem.CampaignRecommend? = binding.mRecommend
                        if (recommend != null) {
                            // The same cast as in the grid path, with the same failure if the item
                            // is not a CampaignRecommendProduct.
                            listener.onProductClick(position, item as CampaignRecommendProduct, recommend)
                        }
                    }
                }
            )
        }

        // Stored after the adapter is set so the click callbacks find a non-null section;
        // executePendingBindings applies it at once.
        binding.setRecommend(componentItem)
        binding.executePendingBindings()
    }

    /**
     * There is no hide or product-action callback here, only product and more clicks.
     */
    interface Listener {
        fun onProductClick(position: Int, product: CampaignRecommendProduct, recommend: HomeRecommendComponentItem.CampaignRecommend)

        fun onMoreClick(recommend: HomeRecommendComponentItem.CampaignRecommend)
    }
}
