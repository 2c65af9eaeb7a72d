/*
 * Renders a remind section as either a horizontal row or a grid of products, and reports which of
 * its products are on screen. Each bind rebuilds the inner list's layout, decorations and adapter,
 * then gives the section item to both the binding and the new adapter. collectLogEvents casts the
 * adapter that bind installed, so bind must run first. It records each visible product once in the
 * shared sentLAEventObjects list.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRemindBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class RemindViewHolder(
    val binding: ItemHomeRecommendComponentRemindBinding,
    val listener: Listener
) :
    HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onProductClicked(remind: HomeRecommendComponentItem.Remind, product: RemindProduct, position: Int)
        fun onProductShown(product: RemindProduct, position: Int)
    }

    /**
     * Positions come from the inner list. A position with no item in the current list is skipped,
     * and so is an item whose id is null or empty.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val positions = RecyclerViewUtils.getVisibleItemPositions(binding.recyclerView, null)
        val productIds = LineAnalyticsUtil.ItemListBuilder()
        val adapter = binding.recyclerView.adapter as RemindInnerRecyclerViewAdapter
        positions.forEach { position ->
            adapter.currentList.getOrNull(position)?.let { item ->
                item.id?.takeIf { it.isNotEmpty() }?.let { id ->
                    val logContext = with(MapExtensions) {
                        // Context maps are merged in the order holder, remind section, product.
                        // Operands from the safe calls may be null.
                        this@RemindViewHolder.logContext plus binding.mRemind?.logContext plus item.logContext
                    }
                    val eventObject = LineAnalyticsUtil.NameValueEventObject().apply {
                        putString("product_id", id)
                        putInt(position, "position")
                        putAll(logContext)
                    }
                    // Whether an entry counts as already reported depends on the event object's
                    // equality. sentLAEventObjects persists across calls, so a product scrolled
                    // back into view is not added twice.
                    if (!sentLAEventObjects.contains(eventObject)) {
                        sentLAEventObjects.add(eventObject)
                        productIds.addNameValues(eventObject)
                    }
                }
            }
        }

        // When this pass added nothing, params is null and the method returns an empty list.
        val params = productIds.items.takeIf { it.isNotEmpty() }?.let {
            LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue("menu", "home_remind").apply {
                putValue("itemlist", productIds.toString())
                putAllParams(binding.mRemind?.logContext)
            }
        }

        return listOfNotNull(params)
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val remindItem = item as HomeRecommendComponentItem.Remind

        val isGridType = isGridType(remindItem)

        binding.recyclerView.run {
            // Decorations are cleared first because bind runs again on recycled holders. Without
            // this, the linear branch would stack one more HorizontalItemDecoration on each bind.
            RecyclerViewUtils.clearItemDecorations(this)
            if (isGridType) {
                setupGridLayout()
                clipToPadding = false
            } else {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                setPadding(0, 0, 0, itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin))
                addItemDecoration(
                    HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                    )
                )
            }
            // A fresh adapter is made on every bind because isGridType is fixed in its constructor
            // and may differ between items.
            adapter = RemindInnerRecyclerViewAdapter(listener, isGridType)
        }

        binding.setRemind(remindItem)
        (binding.recyclerView.adapter as RemindInnerRecyclerViewAdapter).remindItem = remindItem
        binding.executePendingBindings()
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }
}
