/*
 * Lays out a header row, the data items, a loading row and a footer row in one RecyclerView list,
 * mapping each position to an ItemViewType and each type to a view holder. Subclasses create and
 * bind only the content rows. The header and the default footer are hidden with zero height, and
 * the loading row follows loadingStateObservable. Items are appended through addAll and cleared
 * through reset, and both redraw the whole list.
 */
package jp.quatenex.linemanga.android.ui.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.databinding.FooterExtraSpaceBinding
import jp.quatenex.linemanga.android.databinding.HeaderExtraSpaceBinding
import jp.quatenex.linemanga.android.databinding.PagingFooterBinding
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

/**
 * 自動ページングのリスト表示に必要なViewTypeの定義などを実装したAdapter
 *
 * - パラメーターTにはAdapterの表示対象となるmodelを指定
 *
 * Position 0 is an extra header row, the items follow from position 1, then the paging progress
 * row (shown while loadingStateObservable reports a load) and the footer row.
 */
abstract class AutoPagingRecyclerAdapter<T>(
    private val loadingStateObservable: LiveData<AutoPagingLoadingStateNotifiable.LoadingState>,
    private val owner: LifecycleOwner?,
    /**
     * How many rows before the end the host starts loading the next page.
     */
    val loadThreshold: Int,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * View type ints are these ordinals, and getItemViewType, onCreateViewHolder and
     * onBindViewHolder all convert through ordinal, so reordering changes the ints but keeps them
     * consistent.
     */
    enum class ItemViewType {
        HEADER_EXTRA, FOOTER_EXTRA, FOOTER_PROGRESS, CONTENT_ITEM;
        companion object
    }

    /**
     * Writing to this list directly does not notify the adapter; reset and addAll do.
     */
    val items: MutableList<T> = ArrayList()

    fun reset() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(newItems: Collection<T>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getDataItemCount(): Int = items.size

    /**
     * Adds three fixed rows for the header, the loading row and the footer, so even an empty list
     * has 3 rows.
     */
    final override fun getItemCount(): Int = items.size + 3

    /**
     * With 5 items, position 0 is the header, 1 to 5 are content, 6 is the loading row and 7 is
     * the footer.
     */
    final override fun getItemViewType(position: Int): Int = when {
        position == 0 -> ItemViewType.HEADER_EXTRA
        position <= items.size -> ItemViewType.CONTENT_ITEM
        position == items.size + 1 -> ItemViewType.FOOTER_PROGRESS
        else -> ItemViewType.FOOTER_EXTRA
    }.ordinal

    class HeaderExtraSpaceViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding)

    class FooterExtraSpaceViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding)

    class PagingFooterViewHolder(val binding: PagingFooterBinding) : BindingViewHolder(binding)

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder

    /**
     * position is the adapter position, so the item is items[position - 1].
     */
    abstract fun onBindItemViewHolder(holder: BindingViewHolder, position: Int)

    /**
     * The last row. By default an extra-space row that takes no room.
     */
    open fun onCreateFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder =
        FooterExtraSpaceViewHolder(FooterExtraSpaceBinding.inflate(inflater, parent, false))
            .also { it.itemView.visibility = View.GONE }
            .also { it.itemView.layoutParams.height = 0 }

    /**
     * viewType must be one of the ordinals; any other value makes first throw
     * NoSuchElementException.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (ItemViewType.values().first { it.ordinal == viewType }) {
            ItemViewType.HEADER_EXTRA ->
                HeaderExtraSpaceViewHolder(HeaderExtraSpaceBinding.inflate(layoutInflater, parent, false))
                    .also { it.itemView.visibility = View.GONE }
                    .also { it.itemView.layoutParams.height = 0 }

            ItemViewType.FOOTER_EXTRA -> onCreateFooterViewHolder(layoutInflater, parent)

            // This row receives its state only when it is bound, not when it is created.
            ItemViewType.FOOTER_PROGRESS ->
                PagingFooterViewHolder(PagingFooterBinding.inflate(layoutInflater, parent, false))

            ItemViewType.CONTENT_ITEM -> onCreateViewHolder(layoutInflater, parent)
        }
    }

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (ItemViewType.values().first { it.ordinal == getItemViewType(position) }) {
            ItemViewType.HEADER_EXTRA -> Unit
            ItemViewType.FOOTER_EXTRA -> Unit
            ItemViewType.FOOTER_PROGRESS -> {
                (holder as? PagingFooterViewHolder)?.let { footer ->
                    footer.binding.state = object : PagingFooterState {
                        // A new mapped LiveData is made on each bind, and the footer's visibility
                        // follows isLoading of the latest LoadingState.
                        override val visibility: LiveData<Boolean> = loadingStateObservable.map { it.isLoading }
                    }
                    // Data binding observes LiveData only with a lifecycle owner, so with a null
                    // owner the footer does not follow loading changes.
                    footer.binding.lifecycleOwner = owner
                }
            }
            // Content rows go to the subclass with the raw adapter position.
            ItemViewType.CONTENT_ITEM -> onBindItemViewHolder(holder, position)
        }
    }
}
