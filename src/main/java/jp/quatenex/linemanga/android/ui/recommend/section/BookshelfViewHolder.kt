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

/**
 * Horizontal bookshelf row. The adapter, decoration and observer are set up once per holder; bind
 * only swaps the data.
 */
class BookshelfViewHolder(
    private val binding: ItemHomeRecommendComponentBookshelfBinding,
    listener: Listener,
) : HomeRecommendComponentViewHolder(binding) {

    /**
     * Lazy so that the same adapter instance is shared by the RecyclerView, the data observer and
     * log collection.
     */
    private val adapter = lazy {
        HomeRecommendBookshelfRecyclerViewAdapter(
            bookshelfItemClickListener = { item: BookshelfItem, pos: Int ->
                listener.onBookshelfItemClick(binding.bookshelf!!, item, pos)
            },
            moreItemClickListener = listener::onMoreClick,
        )
    }

    init {
        binding.recyclerView.apply {
            // Added in init rather than bind, so the spacing is never stacked on rebinds.
            addItemDecoration(
                HorizontalItemDecoration(
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_bookshelf_item_space),
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin),
                )
            )
            adapter = this@BookshelfViewHolder.adapter.value
        }
        val noHiddenPositionZeroObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // Keeps the list at its start when items move while the first item is visible
                val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                // Only acts when the first item was on screen, so a user who has scrolled away
                // keeps their position.
                if (layoutManager?.findFirstVisibleItemPosition() == ZERO_INDEX) {
                    binding.recyclerView.scrollToPosition(ZERO_INDEX)
                }
            }
        }
        adapter.value.registerAdapterDataObserver(noHiddenPositionZeroObserver)
        binding.moreButtonTouchArea.setOnClickAction { listener.onMoreClick() }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val bookshelfData = item as HomeRecommendComponentItem.Bookshelf

        binding.bookshelf = bookshelfData
        binding.executePendingBindings()
    }

    override fun onCollectLogEvents(
        sentLAEventObjects: ArrayList<LineAnalyticsUtil.NameValueEventObject>,
    ): List<LineAnalyticsUtil.ParamBuilder> {
        // Only positions that index into currentList are logged.
        val visibleItems = binding.recyclerView.getVisibleItemPositions { position: Int ->
            position < adapter.value.listDiffer.currentList.size
        }
        val bookshelfComponentItems = adapter.value.listDiffer.currentList
        val baseParams = with(MapExtensions) { logContext.plus(binding.bookshelf?.logContext) }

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
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    interface Listener {
        fun onBookshelfItemClick(bookshelf: HomeRecommendComponentItem.Bookshelf, bookshelfItem: BookshelfItem, pos: Int)
        fun onMoreClick()
    }

    companion object {

        private const val ZERO_INDEX = 0
    }
}
