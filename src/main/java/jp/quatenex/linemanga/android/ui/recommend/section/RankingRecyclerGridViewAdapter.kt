/*
 * Feeds the product grid inside one ranking component. Items come from the diffing base adapter's
 * current list, and each row inflates its own grid-item binding. A tap on a row travels from its
 * ViewHolder through RankingItemListener up to the component's Listener. The product stored on the
 * binding in onBindViewHolder is the same object the click handler later reads back.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRankingGridItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

internal class RankingRecyclerGridViewAdapter(val listener: RankingItemListener) :
    DiffRecyclerViewAdapter<RankingProduct, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeRecommendRankingGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // getItem reads from the base adapter's current list, which is also what collectLogEvents
        // indexes by visible position.
        val product = getItem(position)

        (holder as ViewHolder).binding.run {
            this.product = product

            // Runs the binding now instead of on the next frame, so the new product is applied
            // before requestLayout re-measures itemLayout.
            executePendingBindings()
            itemLayout.requestLayout()
        }

    }

    internal inner class ViewHolder(val binding: ItemHomeRecommendRankingGridItemBinding) :
        BindingViewHolder(binding) {

        init {
            itemView.setOnClickAction {
                // Both values are read at click time, so the position reflects moves since
                // binding. The product is non-null only once onBindViewHolder has bound this row.
                listener.onProductClick(binding.product!!, absoluteAdapterPosition)
            }
        }

    }
}
