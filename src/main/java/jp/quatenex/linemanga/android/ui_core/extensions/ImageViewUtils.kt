// ImageViewUtils: sizes an ImageView to a given width keeping the drawable's aspect ratio.
package jp.quatenex.linemanga.android.ui_core.extensions

import android.widget.ImageView

object ImageViewUtils {
    @JvmStatic
    fun fitToWidth(imageView: ImageView, intrinsicHeight: Int, intrinsicWidth: Int, width: Int) {
        if (intrinsicWidth <= 0 || width <= 0) return
        val params = imageView.layoutParams ?: return
        params.width = width
        params.height = (width.toLong() * intrinsicHeight / intrinsicWidth).toInt()
        imageView.layoutParams = params
    }
}
