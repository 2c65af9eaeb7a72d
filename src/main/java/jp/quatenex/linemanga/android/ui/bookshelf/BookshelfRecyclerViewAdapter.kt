/*
 * Feeds the bookshelf screen's RecyclerView through a diff-based adapter. Each BookshelfListItem
 * subtype maps to a layout id, which serves as the view type, and each view type gets its own
 * BookshelfViewHolder. submitItems is the entry point. It compares the outgoing list with the
 * incoming one to decide whether the host should jump back to the top, then submits a copy that is
 * filtered when needed. The shared field filterEnabled acts as edit mode. It controls which rows
 * filterItems strips out, and it also sets the edit flags on the header and product rows during
 * binding. User taps are forwarded to the Listener.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.databinding.ItemBookshelfBookBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfEmptyBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfHeaderBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfNewEpisodeBannerListBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfPeriodicBookBinding
import jp.quatenex.linemanga.android.databinding.ItemBookshelfRecommendListBinding
import jp.quatenex.linemanga.android.ui.bookshelf.banner.NewEpisodeBannerRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.OnItemClickListener

class BookshelfRecyclerViewAdapter(
    val listener: Listener?,
    val logSender: BookshelfLogSender
) : DiffOffsetRecyclerViewAdapter<BookshelfListItem, BookshelfViewHolder>() {

    // Items arrive untyped (a BookshelfItem for product rows), as the hosting fragments take them.
    interface Listener : OnItemClickListener<Any?> {
        /**
         * Receives the header's ordering as it stood at bind time, not a newly chosen value.
         */
        fun onOrderingChanged(ordering: Ordering)
        fun onFilterTypeChanged(filterType: FilterType)
        fun onRecommendItemClick(item: BookshelfRecommendItem?)
        fun onBannerClick(book: BookWithCampaign?)
        fun onProductDeleteClick(product: BookshelfListItem.Product)
        /**
         * Product taps in edit mode call this with the tapped item's new selected state.
         */
        fun onEditModeChanged(editMode: Boolean)
        fun onNewEpisodeBannerItemAdd()
        // Hosts without a recommendation reload ignore the retry tap.
        fun onRetryClick() {}
    }

    /**
     * Holds the last list given to submitItems, replaced by its filtered copy whenever filterItems
     * runs with filterEnabled set.
     */
    var items: List<BookshelfListItem>? = null

    /**
     * Read only when filterItems runs or a row is bound, so flipping it has no visible effect
     * until the next submit or rebind.
     */
    var filterEnabled = false

    /**
     * The layout id doubles as the view type, so onCreateViewHolder must switch on exactly these
     * ids; any product that is not a PeriodicBook falls through to the book layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BookshelfListItem.Empty -> R.layout.view_bookshelf_empty
        is BookshelfListItem.Header -> R.layout.item_bookshelf_header
        is BookshelfListItem.Recommend -> R.layout.item_bookshelf_recommend_list
        is BookshelfListItem.NewEpisodeBanner -> R.layout.item_bookshelf_new_episode_banner
        is BookshelfListItem.Product.PeriodicBook -> R.layout.item_bookshelf_periodic_book
        else -> R.layout.item_bookshelf_book
    }

    /**
     * Overwrites items with a mutable copy rather than filtering on the fly, so the stored list
     * itself loses those rows; a null list stays null.
     */
    fun filterItems(): List<BookshelfListItem>? { // バナーとレコメンドを隠す
        if (filterEnabled) {
            items = items?.toMutableList()?.apply {
                removeAll { it is BookshelfListItem.Recommend || it is BookshelfListItem.NewEpisodeBanner }
            }
        }
        return items
    }

    fun submitItems(itemList: List<BookshelfListItem>, onCommitCallback: (Boolean) -> Unit) {
        // Checks what is currently on screen, so a banner hidden by edit mode counts as absent; no
        // banner shown before and one in itemList makes bannerItemAdded true.
        val oldBannerEmpty = getCurrentList().filter { it is BookshelfListItem.NewEpisodeBanner }.isEmpty()
        val newBannerNotEmpty = itemList.any { it is BookshelfListItem.NewEpisodeBanner }
        val bannerItemAdded = oldBannerEmpty && newBannerNotEmpty
        // This runs before items is replaced, so it reads the previous list. The result is false
        // when the old list has no header, or when the old header's ordering or filterType is
        // null. If the new list has no header, its values come out null and count as changed.
        val orderingOrFilterChanged = filterItems()?.filterIsInstance<BookshelfListItem.Header>()?.firstOrNull()?.let { oldHeader ->
            oldHeader.ordering != null && oldHeader.filterType != null &&
                    (oldHeader.ordering != itemList.filterIsInstance<BookshelfListItem.Header>().firstOrNull()?.ordering
                            || oldHeader.filterType != itemList.filterIsInstance<BookshelfListItem.Header>().firstOrNull()?.filterType)
        } ?: false
        // Must come before the second filterItems call so that the filtered copy is built from the
        // new list.
        items = itemList
        // The new list is filtered before submitting, so in edit mode banner and recommend rows
        // never reach the screen.
        // After the commit the host hears whether the list was reset (ordering or filter changed)
        // or a banner appeared at the top; either way it scrolls back to the top.
        submitList(filterItems()) { onCommitCallback(orderingOrFilterChanged || bannerItemAdded) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookshelfViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type outside the set produced by getItemViewType throws.
        return when (viewType) {
            R.layout.view_bookshelf_empty -> {
                val binding: ItemBookshelfEmptyBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_empty, parent, false)
                BookshelfViewHolder.EmptyViewHolder(binding)
            }
            R.layout.item_bookshelf_new_episode_banner -> {
                val binding: ItemBookshelfNewEpisodeBannerListBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_new_episode_banner_list, parent, false)
                BookshelfViewHolder.NewEpisodeBannerViewHolder(binding, listener, logSender)
            }
            R.layout.item_bookshelf_header -> {
                val binding: ItemBookshelfHeaderBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_header, parent, false)
                BookshelfViewHolder.HeaderViewHolder(binding, listener)
            }
            R.layout.item_bookshelf_book -> {
                val binding: ItemBookshelfBookBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_book, parent, false)
                BookshelfViewHolder.BookViewHolder(binding, listener)
            }
            R.layout.item_bookshelf_periodic_book -> {
                val binding: ItemBookshelfPeriodicBookBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_periodic_book, parent, false)
                BookshelfViewHolder.PeriodicBookViewHolder(binding, listener)
            }
            R.layout.item_bookshelf_recommend_list -> {
                val binding: ItemBookshelfRecommendListBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_recommend_list, parent, false)
                BookshelfViewHolder.RecommendViewHolder(binding, listener, logSender)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: BookshelfViewHolder, position: Int) {
        when (holder) {
            is BookshelfViewHolder.EmptyViewHolder -> {
                val binding = holder.binding
                binding.messageText.text = binding.root.context.getString(R.string.bookshelf_empty_text)
            }
            is BookshelfViewHolder.NewEpisodeBannerViewHolder -> {
                (getItem(position) as? BookshelfListItem.NewEpisodeBanner)?.let { item ->
                    val banners = item.bannerList ?: emptyList()
                    // The banner row is marked collapsed whenever there are two or more banners;
                    // zero or one leaves it false.
                    holder.binding.setCollapsed((banners.size > 1))
                    (holder.binding.recyclerView.adapter as? NewEpisodeBannerRecyclerViewAdapter)?.apply {
                        // The inner adapter's own list is cleared and refilled, then fully
                        // refreshed; if the attached adapter is not a
                        // NewEpisodeBannerRecyclerViewAdapter, nothing is refreshed and nothing is
                        // logged.
                        this.items.clear()
                        this.items.addAll(banners)
                        notifyDataSetChanged()
                        if (banners.isNotEmpty()) {
                            // Only the first banner is logged, once for each bind of this row.
                            holder.logSender.logCampaignNotice(banners[0])
                        }
                    }
                    // Every bind leaves the inner banner list scrolled to position 1 rather than
                    // 0.
                    holder.binding.recyclerView.scrollToPosition(1)
                }
            }
            is BookshelfViewHolder.HeaderViewHolder -> {
                (getItem(position) as? BookshelfListItem.Header)?.let { item ->
                    holder.binding.setHeader(item)
                    // The header's edit flag is taken from filterEnabled at bind time.
                    holder.binding.setEditMode(filterEnabled)
                    val ordering = item.ordering
                    // The click handler is replaced on each bind; when ordering is null the tap
                    // does nothing.
                    holder.binding.textOrdering.onClick {
                        ordering?.let { current -> holder.listener?.onOrderingChanged(current) }
                    }
                    // Applies the bound values immediately so a recycled view does not show the
                    // previous row's data for a frame.
                    holder.binding.executePendingBindings()
                }
            }
            is BookshelfViewHolder.BookViewHolder -> {
                val item = getItem(position) as? BookshelfListItem.Product.Book
                item?.let {
                    // Captured at bind time, so the click behaviour keeps this mode until the row
                    // is rebound.
                    val editMode = filterEnabled
                    holder.binding.setItem(item.item)
                    holder.binding.isEditMode = editMode
                    holder.itemView.onClick {
                        if (editMode) {
                            // Toggles the visual selection and copies it back onto the model so it
                            // survives recycling; for example, an unselected item tapped once ends
                            // up selected, and onEditModeChanged(true) is called.
                            holder.binding.setSelected(!item.item.selected)
                            item.item.selected = holder.binding.selected == true
                            holder.listener?.onEditModeChanged(item.item.selected)
                        } else {
                            // Outside edit mode the wrapped BookshelfItem, not the list item, goes
                            // to onItemClick.
                            holder.listener?.onItemClick(item.item)
                        }
                    }
                    holder.binding.deleteIcon.onClick {
                        // The delete tap passes the whole Product wrapper so the host knows both
                        // the row and its item.
                        holder.listener?.onProductDeleteClick(item)
                    }
                    holder.binding.executePendingBindings()
                }
            }
            is BookshelfViewHolder.PeriodicBookViewHolder -> {
                val item = getItem(position) as? BookshelfListItem.Product.PeriodicBook
                item?.let {
                    val editMode = filterEnabled
                    holder.binding.setItem(item.item)
                    holder.binding.isEditMode = editMode
                    holder.itemView.onClick {
                        if (editMode) {
                            holder.binding.setSelected(!item.item.selected)
                            // Same toggle-and-write-back sequence as for plain books, reading the
                            // binding's isSelected.
                            item.item.selected = holder.binding.isSelected
                            holder.listener?.onEditModeChanged(item.item.selected)
                        } else {
                            holder.listener?.onItemClick(item.item)
                        }
                    }
                    holder.binding.deleteIcon.onClick {
                        holder.listener?.onProductDeleteClick(item)
                    }
                    holder.binding.executePendingBindings()
                }
            }
            is BookshelfViewHolder.RecommendViewHolder -> {
                val item = getItem(position) as? BookshelfListItem.Recommend
                item?.let {
                    // When recommendData is null nothing on the holder is updated for this bind.
                    item.recommendData?.let {
                        holder.recommend = item
                        holder.binding.setRecommendData(it)
                        holder.bindRecommendItems()
                        holder.binding.retry.onClick {
                            // Routed to onRetryClick, which does nothing unless the host overrides
                            // it.
                            holder.listener?.onRetryClick()
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
