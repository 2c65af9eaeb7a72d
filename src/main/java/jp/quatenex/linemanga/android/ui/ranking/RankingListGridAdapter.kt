/*
 * Turns a list of RankingItem entries into RecyclerView rows: an optional header row, one grid
 * cell per item, and one trailing footer spacer. getItemViewType maps each position to a ViewType
 * ordinal. onCreateViewHolder turns that ordinal back into the matching holder. onBindViewHolder
 * fills item cells by shifting the position past the header. Header binding and the filter
 * arguments go to AbstractRankingListAdapter. Item holders are cleared on recycle so a reused cell
 * shows no previous item.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.databinding.RankingListGridItemBinding
import jp.quatenex.linemanga.android.databinding.RankingListHeaderItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.OnItemClickPositionListener

class RankingListGridAdapter(
    private val showHeader: Boolean,
    private val showFooterSpace: Boolean,
    private val onItemClickListener: OnItemClickPositionListener<RankingItem>,
    showHeaderFilter: Boolean,
    filterListener: HeaderFilterView.FilterListener,
    filterGenders: List<String>,
    selectedPosition: Int
) : AbstractRankingListAdapter(showHeaderFilter, filterListener, filterGenders, selectedPosition) {
    /**
     * The header takes one span only when it is shown; otherwise there is no header row.
     */
    val headerSpanSize = if (showHeader) 1 else 0
    /**
     * Each item cell spans one column.
     */
    val itemSpanSize = 1

    override fun headerCount() = if (showHeader) 1 else 0

    /**
     * The footer row is always present, even when it has zero height.
     */
    override fun footerCount() = 1

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position 0 is the header only when it is shown and an ordinary item otherwise.
            // Without a header a one-row adapter holds only the footer, so position 0 is then the
            // footer.
            0 -> if (showHeader) ViewType.HEADER.ordinal else if (itemCount == 1) ViewType.FOOTER.ordinal else ViewType.ITEM.ordinal
            // The last position is always the footer because footerCount is fixed at one.
            itemCount - 1 -> ViewType.FOOTER.ordinal
            else -> ViewType.ITEM.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (ViewType.fromOrdinal(viewType)) {
            ViewType.HEADER -> {
                val binding = DataBindingUtil.inflate<RankingListHeaderItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.ranking_list_header_item, parent, false
                )
                HeaderViewHolder(binding)
            }
            ViewType.ITEM -> {
                val binding = DataBindingUtil.inflate<RankingListGridItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.ranking_list_grid_item, parent, false
                )
                GridItemViewHolder(binding)
            }
            ViewType.FOOTER -> {
                // The footer is an empty Space whose height is the ranking_footer_space dimension,
                // truncated from float pixels, when showFooterSpace is set, and zero otherwise.
                val view = Space(parent.context)
                val lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (showFooterSpace) view.resources.getDimension(R.dimen.ranking_footer_space).toInt() else 0
                )
                view.layoutParams = lp
                FooterViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder, false)
            is GridItemViewHolder -> {
                // Subtracts the header rows to get the data index, so with a header shown,
                // position 3 reads item 2.
                val item = getItem(position - headerCount())
                val listener = onItemClickListener
                holder.binding.item = item
                // The listener is set again on every bind so that it captures the item currently
                // bound to this holder.
                holder.binding.root.onClick {
                    // Ignore clicks on holders that are no longer bound to a position
                    if (holder.adapterPosition != -1)
                        // Reports the holder's position at click time rather than the position it
                        // was bound with.
                        listener.onItemClickPosition(item, holder.adapterPosition)
                }
            }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        if (holder is GridItemViewHolder) {
            // Clearing the binding and the image drops references to the old item and its
            // thumbnail before the holder is reused.
            holder.binding.item = null
            holder.binding.thumbnailImage.setImageDrawable(null)
        }
    }

    class GridItemViewHolder(
        val binding: RankingListGridItemBinding
    ) : BindingViewHolder(binding.root)

    enum class ViewType {
        HEADER, FOOTER, ITEM;

        companion object {
            /**
             * Reverses the ordinal used as the view type; first throws NoSuchElementException if
             * no constant matches.
             */
            fun fromOrdinal(ordinal: Int) =
                ViewType.values().first { it.ordinal == ordinal }
        }
    }
}
