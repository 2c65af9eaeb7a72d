/*
 * Backs an editable grid of purchased titles from Realm results. Each cell works out its status by
 * querying indexData.shelfDataList for books that share the cell's integratedId. It picks download
 * progress, waiting or paused text, a finished mark or a reading-limit notice, then title,
 * thumbnail and badges. Drag-edit callbacks go to moveListener, and delete taps are turned into
 * grid item clicks. reloadData swaps the data and reloads the mode and download settings before
 * the grid is refreshed.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.work.WorkInfo
import io.realm.OrderedRealmCollection
import io.realm.RealmBaseAdapter
import io.realm.RealmResults
import jp.quatenex.android.commons.lang.StringUtils
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfGridviewItemBinding
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.service.DownloadService
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchasedBookshelfUpBadgeViewModel
import jp.quatenex.linemanga.android.ui.databinder.highlight
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.EditableGridView
import jp.quatenex.linemanga.android.utils.ImageDownloader
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * The base adapter starts with null data, so nothing is shown until updateData or reloadData
 * supplies results.
 */
class PurchasedItemListAdapter2 internal constructor(
    context: Context,
    indexData: BookShelfIndexData,
    internal val upBadgeViewModel: PurchasedBookshelfUpBadgeViewModel
) : RealmBaseAdapter<BookShelfData>(null), EditableGridView.EditableAdapter {

    interface OnItemMoveListener {

        fun onItemMoved(from: Int, to: Int)

        fun onItemMoveFinished(position: Int)
    }

    /**
     * When null, drag moves are not reported.
     */
    var moveListener: OnItemMoveListener? = null

    var context: Context
    var indexData: BookShelfIndexData
    /**
     * When true, every cell shows its delete button.
     */
    var isEditMode = false
    /**
     * Cells whose item id is listed here get their thumbnail cleared instead of loaded.
     */
    var selectedIds = ArrayList<String>()
    /**
     * Read from preferences at construction and on each reloadData; it changes how download and
     * finished states are worked out.
     */
    var isOldBookShelfMode: Boolean
    /**
     * Turned off by the first exception from ImageDownloader and turned back on only by
     * reloadData.
     */
    var imageDownloadEnabled: Boolean

    /**
     * Each cell's title is highlighted with this text.
     */
    var searchKeyword = ""

    init {
        this.context = context
        this.indexData = indexData
        isOldBookShelfMode = PrefUtils.getInstance(context).isOldBookShelfMode()
        imageDownloadEnabled = true
    }

    /**
     * Each intermediate step of a drag is forwarded as onItemMoved.
     */
    override fun recordMove(from: Int, to: Int) {
        if (moveListener != null) {
            moveListener!!.onItemMoved(from, to)
        }
    }

    /**
     * Only the final target position is reported; from is not passed on.
     */
    override fun moveItem(from: Int, to: Int) {
        if (moveListener != null) {
            moveListener!!.onItemMoveFinished(to)
        }
    }

    /**
     * onDataChangedListener runs inside updateData, before context, indexData and the mode flag
     * are replaced, so at that moment it still sees the old values.
     */
    fun reloadData(context: Context, items: RealmResults<BookShelfData>, indexData: BookShelfIndexData) {
        updateData(items)
        this.context = context
        this.indexData = indexData
        isOldBookShelfMode = PrefUtils.getInstance(context).isOldBookShelfMode()
        imageDownloadEnabled = true
        notifyDataSetChanged()
    }

    /** Told after each replacement of the adapter's data. */
    var onDataChangedListener: (() -> Unit)? = null

    /**
     * The listener is called after the base adapter has taken the new collection.
     */
    override fun updateData(data: OrderedRealmCollection<BookShelfData>?) {
        super.updateData(data)
        onDataChangedListener?.invoke()
    }

    /**
     * The id comes from the item's hashCode; the delete button also passes it to performItemClick.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val holder: BaseViewHolder

        if (convertView == null) {
            val binding = PurchasedBookshelfGridviewItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
            view = binding.root
            holder = BaseViewHolder(binding)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as BaseViewHolder
        }

        // Assumes data is set and position is in range, otherwise this throws.
        val data = getItem(position)!!

        val titleId = data.id

        // Counts the non-periodic books under this integratedId; a count of 0 blocks the finished
        // mark in both modes.
        val bookData = indexData.shelfDataList.where()
            .equalTo("integratedId", data.integratedId)
            .equalTo("isPeriodic", false)
            .count()

        // 定期でない本が1冊もないかどうか
        val hasNoRegularBook = bookData == 0L

        val downloadQuery = indexData.shelfDataList.where()
            .equalTo("integratedId", data.integratedId)
            .equalTo("isPeriodic", false)
            .findAll()

        // 未ダウンロードの本
        val notDownloaded: RealmResults<BookShelfData>

        // 未ダウンロードの本があるかどうか
        val isDownloadAvailable: Boolean

        // 完結マークを表示するかどうか
        val isSerialAllAvailable: Boolean

        // 定期でない本のデータに対して
        if (isOldBookShelfMode) {
            // Old mode: any non-periodic book that is not downloaded makes a download available,
            // and the finished state needs at least one non-periodic book with all of them
            // downloaded.
            notDownloaded = downloadQuery.where().equalTo("downloaded", false).findAll()
            isDownloadAvailable = notDownloaded.size > 0
            isSerialAllAvailable = !hasNoRegularBook && !isDownloadAvailable
        } else {
            // ダウンロードモードの本のうち未ダウンロードのもの
            val downloadModeBooks = downloadQuery.where().equalTo("isDownloadMode", true).findAll()
            // New mode counts only download-mode books. For example, with 3 non-periodic books
            // where 2 are in download mode and both are downloaded, there is no download
            // available, but the finished state is false because 2 is not 3.
            notDownloaded = downloadModeBooks.where().equalTo("downloaded", false).findAll()
            isDownloadAvailable = notDownloaded.size > 0
            isSerialAllAvailable = !hasNoRegularBook && downloadModeBooks.size == downloadQuery.size && notDownloaded.size == 0
        }

        var statusText: String? = null
        var isPause = false
        var progress = 0
        var keepLimitDate: Date? = null

        // With nothing to download, keepLimitDate becomes the first non-null date parsed from any
        // book's fixedTerm under this integratedId, periodic books included.
        if (!isDownloadAvailable) {
            val bookshelfDateQuery = indexData.shelfDataList.where()
                .equalTo("integratedId", data.integratedId)
                .findAll()

            for (d in bookshelfDateQuery) {
                if (keepLimitDate == null) {
                    keepLimitDate = DateFormatUtils.parseYYYYMMDD(d.fixedTerm)
                }
            }
        } else {
            var isProgress = false

            // Progress comes from the running download only when its book is still among this
            // title's not-downloaded books.
            val downloads = DownloadWorkManager.findDownloadPair(view.context,
                DownloadWorkManager.getIntegratedIdTag(data.integratedId))
            val runningBookToDownload = if (downloads != null && downloads.first.state == WorkInfo.State.RUNNING) downloads.second else null
            if (runningBookToDownload != null) {
                val query = notDownloaded.where().equalTo("id", runningBookToDownload.id)
                val book = query.findFirst()
                if (book != null) {
                    progress = book.currentProgress
                    isProgress = true
                }
            }

            // ダウンロード中の本がない場合
            if (!isProgress) {
                // The enqueued check runs only while DownloadService.instance exists; otherwise a
                // queued title is shown as paused or not downloaded.
                val runningToDownload = if (DownloadService.instance != null) {
                    val queuedDownloads = DownloadWorkManager.findDownloadPair(view.context,
                        DownloadWorkManager.getIntegratedIdTag(data.integratedId))
                    if (queuedDownloads != null && queuedDownloads.first.state == WorkInfo.State.ENQUEUED)
                        queuedDownloads.second
                    else null
                } else {
                    null
                }
                // Takes the progress of the first not-downloaded book that has non-zero progress,
                // or 0 if there is none.
                val query = notDownloaded.where().notEqualTo("currentProgress", 0)
                val book = query.findFirst()
                progress = book?.currentProgress ?: 0

                // Waiting wins; old mode with 0 progress shows not downloaded and hides the bar;
                // every other case shows paused with the bar, even at 0.
                if (runningToDownload != null) {
                    statusText = context.getString(R.string.waiting)
                } else if (progress == 0 && isOldBookShelfMode) {
                    statusText = context.getString(R.string.not_downloaded)
                    isPause = true
                } else {
                    isPause = false
                    statusText = context.getString(R.string.paused)
                }
            }
        }

        // While a download is available, the finished mark and expiry background are always
        // hidden.
        if (isDownloadAvailable) {
            holder.binding.statusText.gravity = Gravity.LEFT
            if (statusText != null) {
                holder.binding.statusText.text = statusText
                holder.binding.statusText.visibility = View.VISIBLE
            } else {
                holder.binding.statusText.visibility = View.GONE
            }
            if (isPause) {
                holder.binding.progress.visibility = View.GONE
            } else {
                holder.binding.progress.progress = progress.toFloat()
                holder.binding.progress.visibility = View.VISIBLE
            }
            holder.binding.finishMark.visibility = View.GONE
            holder.binding.expireBackground.visibility = View.GONE
        } else {
            holder.binding.progress.visibility = View.GONE
            holder.binding.statusText.visibility = View.GONE
            // The finished mark is shown only outside old mode.
            holder.binding.finishMark.visibility = if (isSerialAllAvailable && !isOldBookShelfMode) View.VISIBLE else View.GONE
            if (keepLimitDate != null) {
                // Left-aligned only when the finished mark shares the cell; otherwise the
                // reading-limit text is centered.
                holder.binding.statusText.gravity = if (isSerialAllAvailable && !isOldBookShelfMode) Gravity.LEFT else Gravity.CENTER
                holder.binding.expireBackground.visibility = View.VISIBLE
                holder.binding.statusText.visibility = View.VISIBLE
                holder.binding.statusText.setText(R.string.has_read_limitation)
            } else {
                holder.binding.expireBackground.visibility = View.GONE
                holder.binding.statusText.visibility = View.GONE
            }
        }

        holder.binding.deleteButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        // Tapping delete is passed on as an item click for this position, so the grid's item-click
        // listener receives it.
        ViewUtils.setOnClick(holder.binding.deleteButton, View.OnClickListener {
            (viewGroup as? AdapterView<*>)?.performItemClick(it, position, getItemId(position))
        })

        // True only when the local thumbnail file exists; periodic items use the integrated
        // thumbnail path.
        val completed = (if (data.isPeriodic) data.integratedThumbnailPath else data.thumbnailPath)?.let { File(it).exists() } == true

        // シリーズ表示モードではシリーズのタイトルを表示する
        val text: String?
        if (upBadgeViewModel.seriesSummaryMode && StringUtils.isNotBlank(data.seriesId) && StringUtils.isNotBlank(data.seriesName)) {
            text = data.seriesName
        } else {
            text = data.productName
        }

        holder.binding.title.text = text
        val color = ContextCompat.getColor(context, R.color.manga_text_08)
        highlight(holder.binding.title, text, searchKeyword, color)
        // Loading is skipped for blank URLs and for selected ids, and a recycled cell's old image
        // is cleared.
        if (!StringUtils.isBlank(data.thumbnailUrl) && !selectedIds.contains(data.id)) {
            ImageLoader.load(holder.binding.thumbnail,
                data.thumbnailUrl!!, 0, null, null, ImageLoadTransition.FADE, null
            )
        } else {
            ImageLoader.clear(holder.binding.thumbnail)
        }

        // A missing local thumbnail starts a background download; an exception stops further
        // download attempts for all cells until reloadData.
        if (!completed && imageDownloadEnabled) {
            try {
                if (data.isPeriodic) {
                    ImageDownloader.getInstance().downloadIntegratedImage(data.integratedId, data.integratedThumbnail)
                } else {
                    ImageDownloader.getInstance().downloadImage(data.id, data.thumbnailUrl)
                }
            } catch (ex: Exception) {
                imageDownloadEnabled = false
            }
        }

        // Cells that still have books to download are dimmed.
        if (isDownloadAvailable) {
            holder.binding.thumbnail.setColorFilter(
                ContextCompat.getColor(holder.binding.thumbnail.context, R.color.purchase_detail_dimmed),
                PorterDuff.Mode.DARKEN)
        } else {
            // Resets the filter so that a recycled cell does not stay dimmed.
            holder.binding.thumbnail.setColorFilter(0)
        }

        // UPアイコンを表示するか判断
        val showUpIcon = upBadgeViewModel.isIntegratedProductHasNewBook(data.integratedId)
        // The UP badge depends only on whether the view model reports a new book for this
        // integratedId.
        holder.binding.upIcon.visibility = if (showUpIcon) View.VISIBLE else View.GONE

        // シリーズアイコンを表示するか判断
        holder.binding.seriesIcon.visibility = if (upBadgeViewModel.seriesSummaryMode && data.seriesId != null) View.VISIBLE else View.GONE

        return view
    }

    /**
     * The aspect ratio is set once, when the cell is first created; recycled cells keep it.
     */
    class BaseViewHolder(val binding: PurchasedBookshelfGridviewItemBinding) {

        init {
            binding.thumbnailLayout.setAspectRatio(1.42f)
        }
    }

    /**
     * Drag start needs no action here; only moves are reported.
     */
    override fun onDragStarted() {
    }

    companion object {

        const val NO_ITEM_ID = 0
    }
}
