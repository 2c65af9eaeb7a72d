/*
 * Shows a list of Record items as header, product or book rows, picking each row's layout from its
 * record's ViewType ordinal and binding its bookShelfData. getItemViewType returns that ordinal,
 * onCreateViewHolder maps it back through ViewType.values() to inflate a binding, and
 * onBindViewHolder casts the record to the subtype that matches the holder. editMode and selectAll
 * are shared state read at bind time, and changing editMode rebinds every row. Missing thumbnails
 * are requested from the ParallelImageDownloader while binding, and click handlers pass rows to
 * the listener.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

import java.io.File
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookHeaderBinding
import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailPeriodicBookBinding
import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailPeriodicProductBinding
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookHeaderViewHolder
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter
import jp.quatenex.linemanga.android.utils.ParallelImageDownloader
import org.apache.commons.lang3.StringUtils

class PurchaseDetailPeriodicRecyclerViewAdapter(
    private val listener: PurchaseDetailBookItemListener,
    private val imageDownloader: ParallelImageDownloader
) : DiffRecyclerViewAdapter<Record, RecyclerView.ViewHolder>() {
    /**
     * Assigning editMode, even the same value again, calls notifyDataSetChanged, so every visible
     * row rebinds with the new flag.
     */
    var editMode = false
        set(editMode) {
            field = editMode
            notifyDataSetChanged()
        }
    /**
     * Read only when a header row binds, where it is passed to updateButtons next to editMode.
     */
    var selectAll = false

    override fun getItemViewType(i: Int): Int {
        // The ordinal is the view type, and onCreateViewHolder indexes ViewType.values() with it,
        // so both sides depend on the same enum order.
        return getItem(i).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is PurchaseDetailBookHeaderViewHolder -> {
                // Header rows get editMode, selectAll, a constant true and the record's
                // isSeriesMode.
                holder.updateButtons(
                    editMode,
                    selectAll,
                    true,
                    (getItem(i) as Record.HeaderRecord).isSeriesMode
                )
            }
            is PeriodicProductViewHolder -> {
                val product = (getItem(i) as Record.ProductRecord).bookShelfData
                // Only the row at the last index of currentList is marked purchased; with 5
                // records, only position 4 gets true.
                val isLatestItem = i == currentList.lastIndex
                holder.binding.apply {
                    setBookShelfData(product)
                    setSelected(editMode)
                    setItemListener(holder.listener)
                    setPurchased(isLatestItem)
                    // The integrated thumbnail is fetched until its file is on disk.
                    if (product.integratedThumbnailPath.isNullOrEmpty() || !File(product.integratedThumbnailPath).exists()) {
                        // A null or empty path short-circuits before File is built, and any bind
                        // with no file on disk asks for the download again, keyed by integratedId.
                        imageDownloader.downloadIntegratedThumbnail(product.integratedId, product.fetchIntegratedThumbnail())
                    }
                    // Applies the bound variables now, so the row shows this item's data before it
                    // is drawn rather than on a later frame.
                    executePendingBindings()
                }
            }
            is PeriodicBookViewHolder -> {
                val book = (getItem(i) as Record.BookRecord).bookShelfData
                holder.binding.apply {
                    setBookShelfData(book)
                    setEdited(editMode)
                    // StringUtils.isNotEmpty is false for null, so books with a null or empty URL,
                    // or an already cached thumbnail, start no download.
                    if (!book.isThumbnailCached && StringUtils.isNotEmpty(book.thumbnailUrl)) {
                        imageDownloader.downloadThumbnail(
                            book.id, book.thumbnailUrl
                        )
                    }
                    executePendingBindings()
                }
            }
            else -> {
                // Reached only if a holder of a type other than the three created below is bound.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // A viewType outside the enum's range would throw an index error here.
        return when (Record.ViewType.values()[viewType]) {
            Record.ViewType.Header -> {
                PurchaseDetailBookHeaderViewHolder(
                    ItemPurchaseDetailBookHeaderBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    listener
                )
            }
            Record.ViewType.Product -> {
                PeriodicProductViewHolder(
                    ItemPurchaseDetailPeriodicProductBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    listener
                )
            }
            Record.ViewType.Book -> {
                PeriodicBookViewHolder(
                    ItemPurchaseDetailPeriodicBookBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Product rows keep their own listener reference, which onBindViewHolder hands to the binding
     * as its item listener.
     */
    inner class PeriodicProductViewHolder(
        val binding: ItemPurchaseDetailPeriodicProductBinding,
        val listener: PurchaseDetailBookItemListener
    ) : BindingViewHolder(binding)

    inner class PeriodicBookViewHolder(
        val binding: ItemPurchaseDetailPeriodicBookBinding
    ) : BindingViewHolder(binding) {
        /**
         * Listeners are attached once per holder and read the position at click time, so a
         * recycled holder reports the record it shows now.
         */
        init {
            ViewUtils.setOnClickListener(itemView) {
                // While a row is being removed or is not yet laid out, adapterPosition is
                // NO_POSITION, and the click is dropped instead of reading a wrong item.
                adapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        listener.onItemClick(
                            (getItem(position) as Record.BookRecord).bookShelfData
                        )
                    }
            }
            // As an inner class, the holder uses the adapter's listener; tapping the check image
            // reports the same book through onPurchaseItemClick instead.
            ViewUtils.setOnClickListener(binding.checkImage) {
                adapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        listener.onPurchaseItemClick(
                            (getItem(position) as Record.BookRecord).bookShelfData
                        )
                    }
            }
        }
    }
}
