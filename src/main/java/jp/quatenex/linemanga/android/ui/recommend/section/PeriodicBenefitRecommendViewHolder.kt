/*
 * Shows a periodic-benefit recommendation section that can be laid out either as a grid or as a
 * horizontal list, chosen again on each bind. bind rebuilds the list's layout, decorations and
 * adapter. It then stores the section in the binding variable mBenefitRecommend and reapplies the
 * root's background, padding and margins. The click handlers and collectLogEvents read the section
 * back from that binding variable, so they see whatever bind stored last. saveState and
 * restoreState pass the list's scroll state through its current layout manager.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPeriodicBenefitRecommendBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.databinder.setBottomMargin
import jp.quatenex.linemanga.android.ui.databinder.setTopMargin
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendComponentRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.clearItemDecorations
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class PeriodicBenefitRecommendViewHolder(
    val binding: ItemHomeRecommendComponentPeriodicBenefitRecommendBinding,
    val listener: HomeRecommendComponentRecyclerViewAdapter.Listener,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onProductTitleClicked(title: String, product: PeriodicBenefitRecommendProduct)
        fun onProductClicked(
            recommend: HomeRecommendComponentItem.PeriodicBenefitRecommend,
            product: PeriodicBenefitRecommendProduct,
            position: Int,
        )

        fun onMoreClicked(recommend: HomeRecommendComponentItem.PeriodicBenefitRecommend)
    }

    init {
        binding.sectionHeader.root.setOnClickAction {
            // checkNotNull throws if the header is tapped before bind has stored a section in the
            // binding.
            listener.onMoreClicked(checkNotNull(binding.mBenefitRecommend))
        }
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visiblePositions =
            binding.recyclerView.getVisibleItemPositions(null)
        // All visible products are gathered into a single item list, which is sent as one event
        // for the section.
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        visiblePositions.forEach {
            @Suppress("UNCHECKED_CAST")
            val component = (binding.recyclerView.adapter as RecommendRecyclerViewAdapter<PeriodicBenefitRecommendProduct>)
                .currentList.getOrNull(it)
                ?: return@forEach
            val productId = component.id
                ?.run { ifEmpty { null } }
                ?: return@forEach
            // The merged context combines the holder's context, the bound section's context and
            // the product's context.
            val params = with(MapExtensions) { logContext plus binding.mBenefitRecommend?.logContext plus component.logContext }
            val nameValue = LineAnalyticsUtil.NameValueEventObject().apply {
                putString("product_id", productId)
                putInt(it, "position")
                putString("representative_product_id", component.representativeProductId)
                putString("periodic_product_id", component.periodicProductId)
                putString("store_product_id", component.storeProductId)
                putAll(params)
            }
            // The shared sentLAEventObjects list deduplicates events across calls by equality. A
            // product whose event values match one already sent is not logged again.
            if (!sentLAEventObjects.contains(nameValue)) {
                sentLAEventObjects.add(nameValue)
                itemList.addNameValues(nameValue)
            }
        }
        // When every visible product was skipped or already sent, no event is returned.
        if (itemList.items.isEmpty()) {
            return emptyList()
        }

        return listOf(
            LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue("menu", "home_periodic_benefit_u2i_recommend")
                .apply { putValue("itemlist", itemList.toString()) }
        )
    }

    override fun bind(componentItem: HomeRecommendComponentItem) {
        val item = componentItem as HomeRecommendComponentItem.PeriodicBenefitRecommend
        // The grid or list choice comes from the base class's isGridType for this item.
        val isGrid = isGridType(item)
        binding.recyclerView.run {
            // Decorations are cleared first so repeated binds do not stack
            // HorizontalItemDecoration.
            clearItemDecorations()
            if (isGrid) {
                setupGridLayout()
                // In grid mode, items may draw into the list's padding area.
                clipToPadding = false
            } else {
                // In list mode, a fresh horizontal LinearLayoutManager replaces whatever manager
                // was present before.
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                setPadding(
                    0, 0, 0,
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin)
                )
                // Sets the gap between items and the margin at both ends of the horizontal row.
                addItemDecoration(
                    HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                    )
                )
            }
            // A new adapter is made on every bind, so fullWidth follows the current isGrid.
            adapter = RecommendRecyclerViewAdapter(
                object : RecommendRecyclerViewAdapter.Listener<PeriodicBenefitRecommendProduct> {
                    override fun onItemClick(item: PeriodicBenefitRecommendProduct, position: Int) {
                        // The section is read from the binding at tap time. If none is set, the
                        // tap is ignored.
                        binding.mBenefitRecommend?.let { listener.onProductClicked(it, item, position) }
                    }

                    override fun onHideClick(item: PeriodicBenefitRecommendProduct) {
                        // A hide tap is reported as a title click carrying the section's title. A
                        // section with a null title sends nothing.
                        binding.mBenefitRecommend?.title?.let { listener.onProductTitleClicked(it, item) }
                    }
                },
                fullWidth = isGrid,
                rewardEnabled = false,
            )
        }
        val root = binding.root
        // The section is stored in the binding before executePendingBindings, so the clicks and
        // the logging above can read it.
        binding.setBenefitRecommend(item)
        // Background, padding and margins are reapplied on every bind, so a recycled view cannot
        // keep another section's styling.
        root.background = ColorDrawable(binding.root.context.getColor(R.color.manga_bg_47))
        binding.root.setPadding(
            0,
            binding.root.context.resources.getDimensionPixelSize(R.dimen.periodic_benefit_recommend_vertical_padding),
            0,
            binding.root.context.resources.getDimensionPixelSize(R.dimen.periodic_benefit_recommend_vertical_padding),
        )
        setTopMargin(binding.root.context.resources.getDimensionPixelSize(R.dimen.periodic_benefit_recommend_top_margin), root)
        setBottomMargin(binding.root.context.resources.getDimensionPixelSize(R.dimen.periodic_benefit_recommend_bottom_margin), root)
        binding.executePendingBindings()
    }

    override fun restoreState(savedState: Parcelable) {
        // State goes into whichever layout manager is present at call time. In list mode a later
        // bind installs a new manager, so state restored before that bind is lost.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun saveState(): Parcelable? {
        // Returns null when the list has no layout manager.
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }
}
