/*
 * Adapter for a subscribed author's product row. It diffs SubscribedAuthorProduct lists and binds
 * each product to an inflated item layout. A row click passes the inner ViewHolder itself to the
 * listener, which reads the product back from that holder's binding.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class SubscribedAuthorsAdapter(
    val listener: SubscribedAuthorsAdapterListener
) : DiffRecyclerViewAdapter<SubscribedAuthorProduct, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HomeRecommendSubscribedAuthorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val product = getItem(position) as SubscribedAuthorProduct
        viewHolder.bind(product)
    }

    inner class ViewHolder(
        val binding: HomeRecommendSubscribedAuthorsItemBinding
    ) : BindingViewHolder(binding) {

        init {
            // The handler is set once per holder rather than in bind. It therefore reports
            // whatever product the binding holds at click time.
            ViewUtils.setOnClickAction(itemView) { listener.onItemClicked(this) }
        }

        fun bind(product: SubscribedAuthorProduct) {
            binding.product = product
            binding.executePendingBindings()
        }
    }
}
