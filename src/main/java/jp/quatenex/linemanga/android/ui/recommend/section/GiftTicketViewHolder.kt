/*
 * Shows the gift ticket section of the home recommend list and switches, for each bound item,
 * between a grid and a horizontal row. Each bind resets the decorations and sets the layout
 * manager and padding for the chosen mode. It then creates a new GiftTicketRecyclerViewAdapter
 * whose full-width flag matches that mode and stores the ticket in the binding. Click callbacks
 * and collectLogEvents read that stored ticket back, so they use whichever ticket was bound last.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.GiftTicket
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentGiftTicketBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.clearItemDecorations
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class GiftTicketViewHolder(
    private val binding: ItemHomeRecommendComponentGiftTicketBinding,
    private val listener: Listener
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {

        fun onMoreClicked(item: GiftTicket)

        fun onProductClicked(
            item: GiftTicket,
            product: GiftTicketProduct,
            itemIndex: Int
        )
    }

    init {
        binding.view.setOnClickAction {
            listener.onMoreClicked(binding.mTicket!!)
        }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val ticket = item as GiftTicket
        val isGridType = isGridType(ticket)
        binding.apply {
            // Decorations are cleared first because bind can run many times on a recycled holder;
            // without this, each linear bind would add another HorizontalItemDecoration and the
            // spacing would keep growing.
            recyclerView.clearItemDecorations()
            if (isGridType) {
                recyclerView.setupGridLayout()
                // Turning clipping off lets grid children draw into the padding area.
                recyclerView.clipToPadding = false
            } else {
                // A new layout manager is installed on every linear bind, which drops any earlier
                // scroll position until restoreState is called after bind.
                recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.setPadding(
                    0,
                    0,
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin)
                )
                recyclerView.addItemDecoration(
                    HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                    )
                )
            }
            // A new adapter is created on each bind because fullWidth only applies when row views
            // are inflated, so the adapter instance has to match the grid or linear choice.
            recyclerView.adapter = GiftTicketRecyclerViewAdapter(
                listener = object :
                    HomeRecommendHorizontalTypeRecyclerViewAdapter.OnItemClickListener<GiftTicketProduct> {
                    override fun onItemClick(item: HomeRecommendItem, position: Int) {
                        // A tap is only forwarded while a ticket is bound.
                        binding.mTicket?.let {
                            listener.onProductClicked(
                                it,
                                item as GiftTicketProduct,
                                position
                            )
                        }
                    }
                },
                fullWidth = isGridType
            )
            binding.setTicket(ticket)
            executePendingBindings()
        }
    }


    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    /**
     * Call this after bind: in linear mode bind replaces the layout manager, so state restored
     * before bind would be lost.
     */
    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>
    ): List<LineAnalyticsUtil.ParamBuilder> {
        val itemIndexes =
            binding.recyclerView.getVisibleItemPositions(null)

        val products = (binding.recyclerView.adapter as GiftTicketRecyclerViewAdapter).currentList

        // Events use a fixed menu name and no tag, whereas the custom tag section passes its
        // section id and its tag.
        return buildItemListEvents(
            sentLAEventObjects,
            itemIndexes,
            menu = "home_gift_ticket_periodic",
            dataList = products,
            tag = null,
            logContext = with(MapExtensions) { logContext.plus(binding.mTicket?.logContext) }
        )
    }

    /** The gift ticket bound to this holder, null before the first bind. */
    internal val boundTicket get() = binding.mTicket
}
