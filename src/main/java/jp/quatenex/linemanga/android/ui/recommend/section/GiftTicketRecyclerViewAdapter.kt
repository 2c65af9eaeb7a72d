/*
 * Adapter for gift ticket product rows that diffs GiftTicketProduct lists and reports taps to the
 * given listener with the item and its adapter position. The fullWidth flag takes effect only when
 * a row view is inflated, so one adapter instance lays out all of its rows the same way.
 * GiftTicketViewHolder passes true in grid mode and false in the horizontal mode.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendGiftTicketBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateItemWidth
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.setConstraintWidth
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

internal class GiftTicketRecyclerViewAdapter(
    private val listener: HomeRecommendHorizontalTypeRecyclerViewAdapter.OnItemClickListener<GiftTicketProduct>,
    private val fullWidth: Boolean
    ) : DiffRecyclerViewAdapter<GiftTicketProduct, RecyclerView.ViewHolder>() {

    inner class ViewHolder(
        val binding: ItemHomeRecommendGiftTicketBinding
    ): BindingViewHolder(binding) {

        init {
            itemView.setOnClickAction {
                // bindingAdapterPosition is NO_POSITION, for example after the item has been
                // removed, and such taps are ignored instead of looking up a stale index.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(
                        getItem(position) as GiftTicketProduct,
                        position
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GiftTicketRecyclerViewAdapter.ViewHolder
        // The cast and !! assume that every list entry is a GiftTicketProduct and that only
        // positions inside the current list are bound.
        val item = getItem(position)!! as GiftTicketProduct
        viewHolder.binding.apply {
            setGiftTicketProduct(item)
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHomeRecommendGiftTicketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Rows that are not full width wrap their content and take the thumbnail width from
            // calculateItemWidth, so several rows fit side by side. Full-width rows fill the
            // parent, and the thumbnail drops its left margin to span the whole row.
            if (!fullWidth) {
                root.updateLayoutParams<ViewGroup.LayoutParams> { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                thumbnail.thumbnailImage.setConstraintWidth(calculateItemWidth(parent.resources))
            } else {
                root.updateLayoutParams<ViewGroup.LayoutParams> { width = ViewGroup.LayoutParams.MATCH_PARENT }
                thumbnail.thumbnailImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        return ViewHolder(binding)
    }

    /** The listener the item clicks are reported to. */
    internal val itemClickListener get() = listener
}
