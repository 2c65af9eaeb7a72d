/*
 * Realm-backed list adapter for adding books to a bookshelf. Each row shows a title, a thumbnail
 * and an add button whose state is worked out from what BookShelfManager already holds. The
 * constructor can build sortedItems, a list of (sort key, original index) pairs ordered by
 * Japanese collation, and getItem maps each display position through it, so getView and the click
 * listener see the sorted order. Product modes count added volumes per product against the book
 * list in bookShelfIndex, while the other modes judge one book per row.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import io.realm.RealmBaseAdapter
import io.realm.RealmResults
import java.text.Collator
import java.util.Collections
import java.util.Locale
import java.util.Objects
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.databinding.ItemAddToBookshelfBinding
import jp.quatenex.linemanga.android.databinding.ItemAddToBookshelfHeaderBinding
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.BookShelfProductLookup
import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfButtonStatus
import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfMode
import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfOrdering
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.setEpisodeTitle
import jp.quatenex.linemanga.android.ui.databinder.setHighlightedText
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.ImageDownloader

/**
 * results is the unsorted source; context must be non-null because the init block forces it with
 * !!.
 */
class AddToBookshelfAdapter(context: Context?, results: RealmResults<BookShelfData?>, bookShelfIndex: BookShelfIndexData, mode: AddToBookshelfMode, ordering: AddToBookshelfOrdering) : RealmBaseAdapter<BookShelfData?>(results) {
    /**
     * Set from outside; in product modes it is passed to setHighlightedText with each title.
     */
    var searchKeyword: String? = null
    /**
     * Japanese-locale Collator, used only by the product-name sort in the init block.
     */
    val collator = Collator.getInstance(Locale.JAPANESE)
    val context: Context
    val mode: AddToBookshelfMode
    /**
     * True when PrefUtils does not report the old bookshelf mode. It changes the counting in
     * product modes and which button states can be reached.
     */
    val isNewBookShelfMode: Boolean
    val textColor: Int
    val bookShelfIndex: BookShelfIndexData
    /**
     * When false, sortedItems is never initialised and must not be read.
     */
    val sortByProductName: Boolean
    /**
     * Each pair holds a BookShelfData carrying only sortName and volumeNumber, plus that row's
     * index in results; the list position is the display position.
     */
    lateinit var sortedItems: ArrayList<android.util.Pair<BookShelfData?, Int?>?>
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ItemAddToBookshelfBinding
        if (convertView != null && convertView.tag is ItemAddToBookshelfHeaderBinding) {
            binding = convertView.tag as ItemAddToBookshelfBinding
        } else {
            binding = ItemAddToBookshelfBinding.inflate(LayoutInflater.from(parent.context), null, false)
        }
        // getItem applies the sort mapping, so position here is a display position.
        val item = getItem(position)!!
        // The same listener is set on the add button and on the whole row, and it gets the display
        // position.
        val clickListener = AddToBookshelfItemClickListener(this, parent, position, 0)
        ViewUtils.setOnSingleClickListener(binding.addButton, clickListener)
        var buttonStatus: AddToBookshelfButtonStatus?
        if (mode == AddToBookshelfMode.PRODUCT_LIST_MODE || mode == AddToBookshelfMode.PRODUCT_SEARCH_MODE) {
            setHighlightedText(binding.title, item.getProductName(), searchKeyword, textColor)
            val isProductAdded = BookShelfManager.getInstance().isProductAdded(item.getProductKey())
            val books = bookShelfIndex.getBookList().where()
            books.equalTo("productId", item.getProductId())
            // Every book-list entry with this productId; its size is the total in the "added of
            // total" text.
            val integratedIdList = books.findAll()
            val manager = BookShelfManager.getInstance()
            val productId = item.getProductId()
            Objects.requireNonNull(manager)
            val addedBooks = ArrayList<BookShelfData>()
            if (productId != null) {
                // With a null productId no lookup runs and addedBooks stays empty, giving an added
                // count of zero.
                BookShelfRealmExecutor.execute(BookShelfProductLookup(manager, productId, addedBooks, 0))
            }
            var isTrial: Boolean
            val addedCount: Int
            var isDownloading = false
            // Old-bookshelf mode, non-serial product: only downloaded books count as added.
            // isTrial is true when some listed books are missing from the bookshelf, or when an
            // added book is not downloaded, not downloading and has status 0. Example: 5 listed, 5
            // added, 3 downloaded and 2 downloading gives addedCount 3, isTrial false and so
            // DOWNLOADING.
            if (!isNewBookShelfMode && !item.isSerial()) {
                isTrial = addedBooks.size != integratedIdList.size
                var downloadedCount = 0
                for (book in addedBooks) {
                    if (!book.isDownloaded()) {
                        if (!book.isDownloading() && book.getDownloadStatus() == 0) {
                            isTrial = true
                        }
                        continue
                    }
                    downloadedCount++
                }
                addedCount = downloadedCount
            } else {
                // New mode or serial product: every added book counts, isDownloading is checked
                // only for non-serial products whose books are all added, and trial never applies.
                addedCount = addedBooks.size
                if (!item.isSerial() && addedCount == integratedIdList.size) {
                    for (book in addedBooks) {
                        if (!book.isDownloaded() && book.isDownloading()) {
                            isDownloading = true
                            break
                        }
                    }
                }
                isTrial = false
            }
            binding.addedCountText.text = context.getString(R.string.added_book_count, addedCount, integratedIdList.size)
            // Order matters: a fully added product shows DOWNLOADING or ADDED before any other
            // check. Otherwise new mode and serial products offer ADD, and old-mode books get
            // DOWNLOAD when isTrial, else DOWNLOADING.
            buttonStatus = if (isProductAdded && addedCount == integratedIdList.size) {
                if (isDownloading) AddToBookshelfButtonStatus.DOWNLOADING else AddToBookshelfButtonStatus.ADDED
            } else if (isNewBookShelfMode) {
                AddToBookshelfButtonStatus.ADD
            } else if (item.isSerial()) {
                AddToBookshelfButtonStatus.ADD
            } else if (isTrial) {
                AddToBookshelfButtonStatus.DOWNLOAD
            } else {
                AddToBookshelfButtonStatus.DOWNLOADING
            }
        } else {
            // Single-book modes: serial episodes are cut at the end and titled by setEpisodeTitle.
            // Other books are cut in the middle, with the volume title appended after a space when
            // present.
            binding.title.setEllipsize(if (item.isSerial()) TextUtils.TruncateAt.END else TextUtils.TruncateAt.MIDDLE)
            if (item.isSerial()) {
                setEpisodeTitle(binding.title, item)
            } else {
                binding.title.setText(if (TextUtils.isEmpty(item.getVolumeTitle())) item.getProductName() else item.getProductName() + " " + item.getVolumeTitle())
            }
            binding.addedCountText.visibility = View.GONE
            val existingBook = BookShelfManager.getInstance().findByIntegratedId(item.getIntegratedId())
            // Trial here means old mode with the book not downloaded, not downloading and with
            // download status 0.
            val isTrial = !isNewBookShelfMode && !item.isDownloaded() && item.getDownloadStatus() == 0 && !item.isDownloading()
            val isRead = item.isDownloaded()
            // In new mode the row is ADD or READ, depending on whether BookShelfManager holds this
            // integratedId. In old mode serial books are ADD or ADDED, and other books are checked
            // for DOWNLOAD, then READ if downloaded, else DOWNLOADING.
            buttonStatus = if (isNewBookShelfMode) {
                if (existingBook == null) AddToBookshelfButtonStatus.ADD else AddToBookshelfButtonStatus.READ
            } else if (item.isSerial()) {
                if (existingBook == null) AddToBookshelfButtonStatus.ADD else AddToBookshelfButtonStatus.ADDED
            } else if (isTrial) {
                AddToBookshelfButtonStatus.DOWNLOAD
            } else if (isRead) {
                AddToBookshelfButtonStatus.READ
            } else {
                AddToBookshelfButtonStatus.DOWNLOADING
            }
        }
        binding.addButton.setText(buttonStatus!!.labelResId)
        binding.addButton.setEnabled(buttonStatus.clickable)
        // Only READ activates the button and shows readIcon; whether the button is enabled comes
        // from the status's clickable flag.
        binding.addButton.setActivated(buttonStatus === AddToBookshelfButtonStatus.READ)
        if (buttonStatus === AddToBookshelfButtonStatus.READ) {
            binding.readIcon.visibility = View.VISIBLE
        }
        // Outside BOOK_LIST_MODE the thumbnail is centre-cropped to the
        // bookshelf_item_thumbnail_height dimension, truncated to whole pixels.
        if (mode !== AddToBookshelfMode.BOOK_LIST_MODE) {
            binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.thumbnail.layoutParams.height = context.resources.getDimension(R.dimen.bookshelf_item_thumbnail_height).toInt()
        }

        var thumbUrl: String? = null
        // For serial books in BOOK_LIST_MODE the local file is preferred, unless
        // isStfObsFrameShown is on, which selects the remote URL. Every other row uses
        // getDisplayThumbnailUrl with that same preference.
        if (mode === AddToBookshelfMode.BOOK_LIST_MODE && item.isSerial()) {
            if (PrefUtils.getInstance(context).isStfObsFrameShown()) {
                thumbUrl = item.getThumbnailUrl()
            } else if (item.hasLocalThumbnail()) {
                thumbUrl = "file://" + item.getLocalThumbnailPath()
            } else {
                thumbUrl = item.getThumbnailUrl()
            }
        } else {
            thumbUrl = item.getDisplayThumbnailUrl(PrefUtils.getInstance(context).isStfObsFrameShown())
        }
        val thumbnailView = binding.thumbnail
        // A null or empty URL clears the image instead of loading one.
        if (TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.clear(thumbnailView)
        } else {
            ImageLoader.load(thumbnailView, thumbUrl, 0, R.drawable.home_store_default_thumbnail, ThumbnailUtils.createPlaceholder(-1))
        }
        // The request is issued on each bind of a row whose local thumbnail is missing.
        if (!item.hasLocalThumbnail()) {
            ImageDownloader.getInstance().downloadBookThumbnail(item.getBookId(), item.getThumbnailUrl())
        }
        if (item.isSerial() && !item.hasLocalProductThumbnail()) {
            ImageDownloader.getInstance().downloadProductThumbnail(item.getProductKey(), item.getProductThumbnailUrl())
        }
        ViewUtils.setOnSingleClickListener(binding.itemLayout, clickListener)
        binding.typeLabel.setText(if (item.isSerial()) R.string.serial_comic else R.string.store)
        if (mode === AddToBookshelfMode.BOOK_LIST_MODE) {
            binding.typeLabel.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * With product-name sorting, position is looked up in sortedItems to get the index in results.
     * For example, if results holds B at 0 and A at 1, display position 0 returns results[1].
     */
    override fun getItem(position: Int): BookShelfData? {
        return if (sortByProductName) {
            super.getItem(sortedItems.get(position)!!.second!!)
        } else super.getItem(position)
    }

    /**
     * sortedItems is built only here, from results as they are at construction.
     */
    init {
        this.context = context!!
        this.mode = mode
        // Read once at construction, so a later preference change does not affect this adapter.
        isNewBookShelfMode = !PrefUtils.getInstance(context).isOldBookShelfMode()
        textColor = ContextCompat.getColor(context, R.color.manga_text_08)
        this.bookShelfIndex = bookShelfIndex
        sortByProductName = (mode !== AddToBookshelfMode.BOOK_LIST_MODE
                && ordering === AddToBookshelfOrdering.PRODUCT_NAME)
        if (sortByProductName) {
            sortedItems = ArrayList(results.size)
            for (index in results.indices) {
                val item = BookShelfData()
                var sortName: String? = results.get(index)!!.getSortName()
                // A null or empty sort name is replaced by a single space, so the collator always
                // gets a non-null string.
                if (TextUtils.isEmpty(sortName)) {
                    sortName = " "
                }
                item.sortName = sortName
                item.volumeNumber = results.get(index)!!.getVolumeNumber()
                sortedItems.add(android.util.Pair(item, index)!!)
            }
            // Sorts by collated sortName, then by volumeNumber; two rows with the same name and
            // volumes 3 and 1 come out as 1 then 3. Collections.sort is stable, so full ties keep
            // their order in results.
            Collections.sort(sortedItems, Comparator { lhs: android.util.Pair<BookShelfData?, Int?>?, rhs: android.util.Pair<BookShelfData?, Int?>? ->
                val value = collator.compare(lhs!!.first!!.getSortName(), rhs!!.first!!.getSortName())
                if (value != 0) {
                    return@Comparator value
                }
                Integer.compare(lhs.first!!.getVolumeNumber(), rhs!!.first!!.getVolumeNumber())
            })
        }
    }

    companion object {
        @JvmField
        val defaultViewType: Int = 0
    }
}
