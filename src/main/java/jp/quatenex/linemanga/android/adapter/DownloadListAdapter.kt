/*
 * Builds each row of a download list from Realm bookshelf records, in one of two modes fixed at
 * construction. In Products mode a row stands for a whole series: getView queries every book in
 * bookShelfIndex that shares the row's productId, counts the downloaded ones and asks
 * DownloadWorkManager for the state of each unfinished download. In the other mode a row is one
 * book, and its state comes from DownloadService when that service is running. Both paths settle
 * on a status text, a button icon and a progress value. The rest of getView then writes these into
 * the recycled binding, along with the title, the series counter and the thumbnail.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import io.realm.RealmBaseAdapter
import io.realm.RealmResults
import java.io.File
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.databinding.PurchasedBookDownloadListItemBinding
import jp.quatenex.linemanga.android.download.DownloadStatus
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment
import jp.quatenex.linemanga.android.service.DownloadService
import jp.quatenex.linemanga.android.service.ServiceUtil
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.utils.ImageDownloader

class DownloadListAdapter(
    val context: Context,
    results: RealmResults<BookShelfData>,
    val mode: BaseBookShelfFragment.BookShelfMode,
    val bookShelfIndex: BookShelfIndexData
) : RealmBaseAdapter<BookShelfData>(results) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: BaseViewHolder
        // A fresh row is inflated only when no recycled view is passed in. Its holder is stored in
        // the view tag, so later calls with this view skip inflation and read the binding back
        // from the tag.
        if (convertView == null) {
            val binding = PurchasedBookDownloadListItemBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            holder = BaseViewHolder(binding)
            convertView = binding.root
            convertView.tag = holder
        } else {
            holder = convertView.tag as BaseViewHolder
        }

        // Assumes the Realm results still hold a record at this position; the non-null assertion
        // throws otherwise.
        val data = getItem(position)!!

        // These defaults describe a book that is not in download mode: no progress bar, no status
        // text and the start icon.
        var isDownloadInProgress = false
        var downloadProgressPercentage = 0

        var statusText: String? = ""
        var iconResourceId = R.drawable.icon_download_start

        var numberOfBooksInSeries = 0
        var numberOfBooksDownloaded = 0

        var isSingleBookDownloaded = false

        // Mode is a constructor value, so every row of one adapter takes the same branch
        // throughout getView.
        val productsMode = BaseBookShelfFragment.BookShelfMode.Products == mode

        if (productsMode) {
            // Holds all books of the same series in the index. The counts taken from it drive the
            // downloaded-of-total label set further down.
            val relatedBookshelf = bookShelfIndex.books
                .where()
                .equalTo("productId", data.productId)
                .findAll()

            numberOfBooksInSeries = relatedBookshelf.size
            numberOfBooksDownloaded = relatedBookshelf.where().equalTo("downloaded", true).findAll().size

            // True when every book of the series is downloaded, e.g. 3 of 3. With 1 of 3 the label
            // shows both numbers instead.
            isSingleBookDownloaded = numberOfBooksDownloaded == relatedBookshelf.size

            // Books queued for download but not yet finished. Any one of them marks the whole
            // series as in progress.
            val bookshelfInDownloadMode = relatedBookshelf.where()
                .equalTo("isDownloadMode", true)
                .equalTo("downloaded", false)
                .findAll()
            if (bookshelfInDownloadMode.size > 0) {
                isDownloadInProgress = true

                var pendingCount = 0
                var downloadingCount = 0

                // Progress takes the first non-zero value met, but any DOWNLOADING book overrides
                // it, and the last such book wins. Example: books at 0, 40 (WAITING) and 70
                // (DOWNLOADING) give 70; with no DOWNLOADING book the result is 40.
                for (dataInDownloadMode in bookshelfInDownloadMode) {
                    if (downloadProgressPercentage == 0) {
                        downloadProgressPercentage = dataInDownloadMode.currentProgress
                    }
                    val downloadStatus =
                        DownloadWorkManager.getDownloadStatus(convertView.context, dataInDownloadMode.id)
                    when (downloadStatus) {
                        DownloadStatus.WAITING -> {
                            pendingCount++
                        }
                        DownloadStatus.DOWNLOADING -> {
                            downloadingCount++
                            downloadProgressPercentage = dataInDownloadMode.currentProgress
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
                when {
                    // Series status follows a priority: any downloading book beats any waiting
                    // one. If neither is found, the unfinished downloads count as paused and the
                    // retry icon is offered.
                    downloadingCount > 0 -> {
                        statusText = context.getString(R.string.downloading)
                        iconResourceId = R.drawable.icon_download_pause
                    }
                    pendingCount > 0 -> {
                        statusText = context.getString(R.string.waiting)
                        iconResourceId = R.drawable.icon_download_pause
                    }
                    else -> {
                        statusText = context.getString(R.string.paused)
                        iconResourceId = R.drawable.icon_download_retry
                    }
                }
            } else {
                // Nothing is queued. A fully downloaded series offers delete; otherwise statusText
                // is null, so the status line is hidden and the start icon shows.
                if (isSingleBookDownloaded) {
                    statusText = context.getString(R.string.download_finished)
                    iconResourceId = R.drawable.icon_download_delete
                } else {
                    statusText = null
                    iconResourceId = R.drawable.icon_download_start
                }
            }
        } else {
            // Single-book mode reads the record's own flags. A download-mode book that has
            // finished shows as done with the delete icon.
            if (data.isDownloadMode) {
                isDownloadInProgress = !data.isDownloaded
                downloadProgressPercentage = data.currentProgress

                if (isDownloadInProgress) {
                    // Without a running DownloadService there is nothing to ask, so the book is
                    // treated as NOT_FOUND and shown as paused with the retry icon.
                    val downloadStatus = if (ServiceUtil.isServiceRunning(context)) {
                        DownloadService.instance.getDownloadStatus(data.id)
                    } else {
                        DownloadStatus.NOT_FOUND
                    }

                    when (downloadStatus) {
                        DownloadStatus.WAITING -> {
                            statusText = context.getString(R.string.waiting)
                            iconResourceId = R.drawable.icon_download_pause
                        }
                        DownloadStatus.DOWNLOADING -> {
                            statusText = context.getString(R.string.downloading)
                            iconResourceId = R.drawable.icon_download_pause
                        }
                        DownloadStatus.NOT_FOUND -> {
                            statusText = context.getString(R.string.paused)
                            iconResourceId = R.drawable.icon_download_retry
                        }
                        // CANCEL gets the pausing text, distinct from the paused text of
                        // NOT_FOUND; both use the retry icon.
                        DownloadStatus.CANCEL -> {
                            statusText = context.getString(R.string.pausing)
                            iconResourceId = R.drawable.icon_download_retry
                        }
                        else -> {
                            // Do nothing
                        }
                    }

                } else {
                    statusText = context.getString(R.string.download_finished)
                    iconResourceId = R.drawable.icon_download_delete
                }
            } else {
                // Not in download mode: statusText stays empty, so the status line is hidden
                // further down.
                iconResourceId = R.drawable.icon_download_start
            }
        }

        if (productsMode) {
            // Keep text that exceeds one line into one line
            holder.binding.bookTitle.ellipsize = TextUtils.TruncateAt.END
            holder.binding.bookTitle.text = data.productName
        } else {
            // Single-book titles join the product and book names with a space and are cut in the
            // middle, so the start of the series name and the book name at the end both stay
            // visible. An empty book name leaves only the product name.
            holder.binding.bookTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
            holder.binding.bookTitle.text = if (TextUtils.isEmpty(data.name)) {
                data.productName
            } else {
                data.productName + " " + data.name
            }
        }

        // This value only decides how statusDivider is hidden. It becomes TOP when the series
        // counter shows, and falls back to CENTER_VERTICAL when there is no status text.
        var titleViewVerticalGravity = Gravity.CENTER_VERTICAL

        if (productsMode) {
            val titleStatus: String = if (isSingleBookDownloaded) {
                context.getString(R.string.download_list_series_number, numberOfBooksInSeries)
            } else {
                context.getString(
                    R.string.download_list_series_number_downloading,
                    numberOfBooksDownloaded,
                    numberOfBooksInSeries
                )
            }
            holder.binding.totalNumber.text = titleStatus
            holder.binding.totalNumber.visibility = View.VISIBLE
            titleViewVerticalGravity = Gravity.TOP
        } else {
            holder.binding.totalNumber.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(statusText)) {
            holder.binding.bookDownloadStatus.text = statusText
            holder.binding.bookDownloadStatus.visibility = View.VISIBLE
        } else {
            holder.binding.bookDownloadStatus.visibility = View.GONE
            titleViewVerticalGravity = Gravity.CENTER_VERTICAL
        }

        // INVISIBLE keeps the divider's space only when both the counter and the status line show;
        // in every other case GONE removes it.
        holder.binding.statusDivider.visibility =
            if (titleViewVerticalGravity == Gravity.TOP) View.INVISIBLE else View.GONE

        // The button forwards its click as an item click on the parent list, so the list's
        // item-click handling receives it with this row's position and id. If parent is not an
        // AdapterView, the click does nothing.
        ViewUtils.setClickListener(holder.binding.bookDownloadButton, View.OnClickListener {
            (parent as? AdapterView<*>)?.performItemClick(it, position, getItemId(position))
        })
        holder.binding.bookDownloadButton.setImageResource(iconResourceId)

        // update progress for download
        if (isDownloadInProgress) {
            holder.binding.progress.setProgress(downloadProgressPercentage.toFloat())
            holder.binding.progress.visibility = View.VISIBLE
        } else {
            holder.binding.progress.visibility = View.GONE
        }

        // Change thumbnail scale type
        if (productsMode) {
            // Only series rows resize and crop the thumbnail. Since mode is fixed per adapter,
            // recycled views never need this undone.
            holder.binding.bookThumbnail.layoutParams.height = context.resources
                .getDimension(R.dimen.bookshelf_item_thumbnail_height)
                .toInt()
            holder.binding.bookThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Show thumbnail of book
        val imagePath = data.thumbnailPath
        // A thumbnail is shown only from a local file that still exists. Otherwise the view is
        // cleared so a recycled row loses its old image, and if a remote URL is known a download
        // is requested, keyed by the record id.
        if (!TextUtils.isEmpty(imagePath) && File(imagePath).exists()) {
            val imageUrl = "file://$imagePath"
            ImageLoader.load(
                holder.binding.bookThumbnail,
                imageUrl,
                0,
                null,
                null,
                ImageLoadTransition.NO_TRANSITION,
                null
            )
        } else {
            ImageLoader.clear(holder.binding.bookThumbnail)
            val imageUrl = data.thumbnailUrl
            imageUrl?.let {
                ImageDownloader.getInstance().download(data.id, imageUrl)
            }
        }

        return convertView
    }

    /**
     * Carries the row's view binding, kept in the view tag for reuse by getView.
     */
    class BaseViewHolder(var binding: PurchasedBookDownloadListItemBinding)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
