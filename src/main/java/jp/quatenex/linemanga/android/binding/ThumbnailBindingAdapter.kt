/*
 * Data-binding adapters that load a device-suited thumbnail into an ImageView, falling back to the
 * default store thumbnail when no URL is available. The deprecated recommend-tab adapter times
 * each load with a ThumbnailTrace and loads through ImageLoader with a fade. The "thumbnail"
 * adapter loads through Glide over the thumbnail's background colour. The remaining functions are
 * plain-call entry points that delegate to that adapter.
 */
package jp.quatenex.linemanga.android.binding

import android.graphics.Color
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace

@BindingAdapter("bindThumbnailWithPerformanceMonitorForRecommendTab")
@Deprecated(message = "")
fun ImageView.loadRecommendThumbnail(thumbnails: Thumbnails?) {
    val context = this.context
    val thumbnail = ThumbnailUtils.selectThumbnail(context, thumbnails)
    // A null or empty URL skips tracing and goes to the fade-in default image in the else branch.
    if (thumbnail?.url?.isNotEmpty() == true) {
        val url = thumbnail.url
        val trace = ThumbnailTrace()
        ThumbnailTrace.initTrace(trace, "recommend_tab", url, LineManga.getInstance())
        trace.start()

        ImageLoader.load(
            view = this,
            url = thumbnail.url,
            placeholderColor = thumbnails?.let {
                // With no parseable colour this uses manga_bg_04; when thumbnails itself is null
                // the placeholder is white.
                it.parsedBackgroundColor(defaultColor = ContextCompat.getColor(context, R.color.manga_bg_04))
            } ?: Color.WHITE,
            errorRes = R.drawable.home_store_default_thumbnail,
            transition = ImageLoadTransition.FADE,
            callback = { trace.stop() }
        )
    } else {
        ImageLoader.loadResourceImageFade(this, R.drawable.home_store_default_thumbnail)
    }
}

/**
 * Loads the product thumbnail that suits the device into the view, over the thumbnail's
 * background colour; with no thumbnail URL the default thumbnail is shown.
 */
@BindingAdapter("thumbnail")
fun setThumbnail(view: ImageView, thumbnails: Thumbnails?) {
    val url = thumbnails?.let { ThumbnailUtils.selectThumbnail(view.context, it)?.url }
    if (url.isNullOrEmpty()) {
        // Clearing first cancels any Glide request still bound to a recycled view, so a late image
        // cannot replace the default thumbnail.
        com.bumptech.glide.Glide.with(view).clear(view)
        view.setImageResource(R.drawable.home_store_default_thumbnail)
        return
    }
    view.setBackgroundColor(
        thumbnails.parsedBackgroundColor(defaultColor = ContextCompat.getColor(view.context, R.color.manga_bg_04))
    )
    com.bumptech.glide.Glide.with(view)
        .load(url)
        .error(R.drawable.home_store_default_thumbnail)
        .into(view)
}

/**
 * The extension and the two-argument adapter would both compile to setThumbnail(ImageView,
 * Thumbnails) in this file's class, so the JVM name must differ.
 */
@JvmName("setThumbnailOf")
fun ImageView.setThumbnail(thumbnails: Thumbnails?) {
    // This resolves to the two-argument adapter, not to itself.
    setThumbnail(this, thumbnails)
}

fun loadThumbnail(view: ImageView, thumbnails: Thumbnails?) {
    setThumbnail(view, thumbnails)
}

fun ImageView.setRankingThumbnail(thumbnails: Thumbnails?) {
    setThumbnail(this, thumbnails)
}
