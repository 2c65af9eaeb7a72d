/*
 * Shows ranking products in a RecyclerView, diffing them through DiffRecyclerViewAdapter. Each
 * holder sizes its thumbnail once when it is created and rebinds the product on every bind. Clicks
 * reach the Listener with the product and its current adapter position.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRankingItemBinding
import jp.quatenex.linemanga.android.ui.recommend.data.calculateItemWidth
import jp.quatenex.linemanga.android.ui_core.extensions.setLayoutSize
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

@StabilityInferred(parameters = 0)
class RankingRecyclerViewAdapter(private val listener: Listener) : DiffRecyclerViewAdapter<RankingProduct, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHomeRecommendRankingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The width comes from calculateItemWidth and is set only when the holder is created,
        // while the height wraps the content.
        binding.thumbnail.setLayoutSize(parent.resources.calculateItemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).binding.run {
            setProduct(getItem(position) as RankingProduct)
            // Applies the binding right away, so contentLayout is laid out with the new product's
            // data when requestLayout runs.
            executePendingBindings()
            contentLayout.requestLayout()
        }
    }

    inner class ViewHolder(val binding: ItemHomeRecommendRankingItemBinding) : BindingViewHolder(binding) {
        init {
            itemView.onClick {
                // A holder that was removed or not yet laid out reports NO_POSITION, so such
                // clicks are dropped instead of looking up an item.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@onClick
                }
                listener.onItemClick(getItem(adapterPosition) as RankingProduct, adapterPosition)
            }
        }
    }

    interface Listener {
        fun onItemClick(product: RankingProduct, position: Int)
    }
}
