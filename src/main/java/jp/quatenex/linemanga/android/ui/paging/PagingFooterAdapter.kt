/*
 * Shows a single footer row for a paged list. Each bind gives the binding the search view model
 * and the lifecycle owner, so the footer layout's bindings read that view model's state.
 */
package jp.quatenex.linemanga.android.ui.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.databinding.PagingFooterBinding
import jp.quatenex.linemanga.android.ui.search.SearchProductListViewModel
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class PagingFooterAdapter(
    private val viewModel: SearchProductListViewModel,
    private val lifecycleOwner: LifecycleOwner?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PagingFooterViewHolder).binding.run {
            setState(this@PagingFooterAdapter.viewModel)
            setLifecycleOwner(this@PagingFooterAdapter.lifecycleOwner)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PagingFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PagingFooterViewHolder(binding)
    }

    class PagingFooterViewHolder(val binding: PagingFooterBinding) : BindingViewHolder(binding)
}
