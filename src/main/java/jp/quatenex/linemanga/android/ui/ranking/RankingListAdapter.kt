/*
 * Ranking list adapter with an optional header row, RankingItem rows and one trailing spacer
 * footer. getItemViewType decides each position's row type, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder fills the header and item rows, shifting item positions by
 * headerCount. Item clicks are reported with the clicked RankingItem and its adapter position, and
 * recycled item rows are cleared.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.Category
import jp.quatenex.linemanga.android.api.response.RankingItem
import jp.quatenex.linemanga.android.databinding.RankingListHeaderItemBinding
import jp.quatenex.linemanga.android.databinding.RankingListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.OnItemClickPositionListener

class RankingListAdapter(
    private val showHeader: Boolean,
    private val category: Category?,
    private val onItemClickListener: OnItemClickPositionListener<RankingItem>,
    showHeaderFilter: Boolean,
    filterListener: HeaderFilterView.FilterListener,
    filterGenders: List<String>,
    selectedPosition: Int,
) : AbstractRankingListAdapter(showHeaderFilter, filterListener, filterGenders, selectedPosition) {

    /**
     * The footer test comes first, so if position 0 is also the last position it becomes the
     * footer, not the header.
     */
    override fun getItemViewType(position: Int) =
        when {
            position == itemCount - 1 -> {
                TYPE_FOOTER
            }
            position == 0 && showHeader -> {
                TYPE_HEADER
            }
            else -> {
                TYPE_ITEM
            }
        }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            TYPE_HEADER -> {
                val headerViewHolder = holder as? HeaderViewHolder
                // Passes true, so the header keeps its padding.
                headerViewHolder?.let { bindHeader(it, true) }
            }
            TYPE_ITEM -> {
                val itemViewHolder = holder as? ItemViewHolder
                // The content index is the position minus headerCount: with a header, position 1
                // binds item 0.
                itemViewHolder?.binding?.setItem(getItem(position - headerCount()))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    RankingListHeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                HeaderViewHolder(binding)
            }
            TYPE_ITEM -> {
                val binding =
                    RankingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ItemViewHolder(binding)
                // The position is read at click time because holders are reused; NO_POSITION means
                // the holder no longer maps to an adapter row, so the click is ignored.
                holder.binding.root.onClick {
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClickPosition(
                            getItem(holder.adapterPosition - headerCount()),
                            holder.adapterPosition
                        )
                    }
                }
                // The category is fixed for the adapter, so it is set once per holder instead of
                // on every bind.
                holder.binding.setCategory(category)
                holder
            }
            TYPE_FOOTER -> {
                val space = Space(parent.context)
                // The spacer height comes from a dimension resource and is cut to whole pixels by
                // toInt.
                val height = space.resources.getDimension(R.dimen.ranking_footer_space).toInt()
                space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                FooterViewHolder(space)
            }
            else -> {
                // getItemViewType produces only the three type constants below.
                throw IllegalArgumentException("invalid viewType $viewType")
            }
        }
    }

    /**
     * Clears the image and texts so that a reused row shows no stale data from its previous item
     * before the next bind.
     */
    override fun onViewRecycled(holder: BindingViewHolder) {
        (holder as? ItemViewHolder)?.binding?.let { binding ->
            binding.thumbnailView.setImageDrawable(null)
            binding.nameView.text = ""
            binding.genreAuthorsView.text = ""
            binding.descriptionView.text = ""
            binding.readCountView.text = ""
            binding.rankView.text = ""
        }
    }

    override fun headerCount() =
        when {
            showHeader -> 1
            else -> 0
        }

    /**
     * Always one, for the spacer row at the last position.
     */
    override fun footerCount() = 1

    private class ItemViewHolder(val binding: RankingListItemBinding) :
        BindingViewHolder(binding.root)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_FOOTER = 2
    }
}
