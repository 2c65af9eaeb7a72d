/*
 * Shows the bookshelf row as a horizontal list whose adapter is created once per holder and kept
 * across binds. bind() only stores the section in the data binding and flushes it, and nothing in
 * this holder submits a list to the adapter. Item clicks and "more" clicks go to the Listener. An
 * adapter observer moves the row back to its first item when items move while the start of the row
 * is shown. Analytics pair the filtered visible positions with the adapter's current list.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentBookshelfBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class BookshelfViewHolder(
    private val binding: ItemHomeRecommendComponentBookshelfBinding,
    listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    /**
     * The lazy value is first read in init, so the adapter exists before any bind.
     */
    internal val adapter = lazy {
        HomeRecommendBookshelfRecyclerViewAdapter(
            object : HomeRecommendBookshelfRecyclerViewAdapter.BookshelfClickListener {
                override fun onClickItem(item: BookshelfItem, position: Int) {
                    // This relies on bind() having set the section, because the !! throws if it
                    // has not.
                    listener.onBookshelfItemClick(binding.bookshelf!!, item, position)
                }

                override fun onClickMore() {
                    listener.onMoreClick()
                }
            },
            // The row pads with placeholders up to one screen width of items.
            itemView.resources.getInteger(R.integer.home_recommend_bookshelf_item_span_count),
        )
    }

    init {
        binding.bookshelfRecyclerView.apply {
            addItemDecoration(
                HorizontalItemDecoration(
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_bookshelf_item_space),
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin),
                )
            )
            // The qualifier is needed because inside apply, a bare adapter would mean
            // RecyclerView.adapter.
            adapter = this@BookshelfViewHolder.adapter.value
        }
        // The observer is registered once in init on the single adapter, so it covers every later
        // bind.
        val noHiddenPositionZeroObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // Keeps the list at its start when items move while the first item is visible
                val layoutManager = binding.bookshelfRecyclerView.layoutManager as? LinearLayoutManager
                // If a move happens while the row is scrolled past its first item, the current
                // scroll position is left as it is.
                if (layoutManager?.findFirstVisibleItemPosition() == ZERO_INDEX) {
                    binding.bookshelfRecyclerView.scrollToPosition(ZERO_INDEX)
                }
            }
        }
        adapter.value.registerAdapterDataObserver(noHiddenPositionZeroObserver)
        // This gives the same callback as the adapter's onClickMore.
        binding.moreTouchAreaView.setOnClickAction { listener.onMoreClick() }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        // The cast throws if the item is not a Bookshelf section.
        val bookshelfData = item as HomeRecommendComponentItem.Bookshelf

        binding.bookshelf = bookshelfData
        binding.executePendingBindings()
    }

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>,
    ): List<LineAnalyticsUtil.ParamBuilder> {
        // Only the holders of real items (BASE) are logged.
        val visibleItems = binding.bookshelfRecyclerView.getVisibleItemPositions { holder ->
            BookshelfCallback(this, 0).invoke(holder) as Boolean
        }
        // The visible positions index into this list.
        val bookshelfComponentItems = adapter.value.getCurrentList()
        val baseParams = with(MapExtensions) { logContext.plus(binding.bookshelf?.logContext) }

        // The target type is fixed, and the tag argument is null because a bookshelf has no tag.
        return buildItemListEvents(
            sentLAEventObjects,
            visibleItems,
            "home_bookshelf",
            bookshelfComponentItems,
            null,
            baseParams,
        )
    }

    override fun restoreState(state: Parcelable) {
        binding.bookshelfRecyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * Returns null when no layout manager is set.
     */
    override fun saveState(): Parcelable? {
        return binding.bookshelfRecyclerView.layoutManager?.onSaveInstanceState()
    }

    interface Listener {
        fun onBookshelfItemClick(bookshelf: HomeRecommendComponentItem.Bookshelf, bookshelfItem: BookshelfItem, pos: Int)
        fun onMoreClick()
    }

    companion object {

        /**
         * This index is used both to check the first visible item and as the scroll target.
         */
        private const val ZERO_INDEX = 0
    }
}
