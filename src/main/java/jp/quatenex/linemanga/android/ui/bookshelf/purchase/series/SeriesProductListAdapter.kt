/*
 * Shows a series' products as a RecyclerView list, with one data-binding row per product. The
 * diffing base class supplies the items, and each tap hands the product id to the callback.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.SeriesProductListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class SeriesProductListAdapter(private val onItemClick: (String) -> Unit) :
    DiffOffsetRecyclerViewAdapter<SeriesProductItem, SeriesProductListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: SeriesProductListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The cast assumes every item in the list is a SeriesProductItem.
         */
        val product = (getItem(position) as SeriesProductItem).product
        holder.binding.run {
            this.setProduct(product)
            // The row's tap listener is set again on each bind, so it always reports the product
            // that is bound at this moment.
            ViewUtils.setOnSingleClickListener(root) {
                onItemClick.invoke(product.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<SeriesProductListItemBinding>(inflater, R.layout.series_product_list_item, parent, false)
        return ViewHolder(binding)
    }

}
