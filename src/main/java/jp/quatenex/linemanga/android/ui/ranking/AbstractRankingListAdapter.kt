/*
 * Base adapter for ranking lists that put optional header and footer rows around a list of
 * RankingItem content rows. Subclasses override headerCount and footerCount, and their sum becomes
 * the offset count. getItemAt subtracts headerCount to turn an adapter position into a list index.
 * The header's filter row reports taps through internalFilterListener, which stores the chosen
 * index so that each later bindHeader call restores it along with headerText.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.view.View

import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.databinding.RankingListHeaderItemBinding
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

abstract class AbstractRankingListAdapter(
    private val showHeaderFilter: Boolean,
    filterListener: HeaderFilterView.FilterListener,
    private val filterGenders: List<String>,
    selectedPosition: Int,
) : DiffOffsetRecyclerViewAdapter<RankingItem, BindingViewHolder>() {

    /**
     * One wrapper per adapter, starting at selectedPosition; every header view that gets bound
     * receives this same instance.
     */
    val internalFilterListener =
        AdapterInternalFilterListener(filterListener, selectedPosition)

    var headerText = ""

    /**
     * setFilters resets the view's index to -1, so the selectIndex that follows restyles the tabs
     * even when the index is unchanged. Selection is silent, so a rebind does not call the
     * delegate again, and addIfAbsent keeps a reused holder from getting the listener twice.
     */
    fun bindHeader(headerViewHolder: HeaderViewHolder, holderMarginWhenNotHasFootar: Boolean) {
        val filter = internalFilterListener
        val initialPosition = filter.selectedIndex
        val showFilter = showHeaderFilter
        val genders = filterGenders
        val text = headerText
        if (!holderMarginWhenNotHasFootar) {
            headerViewHolder.itemView.setPadding(0, 0, 0, 0)
        }
        if (showFilter) {
            headerViewHolder.binding.headerFilterView.setFilters(genders)
            headerViewHolder.binding.headerFilterView.selectIndex(initialPosition, false)
            headerViewHolder.binding.headerFilterView.filterListeners.addIfAbsent(filter)
        } else {
            headerViewHolder.binding.headerFilterView.visibility =
                if (showFilter) View.VISIBLE else View.GONE
        }
        headerViewHolder.binding.lastUpdateTime.text = text
    }

    // Remembers the chosen filter so that a rebound header shows it again.
    class AdapterInternalFilterListener(
        private val delegate: HeaderFilterView.FilterListener,
        var selectedIndex: Int,
    ) : HeaderFilterView.FilterListener {

        /**
         * Stores newIndex before forwarding, so the adapter already holds it if the delegate
         * causes the header to be rebound.
         */
        override fun onFilterSelected(oldIndex: Int, newIndex: Int) {
            selectedIndex = newIndex
            delegate.onFilterSelected(oldIndex, newIndex)
        }
    }

    class HeaderViewHolder(val binding: RankingListHeaderItemBinding) :
        BindingViewHolder(binding.root)

    class FooterViewHolder(view: View) :
        BindingViewHolder(view)

    open fun headerCount() = 0

    open fun footerCount() = 0

    override fun getOffsetCount() = headerCount() + footerCount()

    fun contentItemCount() = getCurrentList().size

    fun isEmpty() = getCurrentList().isEmpty()

    /**
     * Returns null for the header position and for positions past the list: with one header,
     * position 0 maps to index -1.
     */
    fun getItemAt(position: Int): RankingItem? = getCurrentList().getOrNull(position - headerCount())

    fun setOnPagingListener(listener: OnPagingListener) {
        pagingHandler.listener = listener
    }
}
