/*
 * Shows recommended items in a RecyclerView, inflating each row from a data-bound layout whose
 * width is fixed once, when its holder is created. On bind, the item at the row's position is
 * handed to the layout binding. On a tap, the row looks up its current item and passes it, with
 * its position, to the ItemListener given to the constructor. Across list updates, items count as
 * the same when their ids match.
 */
package jp.quatenex.linemanga.android.ui.dradedex.itemrecommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.databinding.ItemDradedexItemRecommendBinding
import jp.quatenex.linemanga.android.ui.recommend.data.calculateItemWidth
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

@StabilityInferred(parameters = 0)
class DradeDexItemRecommendRecyclerViewAdapter(
    private val itemListener: ItemListener
) : DiffRecyclerViewAdapter<DradeDexItemRecommendRecyclerViewAdapter.DradeDexRecommendItem, RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so it sets the sizing of every holder; when true, the row
     * and its thumbnail stretch to the parent width.
     */
    private val fillWidth: Boolean = true

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (holder as ViewHolder)

        // The cast holds because onCreateViewHolder only creates ViewHolder. Executing pending
        // bindings applies the new item to a reused row now rather than on the next frame.
        item.binding.setItem(getItem(position) as DradeDexRecommendItem)
        item.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate<ItemDradedexItemRecommendBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_dradedex_item_recommend,
            parent,
            false
        )
    ).apply {
        binding.apply {
            // When not filling, the row wraps its content and the thumbnail width comes from
            // calculateItemWidth.
            if (fillWidth.not()) {
                itemRoot.updateLayoutParams {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                ViewUtils.setLayoutSize(
                    thumbnail.image,
                    parent.resources.calculateItemWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                itemRoot.updateLayoutParams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                // Clearing the left margin lets the thumbnail span the whole row width.
                thumbnail.image.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

            }
        }
    }

    inner class ViewHolder(val binding: ItemDradedexItemRecommendBinding) :
        BindingViewHolder(binding) {
        init {
            ViewUtils.setOnClick(itemView) { view ->
                view.apply {
                    // The position is NO_POSITION while the row is being removed or waits for a
                    // layout pass, and such taps are dropped; the item is read at click time, not
                    // kept from binding.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        itemListener.onItemClick(
                            getItem(adapterPosition) as DradeDexRecommendItem,
                            adapterPosition
                        )
                    }
                }
            }
        }
    }

    @StabilityInferred(parameters = 0)
    data class DradeDexRecommendItem(
        val id: String,
        val originalProduct: Product,
        val title: String?,
        val subtitle: String?,
        val subtitleColorResId: Int,
        val thumbnails: Thumbnails?,
        val isVisibleOriginalBadge: Boolean,
        val leftTopBadgeResId: Int
    ) : DiffItem<DradeDexRecommendItem> {

        /**
         * A resource id of 0 means no badge, so 0 gives false and any other id gives true.
         */
        val hasLeftTopBadge = leftTopBadgeResId != 0

        override fun areItemsTheSame(newItem: DradeDexRecommendItem) = id == newItem.id
    }

    interface ItemListener {
        fun onItemClick(item: DradeDexRecommendItem, position: Int)
    }

}
