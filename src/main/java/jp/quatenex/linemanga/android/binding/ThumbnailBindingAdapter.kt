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
import jp.quatenex.linemanga.android.ui_core.util.ProductThumbnailUtil
import jp.quatenex.linemanga.android.utils.ThumbnailTrace

@BindingAdapter("bindThumbnailWithPerformanceMonitorForRecommendTab")
@Deprecated(message = "")
fun ImageView.loadRecommendThumbnail(thumbnails: Thumbnails?) {
    val context = this.context
    val thumbnail = ProductThumbnailUtil.selectThumbnail(context, thumbnails)
    // Null, missing or empty URLs fall through to the default thumbnail without starting a trace.
    if (thumbnail?.url?.isNotEmpty() == true) {
        val url = thumbnail.url
        val trace = ThumbnailTrace()
        trace.setUp("recommend_tab", url, LineManga.getInstance())
        // The trace stops in the load callback, so it spans until the loader invokes that
        // callback.
        trace.start()

        ImageLoader.loadImageWithTransitionDefaults(
            view = this,
            url = thumbnail.url,
            placeholderColor = thumbnails?.let {
                // When thumbnails is null the placeholder is white. Otherwise it is the parsed
                // background color, with manga_bg_04 passed as the default.
                it.parsedBackgroundColor(defaultColor = ContextCompat.getColor(context, R.color.manga_bg_04))
            } ?: Color.WHITE,
            errorResId = R.drawable.home_store_default_thumbnail,
            withTransitionType = ImageLoadTransition.FADE,
            callback = { trace.stop() }
        )
    } else {
        ImageLoader.loadResourceImageFade(this, R.drawable.home_store_default_thumbnail)
    }
}
