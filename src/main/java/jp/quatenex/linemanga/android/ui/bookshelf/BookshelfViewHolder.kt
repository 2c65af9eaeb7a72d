/*
 * Defines the closed set of row holders for the bookshelf list, each wrapping a data-binding
 * layout and, where rows react to taps, the adapter's listener that receives them. The banner
 * holder builds a looping horizontal pager inside its row. The header holder swaps edit-mode
 * buttons and opens ordering popups. The recommendation holder shows its items three per page. Its
 * page lives in the bound item's retryCount rather than in the holder, so recommend must be
 * assigned before bindRecommendItems runs.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.databinding.ItemBookshelfBookBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfEmptyBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfHeaderBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfNewEpisodeBannerListBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfPeriodicBookBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfRecommendBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfRecommendListBinding
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.recyclerview.SnapOnScrollListener
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.banner.NewEpisodeBannerRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

/**
 * Being sealed, a when over the holder type can list every subtype without an else branch.
 */
sealed class BookshelfViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class NewEpisodeBannerViewHolder(
        val binding: ItemBookshelfNewEpisodeBannerListBinding,
        val listener: BookshelfRecyclerViewAdapter.Listener?,
        val logSender: BookshelfLogSender
    ) : BookshelfViewHolder(binding.root) {
        init {
            // Null books from the banner adapter are dropped before they reach the listener.
            val adapter = NewEpisodeBannerRecyclerViewAdapter { book -> book?.let { listener?.onBannerClick(it) } }
            val layoutManager =
                object : LinearLayoutManager(binding.root.context, HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean {
                        return adapter.getDataCount() > 1 && super.canScrollHorizontally()
                    }
                }

            with(binding.recyclerView) {
                this.layoutManager = layoutManager
                this.adapter = adapter
                // The pager snap helper settles each scroll on one banner, and the position passed
                // to the callback drives both the loop jump and the impression log below.
                val snapHelper: SnapHelper =
                    PagerSnapHelper()
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(SnapOnScrollListener(snapHelper) { position, _ ->
                    // Positions 0 and dataCount + 1 are loop copies of the last and the first banner
                    if (position == 0) {
                        // Jumping without animation lands on the real banner with the same
                        // content: with 3 banners, position 0 moves to 3 and position 4 moves to
                        // 1.
                        layoutManager.scrollToPosition(adapter.getDataCount())
                    } else if (position == adapter.getDataCount() + 1) {
                        layoutManager.scrollToPosition(1)
                    }

                    // An empty item list logs a null book instead of indexing into it.
                    val book = if (adapter.items.isNotEmpty()) {
                        // Maps the adapter position back to a banner index: with 3 banners,
                        // positions 1 to 3 give 0 to 2, position 0 gives 2 and position 4 gives 0.
                        val bannerIndex = when (position) {
                            0 -> adapter.getDataCount() - 1
                            adapter.getDataCount() + 1 -> 0
                            else -> position - 1
                        }
                        adapter.items[bannerIndex]
                    } else null

                    logSender.logCampaignNotice(book)
                })
            }
        }
    }

    class HeaderViewHolder(
        val binding: ItemBookshelfHeaderBinding,
        val listener: BookshelfRecyclerViewAdapter.Listener?
    ) : BookshelfViewHolder(binding.root) {

        init {
            // Each filter layout reports its own fixed FilterType.
            setFilterClickListener(binding.layoutAll, FilterType.ALL)
            setFilterClickListener(binding.layoutBook, FilterType.BOOK)
            setFilterClickListener(binding.layoutPeriodic, FilterType.PERIODIC)

            // The two edit buttons swap visibility so only one is shown, and the listener hears
            // the new mode after the swap.
            binding.editModeButton.setClickListener {
                binding.editModeButton.visibility = View.GONE
                binding.editModeFinish.visibility = View.VISIBLE
                listener?.onEditModeChanged(true)
            }

            binding.editModeFinish.setClickListener {
                binding.editModeFinish.visibility = View.GONE
                binding.editModeButton.visibility = View.VISIBLE
                listener?.onEditModeChanged(false)
            }
        }

        /**
         * The listener is told first, then the parent is asked to treat the tapped view as its
         * focused child.
         */
        fun setFilterClickListener(view: View, filterType: FilterType) {
            view.onClick {
                listener?.onFilterTypeChanged(filterType)
                view.parent.requestChildFocus(view, view)
            }
        }

        companion object {
            @JvmStatic
            fun showOrderingMenu(
                holder: HeaderViewHolder,
                view: View,
                orderings: Array<out Ordering>
            ) {
                // Labels are built in the same order as orderings, so a tapped list position
                // matches the ordering at that index. The popup itself is handed to the item
                // listener together with the holder.
                ListPopupWindow(view.context).run {
                    anchorView = view
                    setAdapter(
                        ArrayAdapter(
                            view.context,
                            R.layout.item_bookshelf_ordering,
                            orderings.map { view.context.getString(it.menuNameResId) })
                    )
                    setContentWidth(view.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_width))
                    verticalOffset =
                        view.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_vertical_offset)
                    // A modal popup receives all touch and key input while shown, so the list
                    // behind cannot be tapped until it closes.
                    isModal = true
                    setOnItemClickListener(
                        OrderingItemClickListener(
                            this,
                            holder,
                            orderings
                        )
                    )
                    // show() comes last so the anchor, width, offset and adapter are all set
                    // before the window is displayed.
                    show()
                }
            }
        }
    }

    class BookViewHolder(
        val binding: ItemBookshelfBookBinding,
        val listener: BookshelfRecyclerViewAdapter.Listener?
    ) : BookshelfViewHolder(binding.root)

    class PeriodicBookViewHolder(
        val binding: ItemBookshelfPeriodicBookBinding,
        val listener: BookshelfRecyclerViewAdapter.Listener?
    ) : BookshelfViewHolder(binding.root)

    class EmptyViewHolder(val binding: ItemBookshelfEmptyBinding) : BookshelfViewHolder(binding.root)

    class RecommendViewHolder(
        val binding: ItemBookshelfRecommendListBinding,
        val listener: BookshelfRecyclerViewAdapter.Listener?,
        val logSender: BookshelfLogSender
    ) : BookshelfViewHolder(binding.root) {

        companion object {
            /**
             * defaultOffset is both the page a reset returns to and the lower bound of the slice
             * start.
             */
            const val defaultOffset = 0
            private const val RECOMMEND_ITEM_COUNT_PER_PAGE = 3
        }

        /**
         * While this is null, or its recommendData is null, bindRecommendItems does nothing.
         */
        var recommend: BookshelfListItem.Recommend? = null

        fun bindRecommendItems() {
            val recommendData = recommend?.recommendData
            if (recommendData != null) {
                // A page whose start lies at or past the end wraps back to page zero. Because
                // currentPage reads retryCount, the slice below already uses the reset value. With
                // 7 items, page 3 starts at 9, resets, and shows items 0 to 2.
                if (recommendData.recommendItems.size <= currentPage * RECOMMEND_ITEM_COUNT_PER_PAGE) {
                    recommend?.retryCount = defaultOffset
                }

                // Start and end of the page slice: with 7 items, page 2 gives start 6 and end
                // min(7, 9) = 7, a single item.
                val clamp = MathUtils.clamp(
                    currentPage * RECOMMEND_ITEM_COUNT_PER_PAGE,
                    defaultOffset,
                    recommendData.recommendItems.size
                )
                val size = Math.min(
                    recommendData.recommendItems.size,
                    (currentPage + 1) * RECOMMEND_ITEM_COUNT_PER_PAGE
                )
                // With no recommend items the slice is empty, every row is removed, and an
                // impression with an empty item list is still sent.
                val recommendList = recommendData.recommendItems.subList(clamp, size)

                binding.layoutFirst.run {
                    // Rows are rebuilt from scratch on each call, so a page change leaves no rows
                    // from the previous page.
                    removeAllViews()
                    for (i in recommendList.indices) {
                        val binding = ItemBookshelfRecommendBinding.inflate(
                            LayoutInflater.from(context),
                            this,
                            false
                        )
                        binding.setRecommendItem(recommendList[i])
                        // Only the final row of the page is flagged as last.
                        binding.setIsLast(i == recommendList.size - 1)
                        binding.root.onClick {
                            listener?.onRecommendItemClick(recommendList[i])
                        }
                        addView(binding.root)
                    }
                    invalidate()
                }

                // One impression is logged per call, listing the product IDs of just the items on
                // the shown page.
                val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                for (item in recommendList) {
                    itemListBuilder.addItem(-1, "product_id", item.product.productId)
                }
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.put("screen", logSender.screenName)
                paramBuilder.put("menu", "bookshelf_recommend")
                paramBuilder.put("itemlist", itemListBuilder.toString())
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
            }
        }

        /**
         * Reads the page from the bound item, giving page 0 while recommend is null.
         */
        val currentPage: Int
            get() {
                return recommend?.retryCount ?: defaultOffset
            }
    }
}
