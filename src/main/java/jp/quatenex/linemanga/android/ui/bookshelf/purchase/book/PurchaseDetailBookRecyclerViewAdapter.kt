/*
 * Shows a purchase list as one recycler view that mixes header rows and book rows, both built from
 * Record items. Each record's viewType ordinal is the view type, and onCreateViewHolder turns that
 * ordinal back into the enum to choose which layout to inflate. At bind time the record is cast to
 * HeaderRecord or BookRecord based on the holder's class. Setting editMode rebinds every row, but
 * allSelected is only read during binding. Row clicks look up the record when the click happens
 * and pass it to itemListener.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookBinding
import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookHeaderBinding
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookHeaderViewHolder
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter
import jp.quatenex.linemanga.android.utils.ParallelImageDownloader

import org.apache.commons.lang3.StringUtils

class PurchaseDetailBookRecyclerViewAdapter(
    private val itemListener: PurchaseDetailBookItemListener,
    private val imageDownloader: ParallelImageDownloader,
) : DiffRecyclerViewAdapter<Record, RecyclerView.ViewHolder>() {

    /**
     * Calls notifyDataSetChanged so every header and book row rebinds, which updates the header
     * buttons and the visibility of each row's delete button.
     */
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Has no setter side effect, so a new value only reaches the header when it is next bound.
     */
    var allSelected = false

    override fun getItemViewType(position: Int): Int {
        // The ordinal is turned back into the enum with values()[viewType] in onCreateViewHolder,
        // so both sides always agree on the same enum order.
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PurchaseDetailBookHeaderViewHolder -> {
                // This cast holds because a header holder is only created for positions whose
                // record reports the Header view type.
                val record = getItem(position) as Record.HeaderRecord
                // The third argument is always false here.
                holder.updateButtons(
                    editMode,
                    allSelected,
                    false,
                    record.isSeriesMode,
                )
            }

            is PurchasedBookViewHolder -> {
                val record = getItem(position) as Record.BookRecord
                val data = record.bookShelfData
                holder.binding.setBookShelfData(data)
                // The row's delete button (when its layout has one) shows only in edit mode.
                holder.binding.root.findViewById<View>(R.id.delete_button)?.visibility =
                    if (editMode) View.VISIBLE else View.GONE

                // Fetch the thumbnail only when it is not available yet and a URL is present
                if (!data.isThumbnailCached && StringUtils.isNotEmpty(data.thumbnailUrl)) {
                    // Downloads are keyed by the book's id, and the adapter does not track whether
                    // one is already running.
                    imageDownloader.downloadThumbnail(data.id, data.thumbnailUrl)
                }

                // Applies the new binding right away, so a recycled row does not briefly show the
                // previous book.
                holder.binding.executePendingBindings()
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (Record.ViewType.values()[viewType]) {
            Record.ViewType.Header -> {
                val binding = ItemPurchaseDetailBookHeaderBinding.inflate(inflater, parent, false)
                // One pixel size is reused as the start margin of the home and series buttons, the
                // left padding of the add button and the right padding of the edit button.
                val marginStartPlaceholderSizePixels =
                    parent.resources.getDimensionPixelSize(R.dimen.purchase_detail_book_item_top_place_holder_size)
                (binding.homeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = marginStartPlaceholderSizePixels
                    // Assigning the mutated params back requests a new layout so the new margin
                    // takes effect.
                    binding.homeButton.layoutParams = this
                }
                (binding.seriesButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = marginStartPlaceholderSizePixels
                    binding.seriesButton.layoutParams = this
                }
                binding.addButton.setPadding(
                    marginStartPlaceholderSizePixels,
                    binding.addButton.paddingTop,
                    binding.addButton.paddingRight,
                    binding.addButton.paddingBottom
                )
                binding.editButton.setPadding(
                    binding.editButton.paddingLeft,
                    binding.editButton.paddingTop,
                    marginStartPlaceholderSizePixels,
                    binding.editButton.paddingBottom
                )
                PurchaseDetailBookHeaderViewHolder(binding, itemListener)
            }
            Record.ViewType.Book -> {
                val binding = ItemPurchaseDetailBookBinding.inflate(inflater, parent, false)
                PurchasedBookViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class PurchasedBookViewHolder(val binding: ItemPurchaseDetailBookBinding) :
        BindingViewHolder(binding) {
        init {
            // adapterPosition is -1 (NO_POSITION) while the row is being removed or not yet laid
            // out, and such clicks are ignored.
            itemView.onClick { view ->
                adapterPosition.takeIf { index -> index != -1 }
                    ?.let { index ->
                        val bookRecord = getItem(index) as Record.BookRecord
                        // The record is looked up from adapterPosition, while the listener is
                        // given bindingAdapterPosition.
                        itemListener.onItemClick(bookRecord.bookShelfData, bindingAdapterPosition)
                    }

            }
            // When the inflated layout has no delete_button view, no delete listener is attached.
            binding.root.findViewById<View>(R.id.delete_button)?.onClick { view ->
                adapterPosition.takeIf { index -> index != -1 }
                    ?.let { index ->
                        val bookRecord = getItem(index) as Record.BookRecord
                        // Delete clicks pass only the book data and no position.
                        itemListener.onPurchaseItemClick(bookRecord.bookShelfData)
                    }

            }
        }
    }
}
