/*
 * Builds the zero-pass "more" list. Position 0 is a banner for the current tag, position 1 is a
 * sort and gender header, and later positions are grid book cells. getItemViewType returns layout
 * ids, and onCreateViewHolder switches on them to inflate the matching binding and wire its taps
 * to OnItemClickListener. onBindViewHolder then fills the banner and the grid cells. The sort
 * header reads the view model through data binding and opens a gender popup.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreGridItemBinding
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreZeroPassHeaderBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendZeroPassHeaderSortBinding
import jp.quatenex.linemanga.android.fragment.OrderingItemClickListener
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridBookItemWrapper
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridType
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridViewHolder
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.util.loadImage
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class HomeRecommendMoreZeroPassAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: HomeRecommendMoreZeroPassViewModel,
    private val itemClickListener: OnItemClickListener
) : DiffOffsetRecyclerViewAdapter<HomeRecommendMoreGridBookItemWrapper, RecyclerView.ViewHolder>() {

    /**
     * Tag shown in the banner; null hides the banner area. Setting it does not rebind anything by
     * itself, so the banner only reflects it when position 0 is bound again.
     */
    var zeroPassTag: ZeroPassTag? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MoreZeroPassHeaderImageViewHolder) {
            val zeroPassTagNN = zeroPassTag
            with(holder.binding.bannerBinding) {
                sizeLayout.visibility = if (zeroPassTagNN != null) View.VISIBLE else View.GONE
                zeroPassTagNN?.let { tag ->
                    val aspectRatio = try {
                        // Ratio is image height over width, from the tablet image on tablets, e.g.
                        // 300 by 1200 gives 0.25.
                        if (!holder.isTablet) {
                            tag.imageHeight.toFloat() / tag.imageWidth
                        } else {
                            tag.tabletImageHeight.toFloat() / tag.tabletImageWidth
                        }
                    } catch (e: ArithmeticException) {
                        0f
                    }
                    // Float division by a zero width gives infinity or NaN instead of throwing, so
                    // this check turns that case into 0.
                    sizeLayout.setAspectRatio(if (aspectRatio.isFinite()) aspectRatio else 0f)
                    bannerImage.loadImage(if (!holder.isTablet) tag.imageUrl else tag.tabletImageUrl, null)
                    // The listener is set again on every bind, so a tap reports the tag from the
                    // latest bind.
                    root.onClick {
                        itemClickListener.onTagClick(tag)
                    }
                }
            }
        }

        if (holder is HomeRecommendMoreGridViewHolder) {
            val item = getItem(position)
            holder.binding.setBook(item.item)
            holder.binding.setGridType(item.sortType)
            // The badge shows only for NEW_BADGE cells whose zeroPassStartedOn falls on today's
            // date in the device's default time zone. Time of day is ignored, so a start at 00:05
            // still counts at 23:50 the same day.
            val isShowBadge = if (item.sortType == HomeRecommendMoreGridType.NEW_BADGE) {
                val startedOn = item.item.zeroPassStartedOn
                if (startedOn != null) {
                    val startCalendar = Calendar.getInstance().apply {
                        time = startedOn
                    }
                    val currentCalendar = Calendar.getInstance()
                    val isSameDay = startCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                            startCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                            startCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)
                    isSameDay
                } else {
                    false
                }
            } else {
                false
            }
            holder.binding.setShowBadge(isShowBadge)
            // Applies the values just set right away instead of on the next frame, so a recycled
            // cell does not briefly show the previous book.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // View types are the layout ids from getItemViewType, so each branch serves one
            // position range.
            R.layout.home_recommend_more_zero_pass_header -> {
                val b = HomeRecommendMoreZeroPassHeaderBinding.inflate(inflater, parent, false)
                viewHolder = MoreZeroPassHeaderImageViewHolder(b)
            }
            R.layout.item_home_recommend_zero_pass_header_sort -> {
                val b = ItemHomeRecommendZeroPassHeaderSortBinding.inflate(inflater, parent, false)
                viewHolder = HeaderSortViewHolder(b, viewModel)
                // Lets the binding observe lifecycle-aware values from the view model while the
                // owner is active.
                viewHolder.binding.setLifecycleOwner(lifecycleOwner)
                // Each label reports a fixed sort type; changing the sort is left to the listener.
                viewHolder.binding.textSortTrending.onClick {
                    itemClickListener.onSortClick(MoreZeroPassSortType.TRENDING)
                }
                viewHolder.binding.textSortRanking.onClick {
                    itemClickListener.onSortClick(MoreZeroPassSortType.RANKING)
                }
                viewHolder.binding.textSortLatest.onClick {
                    itemClickListener.onSortClick(MoreZeroPassSortType.LATEST)
                }
            }
            else -> {
                val b = HomeRecommendMoreGridItemBinding.inflate(inflater, parent, false)
                viewHolder = HomeRecommendMoreGridViewHolder(b)
                viewHolder.binding.root.onClick {
                    // adapterPosition is -1 when the holder has no current position, e.g. while
                    // being removed. Such taps are dropped rather than passing -1 to getItem.
                    if (viewHolder.adapterPosition != -1) {
                        itemClickListener.onBookClick(getItem(viewHolder.adapterPosition).item, viewHolder.adapterPosition)
                    }
                }
            }
        }
        return viewHolder
    }

    /**
     * The banner and sort header come before the books, matching positions 0 and 1 in
     * getItemViewType.
     */
    override fun getOffsetCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.home_recommend_more_zero_pass_header
            1 -> R.layout.item_home_recommend_zero_pass_header_sort
            else -> R.layout.home_recommend_more_grid_item
        }
    }

    /**
     * The view model is bound once, when the holder is created, not on each bind.
     */
    inner class HeaderSortViewHolder(val binding: ItemHomeRecommendZeroPassHeaderSortBinding, viewModel: HomeRecommendMoreZeroPassViewModel) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Popup rows appear in this order: unknown, female, male.
         */
        val genders = arrayListOf(Gender.UNKNOWN, Gender.FEMALE, Gender.MALE)

        init {
            binding.setViewModel(viewModel)
            binding.headerGenderSelect.onClick {
                showPopupList(it)
            }
        }

        /**
         * Creates a new popup on every tap, anchored to the gender control. Its labels are the
         * string from each Gender's nameResource, sized and offset with the bookshelf filter
         * dimensions.
         */
        private fun showPopupList(anchor: View?) {
            if (anchor == null) return
            val window = ListPopupWindow(anchor.context)
            window.apply {
                setAnchorView(anchor)
                setAdapter(
                    ArrayAdapter(
                        anchor.context,
                        R.layout.item_bookshelf_ordering,
                        genders.map {
                            anchor.context.getString(it.nameResource)
                        }
                    )
                )
                setContentWidth(anchor.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_width))
                setVerticalOffset(anchor.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_vertical_offset))
                isModal = true
                // Row selection is handled by OrderingItemClickListener, given the adapter, this
                // holder, the window and the value 2.
                onItemClickListener = OrderingItemClickListener(this@HomeRecommendMoreZeroPassAdapter, this@HeaderSortViewHolder, this, 2)
                show()
            }
        }
    }

    inner class MoreZeroPassHeaderImageViewHolder(val binding: HomeRecommendMoreZeroPassHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Computed once per holder from its context, so each banner bind picks the phone or tablet
         * image and ratio without asking again.
         */
        val isTablet = binding.root.context.isTablet()
    }

    /**
     * Callbacks the host implements; the adapter only reports taps and never changes its own data
     * here.
     */
    interface OnItemClickListener {
        fun onTagClick(zeroPassTag: ZeroPassTag)
        fun onBookClick(book: MoreBookItem, position: Int)
        fun onGenderClick(gender: Gender)
        fun onSortClick(zeroPassSortType: MoreZeroPassSortType)
    }
}
