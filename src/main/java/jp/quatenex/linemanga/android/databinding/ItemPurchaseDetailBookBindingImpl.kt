/*
 * Binds one book cell in a purchase-detail list from a BookShelfData record and a
 * showTopPlaceholder flag. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings then sizes the top placeholder and, from the record, sets the downloaded icon,
 * the download progress ring, the expired cover, the status text with its background, the
 * thumbnail and its dim filter. Several of these also read the old-bookshelf-mode preference and
 * the download queue status, so the result depends on that state at bind time and not only on the
 * record.
 */
package jp.quatenex.linemanga.android.databinding

import android.graphics.PorterDuff
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Placeholder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.extension.isFixedTermPassed
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.download.DownloadStatus
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.ui.bookshelf.CircularSectorProgressView
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.expireDate
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.utils.PicassoUtils

class ItemPurchaseDetailBookBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemPurchaseDetailBookBinding(component, view, bindings[4] as ImageView, bindings[7] as ImageView, bindings[6] as CircularSectorProgressView, bindings[3] as View, bindings[5] as TextView, bindings[9] as View, bindings[2] as ImageView, bindings[1] as Placeholder)  {
    /**
     * Eleven slots; 8, 9 and 10 come from sViewsWithIds, and slot 9 is the status background
     * passed to the superclass.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds))

    // Dirty bits: 0x1 bookShelfData, 0x2 showTopPlaceholder, 0x4 everything
    @JvmField
    var _dirtyFlags = -1L

    init {
        val thumbnailBackground = bindings[8] as ConstraintLayout
        val rightPlaceHolder = bindings[10] as Placeholder
        topPlaceholderImage.setTag(null)
        downloadedIcon.setTag(null)
        downloadProgress.setTag(null)
        expiredCover.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        statusText.setTag(null)
        thumbnail.setTag(null)
        topPlaceholder.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Variable 23 is cast to a non-null Boolean, unlike the nullable record under 62.
     */
    override fun setVariable(variableId: Int, variable: Any?) = when (variableId) {
        62 -> {
            setBookShelfData(variable as BookShelfData?)
            true
        }
        23 -> {
            setShowTopPlaceholder(variable as Boolean)
            true
        }
        else -> false
    }

    override fun setShowTopPlaceholder(showTopPlaceholder: Boolean) {
        mShowTopPlaceholder = showTopPlaceholder
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x2
        }
        notifyPropertyChanged(23)
        super.requestRebind()
    }

    override fun setBookShelfData(bookShelfData: BookShelfData?) {
        mBookShelfData = bookShelfData
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * Mask 0x6 covers the placeholder flag or everything, and 0x5 covers the record or everything,
     * so a setShowTopPlaceholder call alone only resizes the placeholder. Bits are taken and
     * cleared under the lock so setters called during the pass schedule another one.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0
        }
        val bookShelfData = mBookShelfData
        val showTopPlaceholder = mShowTopPlaceholder
        val bookShelfDataFlags = dirtyFlags and 0x5L
        val expired = if (bookShelfDataFlags != 0L && bookShelfData != null) bookShelfData.isFixedTermPassed() else false
        if (dirtyFlags and 0x6L != 0L) {
            topPlaceholderImage.setVisible(showTopPlaceholder)
            // Height comes from a dimension resource when shown and is 0 when hidden, so the space
            // collapses instead of only the image disappearing.
            topPlaceholder.layoutParams.height = if (showTopPlaceholder)
                topPlaceholder.getResources().getDimensionPixelSize(R.dimen.purchase_detail_book_item_top_place_holder_size)
            else
                0
        }
        if (bookShelfDataFlags != 0L) {
            val item = bookShelfData!!
            val oldBookShelfMode = PrefUtils.getInstance(downloadedIcon.context).isOldBookShelfMode()
            var statusVisibility = 8
            // The icon shows (0) only for a downloaded book outside both download mode and old
            // bookshelf mode; otherwise it is GONE (8).
            downloadedIcon.visibility = if (!oldBookShelfMode && !(item.isDownloadMode() || PrefUtils.getInstance(downloadedIcon.context).isOldBookShelfMode())
                    && item.isDownloaded()) 0 else 8
            downloadProgress.progress = item.getCurrentProgress().toFloat()
            val progressVisibility: Int
            // In download or old mode the ring shows if the book is known to the download queue or
            // has progress above 0. A NOT_FOUND book at progress 0 stays hidden.
            if ((item.isDownloadMode() || PrefUtils.getInstance(downloadProgress.context).isOldBookShelfMode())) {
                if (DownloadWorkManager.getDownloadStatus(downloadProgress.context, item.fetchBookId()) != DownloadStatus.NOT_FOUND || item.getCurrentProgress() > 0) {
                    progressVisibility = 0
                } else {
                    progressVisibility = 8
                }
            } else {
                progressVisibility = 8
            }
            downloadProgress.setVisibility(progressVisibility)
            expiredCover.setVisible(expired)
            // Starts empty and stays empty for an expired book, which then hides the status row.
            var status: String? = ""
            if (!item.isFixedTermPassed()) {
                if ((item.isDownloadMode() || PrefUtils.getInstance(statusText.context).isOldBookShelfMode())) {
                    // In download or old mode the text is left-aligned (gravity 3) and follows the
                    // queue. WAITING and CANCEL give fixed strings and DOWNLOADING leaves it
                    // empty. Otherwise progress 0 reads not downloaded, 40 reads paused and 100
                    // stays empty.
                    statusText.setGravity(3)
                    when (DownloadWorkManager.getDownloadStatus(statusText.context, item.fetchBookId())) {
                        DownloadStatus.WAITING -> status = statusText.context.getString(R.string.waiting)
                        DownloadStatus.CANCEL -> status = statusText.context.getString(R.string.pausing)
                        DownloadStatus.DOWNLOADING -> {
                        }
                        else -> {
                            val progress = item.getCurrentProgress()
                            if (progress == 0) {
                                status = statusText.context.getString(R.string.not_downloaded)
                            } else if (progress != 100) {
                                status = statusText.context.getString(R.string.paused)
                            }
                        }
                    }
                } else {
                    val currentOldBookShelfMode = PrefUtils.getInstance(statusText.context).isOldBookShelfMode()
                    // Centred (17) when the book is not downloaded or old mode is on, left (3)
                    // otherwise. The text is the fixed-term expiry, with an empty string passed
                    // when fixedTerm is null.
                    statusText.setGravity(if (!item.isDownloaded() || currentOldBookShelfMode) 17 else 3)
                    status = expireDate(statusText.context, item.fixedTerm.orEmpty())
                }
            }
            statusText.setText(status)
            val text: CharSequence? = statusText.text
            // Null or blank text hides both the text and statusBackground with GONE (8).
            if (text != null && !text.isBlank()) {
                statusVisibility = 0
            }
            statusText.setVisibility(statusVisibility)
            statusBackground.setVisibility(statusVisibility)
            // A cached thumbnail loads from its local file path without a fade and falls back to
            // the default drawable on error; an uncached book shows the default drawable directly.
            if (item.isThumbnailCached()) {
                val creator = PicassoUtils.loadImageWithDefault("file://" + item.getThumbnailPath())
                creator.noFade()
                creator.into(thumbnail, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        thumbnail.setImageResource(R.drawable.home_store_default_thumbnail)
                    }
                })
            } else {
                Picasso.get().load(R.drawable.home_store_default_thumbnail).into(thumbnail, null)
            }
            // Undownloaded books in download or old mode are darkened with a colour resource. Any
            // other case sets colour 0, so a view bound earlier to a dimmed book does not keep the
            // dim.
            if ((item.isDownloadMode() || PrefUtils.getInstance(thumbnail.context).isOldBookShelfMode()) && !item.isDownloaded()) {
                thumbnail.setColorFilter(ContextCompat.getColor(thumbnail.context, R.color.purchase_detail_dimmed), PorterDuff.Mode.DARKEN)
            } else {
                thumbnail.setColorFilter(0)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // These three views have ids only; the entries let mapBindings fill slots 8 to 10.
            put(R.id.thumbnail_background, 8)
            put(R.id.status_background, 9)
            put(R.id.right_place_holder, 10)
        }
    }
}
