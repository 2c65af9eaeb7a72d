/*
 * Shows recommended DradeDexProduct entries in a RecyclerView, reading each one through
 * DiffRecyclerViewAdapter's getItem. onCreateViewHolder inflates a data-binding row, and
 * onBindViewHolder pushes the product and the adapter-wide showDescription flag into it, then
 * installs a ViewerLogAction built from the adapter, the position and 3 as the row's click action.
 */
package jp.quatenex.linemanga.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scrollstate.ViewerLogAction
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class DradeDexRecommendBookItemAdapter(
    val listener: ItemListener
) :
    DiffRecyclerViewAdapter<DradeDexProduct, RecyclerView.ViewHolder>() {

    /**
     * Given to every row as the binding's selected value; rows already bound keep the old value
     * until they are bound again.
     */
    var showDescription: Boolean = false

    inner class ViewHolder(val binding: DradeDexRecommendBookItemBinding) :
        BindingViewHolder(binding)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
         */
        val itemHolder: ViewHolder = holder as ViewHolder
        /**
         * The cast throws if the diff list holds anything other than DradeDexProduct.
         */
        val item: DradeDexProduct = getItem(position) as DradeDexProduct
        val binding = itemHolder.binding
        binding.setSelected(this.showDescription)
        binding.setProduct(item)
        /**
         * Applies the bindings now rather than on the next frame, so a reused row does not briefly
         * show the previous product.
         */
        binding.executePendingBindings()
        ViewUtils.setOnClickAction(itemHolder.itemView, ViewerLogAction(this, position, 3))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DradeDexRecommendBookItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda when building the adapter.
     */
    fun interface ItemListener {
        fun onItemClick(item: DradeDexProduct, index: Int)
    }
}
