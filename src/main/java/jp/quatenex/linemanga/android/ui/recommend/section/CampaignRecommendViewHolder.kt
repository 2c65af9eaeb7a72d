/*
 * Shows one campaign recommendation section as a tappable header above a product RecyclerView that
 * is laid out either as a grid or as a horizontal row, chosen on every bind by isGridType. The
 * header and product callbacks are wired with no item in hand and read the section from
 * binding.campaignRecommend when they fire, so they reach the listener only after bind has stored
 * an item there. collectLogEvents reports the products visible in the inner list. saveState and
 * restoreState go through whatever layout manager bind last installed.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignRecommendBinding
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class CampaignRecommendViewHolder(
    binding: ItemHomeRecommendComponentCampaignRecommendBinding,
    val listener: Listener,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem.CampaignRecommend>(binding) {

    /**
     * Kept as the concrete binding type so the click handlers, logging and bind can reach its
     * fields; the same object is also passed to the base class.
     */
    val binding: ItemHomeRecommendComponentCampaignRecommendBinding = binding

    init {
        // Set up once per holder rather than per bind, so a tap before the first bind finds a null
        // section and is ignored.
        ViewUtils.setOnClickAction(binding.sectionHeaderBinding.root) {
            val campaignRecommend: HomeRecommendComponentItem.CampaignRecommend? = binding.campaignRecommend
            if (campaignRecommend != null) {
                listener.onMoreClick(campaignRecommend)
            }
        }
    }

    /**
     * Hands the visible positions of the inner list, and the adapter's current list when it is a
     * DiffAdapter (null otherwise), to the shared item-list builder under the menu name
     * home_free_book_recommend, passing sentLAEventObjects through unchanged.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visibleLogContentPositions: MutableList<Int> = RecyclerViewUtils.getVisibleLogContentPositions(
            binding.recyclerView, null
        )
        val recyclerView: RecyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        // The holder's logContext is merged with the bound section's, which is null before the
        // first bind.
        return HomeRecommendComponentViewHolder.buildItemListEvents(
            sentLAEventObjects,
            ArrayList(visibleLogContentPositions),
            "home_free_book_recommend",
            if (adapter is DiffAdapter<*>) adapter.getCurrentList() else null, null,
            with(MapExtensions) { logContext plus binding.campaignRecommend?.logContext }
        )
    }

    override fun bind(componentItem: HomeRecommendComponentItem.CampaignRecommend) {
        val useGridType: Boolean = isGridType(componentItem)

        val recyclerView: RecyclerView = binding.recyclerView
        // A recycled holder is bound again, and addItemDecoration appends to a list, so without
        // this clear the spacing would stack up with every rebind.
        RecyclerViewUtils.clearItemDecorations(recyclerView)

        if (useGridType) {
            HomeRecommendComponentViewHolder.setupGridLayout(this, recyclerView)
            recyclerView.clipToPadding = false
        } else {
            // A new layout manager is installed on each linear bind, which drops any scroll
            // position the old one held; restoreState must run afterwards to reapply it.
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
        }

        // A fresh adapter is built on each bind because its layout mode depends on useGridType;
        // its callbacks read the section from the binding at click time instead of capturing
        // componentItem.
        val adapter = RecommendRecyclerViewAdapter(
            object : RecommendRecyclerViewAdapter.Listener<CampaignRecommendProduct> {
                override fun onItemClick(item: CampaignRecommendProduct, position: Int) {
                    val campaignRecommend: HomeRecommendComponentItem.CampaignRecommend? = binding.campaignRecommend
                    if (campaignRecommend != null) {
                        listener.onProductClick(position, item, campaignRecommend)
                    }
                }

                override fun onHideClick(item: CampaignRecommendProduct) {
                    val campaignRecommend: HomeRecommendComponentItem.CampaignRecommend? = binding.campaignRecommend
                    if (campaignRecommend != null) {
                        // adapterPosition is this section holder's position in the outer list, not
                        // the product's position in the inner one.
                        val adapterPosition: Int = adapterPosition
                        listener.onProductActionRequested(adapterPosition, item, campaignRecommend)
                    }
                }
            },
            useGridType, false
        )

        recyclerView.adapter = adapter
        // The section is stored only after the adapter is attached, and executePendingBindings
        // applies the layout's bindings now rather than on the next frame.
        binding.campaignRecommend = componentItem
        binding.executePendingBindings()
    }

    override fun saveState(): Parcelable? {
        val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
        if (layoutManager != null) {
            // Null until bind has installed a layout manager.
            return layoutManager.onSaveInstanceState()
        }
        return null
    }

    override fun restoreState(savedState: Parcelable) {
        val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
        // Only reaches the current layout manager, so it must run after bind.
        if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Callbacks receive the section that was bound when the event fired; product clicks also carry
     * the product's position in the inner list.
     */
    interface Listener {
        fun onProductClick(position: Int, product: CampaignRecommendProduct, recommend: HomeRecommendComponentItem.CampaignRecommend)

        fun onProductActionRequested(position: Int, product: CampaignRecommendProduct, recommend: HomeRecommendComponentItem.CampaignRecommend)

        fun onMoreClick(recommend: HomeRecommendComponentItem.CampaignRecommend)
    }
}
