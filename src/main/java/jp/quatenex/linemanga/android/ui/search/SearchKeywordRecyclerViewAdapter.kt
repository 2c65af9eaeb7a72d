/*
 * Shows the search keyword list as history rows, hot-word and magazine rows, their section headers
 * and padding rows. getItemViewType maps each SearchKeywordListItem to a ViewType and returns its
 * ordinal. onCreateViewHolder turns that ordinal back into a holder with the matching layout
 * binding, and onBindViewHolder fills each holder by its class. Taps are passed to the
 * OnClickListener given at construction, so the screen decides what each tap does.
 */
package jp.quatenex.linemanga.android.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Magazine
import jp.quatenex.linemanga.android.data.SearchFreeKeyword
import jp.quatenex.linemanga.android.data.SearchHistoryWord
import jp.quatenex.linemanga.android.databinding.SearchHistoryItemBinding
import jp.quatenex.linemanga.android.databinding.SearchHistoryTitleBinding
import jp.quatenex.linemanga.android.databinding.SearchItemBinding
import jp.quatenex.linemanga.android.databinding.SearchItemTitleBinding
import jp.quatenex.linemanga.android.databinding.SearchPaddingBinding
import jp.quatenex.linemanga.android.ui_core.extensions.clearOnClickListener
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class SearchKeywordRecyclerViewAdapter(
    private val onClickListener: OnClickListener,
) : DiffRecyclerViewAdapter<SearchKeywordListItem, BindingViewHolder>() {

    /**
     * The when is used as an expression, so every kind of SearchKeywordListItem needs a branch
     * here. Both padding kinds share one layout and both non-history headers share another;
     * onBindViewHolder tells the two headers apart by their item.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        SearchKeywordListItem.HistoryHeader -> ViewType.HISTORY_HEADER
        is SearchKeywordListItem.HistoryItem -> ViewType.HISTORY_ITEM
        is SearchKeywordListItem.HotWordPadding, is SearchKeywordListItem.MagazinePadding -> ViewType.PADDING
        SearchKeywordListItem.HotWordHeader, SearchKeywordListItem.MagazineHeader -> ViewType.OTHER_HEADER
        is SearchKeywordListItem.OtherItem -> ViewType.OTHER_ITEM
    }.ordinal

    @Suppress("LongMethod")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The branches match the ordinals from getItemViewType. Anything not listed, which
        // includes PADDING (ordinal 2), falls to the else branch and gets a padding row.
        return when (viewType) {
            ViewType.HISTORY_HEADER.ordinal -> return HistoryHeaderViewHolder(
                SearchHistoryTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            ViewType.HISTORY_ITEM.ordinal -> return HistoryItemViewHolder(
                SearchHistoryItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            ViewType.OTHER_HEADER.ordinal -> return OtherHeaderViewHolder(
                SearchItemTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            ViewType.OTHER_ITEM.ordinal -> return OtherItemViewHolder(
                SearchItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> return PaddingViewHolder(
                SearchPaddingBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Holders are told apart by class, not by viewType, so each holder class must stay tied to
        // exactly one ViewType in onCreateViewHolder.
        if (holder is HistoryHeaderViewHolder) {
            // The history header has no data of its own; only the clear button is wired.
            holder.binding.clearSearchHistory.click { onClickListener.onClearHistoryClick() }
        } else if (holder is HistoryItemViewHolder) {
            val item = getItem(position)
            holder.binding.name.text = item.item.value
            // Listeners are set or cleared on every bind because RecyclerView reuses holders.
            // Without the clear, a reused row whose value is not a SearchHistoryWord would still
            // fire the previous row's callbacks.
            if (item.item is SearchHistoryWord) {
                holder.binding.root.click { onClickListener.onHistoryItemClick(item) }
                holder.binding.remove.click { onClickListener.onHistoryRemoveClick(item) }
            } else {
                holder.binding.root.clearOnClickListener()
                holder.binding.remove.clearOnClickListener()
            }
        } else if (holder is OtherHeaderViewHolder) {
            // HotWordHeader gets the hot word title. The only other header mapped to this holder,
            // MagazineHeader, gets the published magazine title.
            val textRes = if (getItem(position) is SearchKeywordListItem.HotWordHeader) {
                R.string.hot_word
            } else {
                R.string.published_magazine
            }
            holder.binding.title.setText(textRes)
            holder.binding.paddingTop.visibility = View.GONE
        } else if (holder is OtherItemViewHolder) {
            val item = getItem(position)
            holder.binding.name.text = item.item.value
            // Only SearchFreeKeyword and Magazine values get a tap action. Any other value clears
            // the listener, so a recycled row does nothing when tapped.
            when (item.item) {
                is SearchFreeKeyword -> holder.binding.root.click { onClickListener.onFreeKeywordClick(item) }
                is Magazine -> holder.binding.root.click { onClickListener.onMagazineClick(item) }
                else -> holder.binding.root.clearOnClickListener()
            }
        } else if (holder is PaddingViewHolder) {
            // padding rows have nothing to bind
        }
    }

    /**
     * The ordinals serve as the Int view types, from HISTORY_HEADER 0 to OTHER_ITEM 4. Reordering
     * the entries changes these numbers, but both adapter methods read ordinal, so they stay
     * consistent.
     */
    enum class ViewType {
        HISTORY_HEADER,
        HISTORY_ITEM,
        PADDING,
        OTHER_HEADER,
        OTHER_ITEM
    }

    /**
     * Every callback except onClearHistoryClick receives the tapped SearchKeywordListItem, not its
     * inner value.
     */
    interface OnClickListener {
        fun onClearHistoryClick()
        fun onHistoryItemClick(item: SearchKeywordListItem)
        fun onHistoryRemoveClick(item: SearchKeywordListItem)
        fun onFreeKeywordClick(item: SearchKeywordListItem)
        fun onMagazineClick(item: SearchKeywordListItem)
    }

    class HistoryHeaderViewHolder(val binding: SearchHistoryTitleBinding) : BindingViewHolder(binding.root)
    class HistoryItemViewHolder(val binding: SearchHistoryItemBinding) : BindingViewHolder(binding.root)
    /**
     * No binding property is kept because padding rows bind nothing.
     */
    class PaddingViewHolder(binding: SearchPaddingBinding) : BindingViewHolder(binding.root)
    class OtherHeaderViewHolder(val binding: SearchItemTitleBinding) : BindingViewHolder(binding.root)
    class OtherItemViewHolder(val binding: SearchItemBinding) : BindingViewHolder(binding.root)
}
