/*
 * Feeds a bookshelf row on the recommend home with the bookshelf items, then blank placeholder
 * cells that fill the row up to maxItemCount, then one trailing "more" cell. getOffsetCount tells
 * the diff base class how many extra positions follow the list. getItemViewType maps each position
 * to an ItemType ordinal, and onCreateViewHolder turns that ordinal back into a holder whose
 * thumbnail is sized by getItemWidth. Only item holders get data in onBindViewHolder, so
 * placeholder and "more" cells stay static. Clicks are wired once per holder at creation, with
 * actions that are given the holder or this adapter.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemDummyBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemMoreBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.setConstraintWidth
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class HomeRecommendBookshelfRecyclerViewAdapter(
    val listener: BookshelfClickListener,
    private val maxItemCount: Int
) : DiffOffsetRecyclerViewAdapter<BookshelfItem, BindingViewHolder>() {

    /**
     * Extra slots after the list: the placeholders plus the single "more" cell.
     */
    override fun getOffsetCount(): Int {
        // Number of placeholders; never negative. With maxItemCount 5 and 3 items this is 2,
        // so the offset count is 3. With 7 items it is 0 and the offset count is 1.
        val dummyCount = (maxItemCount - getCurrentList().size).coerceAtLeast(defaultValue)
        return 1 + dummyCount
    }

    /**
     * The "more" check comes first, so the last position is the "more" cell even though it also
     * lies inside the offset range. Placeholders are chosen only while the list is shorter than
     * maxItemCount. E.g. max 5 with 3 items and 6 positions gives BASE for 0-2, DUMMY for 3-4 and
     * MORE for 5.
     */
    override fun getItemViewType(position: Int) = when {
        position == itemCount - 1 -> ItemType.MORE.ordinal
        maxItemCount - getCurrentList().size > 0 && position >= itemCount - getOffsetCount() -> ItemType.DUMMY.ordinal
        else -> ItemType.BASE.ordinal
    }

    /**
     * Only item holders carry data; placeholder and "more" holders have nothing to bind.
     * executePendingBindings applies the new item at once rather than on the next frame, so a
     * recycled view does not briefly show the previous book.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder) {
            is BaseViewHolder -> {
                val bookshelfItem = getItem(position) as BookshelfItem
                holder.binding.apply {
                    setItem(bookshelfItem)
                    executePendingBindings()
                }
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val resources = parent.context.resources
        // Computed for every created holder and applied to the thumbnails only; the "more" cell
        // keeps its layout width.
        val itemWidth = getItemWidth(resources)
        // A view type that matches no entry falls back to BASE.
        return when (ItemType.fromOrdinal(viewType) ?: ItemType.BASE) {
            ItemType.BASE -> BaseViewHolder(
                ItemHomeRecommendBookshelfItemBinding.inflate(inflater, parent, false).apply {
                    thumbnailView.setConstraintWidth(itemWidth)
                }
            )
            ItemType.DUMMY -> DummyViewHolder(
                ItemHomeRecommendBookshelfItemDummyBinding.inflate(inflater, parent, false).apply {
                    thumbnailView.setConstraintWidth(itemWidth)
                }
            )
            ItemType.MORE -> MoreViewHolder(
                ItemHomeRecommendBookshelfItemMoreBinding.inflate(inflater, parent, false)
            ).apply {
                // The click action is attached once, when the holder is created, not on each bind.
                ViewUtils.setOnClickAction(itemView, BookshelfCallback(this@HomeRecommendBookshelfRecyclerViewAdapter, 1))
            }
        }
    }

    /**
     * Width of one thumbnail: screen width minus the side margin, minus one item space per span,
     * divided by the width ratio. E.g. a 1080 px screen, 40 px margin, 8 px space, 4 spans and
     * ratio 4.2 give (1040 - 32) / 4.2 = 240 px. The ratio can be fractional, so the result is a
     * Float.
     */
    private fun getItemWidth(resources: Resources): Float {
        val itemSpace = resources.getDimensionPixelSize(R.dimen.home_recommend_bookshelf_item_space)
        val spanCount = resources.getInteger(R.integer.home_recommend_bookshelf_item_span_count)
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
        val widthRatio = ResourcesCompat.getFloat(resources, R.dimen.home_recommend_bookshelf_item_width_ratio)
        val screenWidth = resources.displayMetrics.widthPixels - horizontalMargin
        return (screenWidth - itemSpace * spanCount) / widthRatio
    }

    inner class BaseViewHolder(val binding: ItemHomeRecommendBookshelfItemBinding) : BindingViewHolder(binding) {
        init {
            // Set in init, so each holder keeps one click action for its whole life; the action is
            // given this holder rather than a fixed position.
            itemView.setOnClickAction(BookshelfItemClickAction(this, this@HomeRecommendBookshelfRecyclerViewAdapter))
        }
    }

    inner class MoreViewHolder(binding: ItemHomeRecommendBookshelfItemMoreBinding) : BindingViewHolder(binding)

    inner class DummyViewHolder(binding: ItemHomeRecommendBookshelfItemDummyBinding) : BindingViewHolder(binding)

    /**
     * Ordinals double as RecyclerView view types. getItemViewType and fromOrdinal both go through
     * ordinal, so reordering the entries changes the ints but keeps both directions consistent.
     */
    enum class ItemType {
        BASE,
        DUMMY,
        MORE;

        companion object {
            /**
             * Returns null for an int that matches no entry.
             */
            fun fromOrdinal(ordinal: Int): ItemType? = values().firstOrNull { it.ordinal == ordinal }
        }
    }

    interface BookshelfClickListener {
        fun onClickItem(item: BookshelfItem, position: Int)
        fun onClickMore()
    }

    companion object {
        /**
         * Floor for the placeholder count, so a list at or above maxItemCount yields no
         * placeholders.
         */
        private const val defaultValue = 0
    }
}
