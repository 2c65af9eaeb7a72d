/*
 * Data-binding adapters for bookshelf item views: the charge-type badge, the thumbnail load timed
 * by a ThumbnailTrace, bold text for a selected filter, and the ordering label.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace

@BindingAdapter("bindChargeTypeBadge")
fun ImageView.applyChargeTypeBadge(item: BookshelfItem) {
    // Zero pass wins over daily free, so an item with both shows the zero-pass badge.
    if (item.enableZeroPass) {
        setImageResource(R.drawable.icon_thumbnail_badge_zero_pass)
        visibility = View.VISIBLE
    } else if (item.isDailyFree) {
        setImageResource(R.drawable.icon_thumbnail_badge_free)
        visibility = View.VISIBLE
    } else {
        // Clearing the image and hiding the view keeps a rebound view from showing an earlier
        // item's badge.
        setImageResource(0)
        visibility = View.GONE
    }
}

@BindingAdapter("bindThumbnailWithBookShelfItemWithPerformanceMonitorForBookShelfTab")
fun ImageView.applyThumbnailWithPerformanceMonitor(item: BookshelfItem) {
    val thumbnailUrl: String = item.thumbnailUrl
    val lineManga = LineManga.instance()

    // The trace is tagged "book_shelf_tab" with the URL, starts before the load, and stops in the
    // load's completion callback in both branches.
    val thumbnailTrace = ThumbnailTrace().apply {
        ThumbnailTrace.initTrace(this, "book_shelf_tab", thumbnailUrl, lineManga)
    }
    thumbnailTrace.start()

    // When both a background color and a URL exist, the parsed color, with 0 as fallback, becomes
    // the default image; otherwise the default store thumbnail drawable is the placeholder.
    if (!item.thumbnailBackground.isBlank() && !item.thumbnailUrl.isBlank()) {
        val defaultImage = ThumbnailUtils.parseColor(item.thumbnailBackground, 0)
        ImageLoader.load(this, item.thumbnailUrl, defaultImage, transition = ImageLoadTransition.FADE) {
            thumbnailTrace.stop()
        }
    } else {
        ImageLoader.load(
            this,
            item.thumbnailUrl,
            placeholder = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.home_store_default_thumbnail),
            transition = ImageLoadTransition.FADE
        ) {
            thumbnailTrace.stop()
        }
    }
}

@BindingAdapter("filterSelected")
fun ViewGroup.applyFilterSelected(selected: Boolean) {
    isSelected = selected
    // Only direct TextView children are restyled; nested text views keep their typeface.
    children.forEach {
        if (it is TextView) {
            it.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}

@BindingAdapter("orderingSelected")
fun TextView.applyOrderingText(ordering: Ordering?) {
    // A null ordering or a null resource id gives empty text.
    text = ordering?.menuNameResId?.let { context.getString(it) } ?: ""
}
